/*
 * Binds the rating layout, which has no variables. mapBindings collects sixteen slots: the root
 * container at 0, the content layout at 1, the nav_bar include's binding at 2, and slots 3 to 15
 * found by the ids below. The flags only signal that a pass is due, and every executeBindings pass
 * just rebinds the nav bar.
 */
package com.valsara.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.databinding.ViewDataBinding;

import com.valsara.app.R;

public class RatingBinding extends RatingBaseBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;


    private static final SparseIntArray VIEWS_WITH_IDS;
    private long mDirtyFlags = -1;
    private final RelativeLayout container;
    private final RelativeLayout content;
    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(16);
        // The include lives inside the content view at slot 1 and fills slot 2.
        INCLUDES.setIncludes(1, new String[]{"nav_bar"}, new int[]{2}, new int[]{R.layout.nav_bar});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.btn_done, 3);
        VIEWS_WITH_IDS.put(R.id.txt_how, 4);
        VIEWS_WITH_IDS.put(R.id.rating_bar, 5);
        VIEWS_WITH_IDS.put(R.id.rating_1, 6);
        VIEWS_WITH_IDS.put(R.id.rating_2, 7);
        VIEWS_WITH_IDS.put(R.id.rating_3, 8);
        VIEWS_WITH_IDS.put(R.id.rating_4, 9);
        VIEWS_WITH_IDS.put(R.id.rating_5, 10);
        VIEWS_WITH_IDS.put(R.id.edittext, 11);
        VIEWS_WITH_IDS.put(R.id.txt_header, 12);
        VIEWS_WITH_IDS.put(R.id.toggle_share, 13);
        VIEWS_WITH_IDS.put(R.id.txt_allow, 14);
        VIEWS_WITH_IDS.put(R.id.toggle_facebook, 15);
    }
    public RatingBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, INCLUDES, VIEWS_WITH_IDS));
    }
    private RatingBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Several slots share a type, such as the five ImageButtons in 6 to 10 and the two
        // ToggleButtons in 15 and 13, so a wrong index here would still compile but wire the wrong
        // view.
        super(bindingComponent, root, 1
                , (Button) bindings[3]
                , (EditText) bindings[11]
                , (ImageButton) bindings[6]
                , (ImageButton) bindings[7]
                , (ImageButton) bindings[8]
                , (ImageButton) bindings[9]
                , (ImageButton) bindings[10]
                , (RelativeLayout) bindings[5]
                , (ToggleButton) bindings[15]
                , (ToggleButton) bindings[13]
                , (NavBarBinding) bindings[2]
                , (TextView) bindings[14]
                , (TextView) bindings[12]
                , (TextView) bindings[4]
        );
        this.container = (RelativeLayout) bindings[0];
        this.container.setTag(null);
        this.content = (RelativeLayout) bindings[1];
        this.content.setTag(null);
        setRootTag(root);
        // Schedules the first pass, which brings the nav bar up to date.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending when the nav bar has work, even if this binding's flags are zero.
        if (this.navBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the only bit this class ever sets, and executeBindings does not test it.
            mDirtyFlags = 0x2L;
        }
        this.navBar.invalidateAll();
        requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Runs on every pass, whatever the snapshot held.
        ViewDataBinding.executeBindingsOn(navBar);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused, since the layout binds none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
