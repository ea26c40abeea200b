/*
 * Binds the info-sections layout: a LinearLayout root with the nav bar included and nine text
 * views, none tied to a variable. mapBindings builds eleven slots: 0 for the root, 1 for the nav
 * bar, 2 for the top text, then headings and subheadings alternating from 3 to 10. Heading n sits
 * at 2n+1 and subheading n at 2n+2, so heading 4 is at 9 and subheading 4 at 10. The private
 * constructor regroups them into the base order: all headings, then all subheadings, then the top
 * text. After construction the binding only keeps the nav bar in step.
 */
package com.valsara.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valsara.app.R;

public class InfoSectionsBindingImpl extends InfoSectionsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eleven slots: the root, the include and the nine ids listed below.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0
            , new String[] {"nav_bar"}
            , new int[] {1}
            , new int[] {R.layout.nav_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txt_top, 2);
        sViewsWithIds.put(R.id.txt_head1, 3);
        sViewsWithIds.put(R.id.txt_sub1, 4);
        sViewsWithIds.put(R.id.txt_head2, 5);
        sViewsWithIds.put(R.id.txt_sub2, 6);
        sViewsWithIds.put(R.id.txt_head3, 7);
        sViewsWithIds.put(R.id.txt_sub3, 8);
        sViewsWithIds.put(R.id.txt_head4, 9);
        sViewsWithIds.put(R.id.txt_sub4, 10);
    }
    // views
    private final LinearLayout container;

    public InfoSectionsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private InfoSectionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (NavBarBinding) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[7]
            , (TextView) bindings[9]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[8]
            , (TextView) bindings[10]
            , (TextView) bindings[2]
            );
        this.container = (LinearLayout) bindings[0];
        // The root is the one view whose tag is cleared here.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with a single pending bit and passes the invalidation on to
                // the nav bar.
                mDirtyFlags = 0x2L;
        }
        navBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (navBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Cleared under the lock before the child pass runs.
            mDirtyFlags = 0;
        }
        executeBindingsOn(navBar);
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
