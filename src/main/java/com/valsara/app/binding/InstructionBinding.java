/*
 * Binds the instruction layout, which has no variables of its own. mapBindings fills six slots,
 * slot 1 being the nav_bar include placed inside the root container at slot 0, and every
 * executeBindings pass only forwards to the nav bar. This binding's own flags and the nav bar's
 * pending state together decide hasPendingBindings.
 */
package com.valsara.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.valsara.app.R;

public class InstructionBinding extends InstructionBaseBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;


    private static final SparseIntArray VIEWS_WITH_IDS;
    private long mDirtyFlags = -1;
    private final LinearLayout container;
    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(6);
        // The include sits in the view at slot 0 and its binding lands in slot 1; slots 2 to 5
        // hold the id-mapped TextViews below.
        INCLUDES.setIncludes(0, new String[]{"nav_bar"}, new int[]{1}, new int[]{R.layout.nav_bar});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.txt_title, 2);
        VIEWS_WITH_IDS.put(R.id.txt_instruction, 3);
        VIEWS_WITH_IDS.put(R.id.txt_title2, 4);
        VIEWS_WITH_IDS.put(R.id.txt_instruction2, 5);
    }
    public InstructionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
    }
    private InstructionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (NavBarBinding) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[5]
                , (TextView) bindings[2]
                , (TextView) bindings[4]
        );
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nav bar counts as pending here, even when this binding's own flags
        // are clear.
        if (this.navBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // Invalidating the nav bar as well makes the next pass redraw it fully.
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

        ViewDataBinding.executeBindingsOn(navBar);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Declares no variables, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
