/*
 * Binds the barcode-entry layout, which has no variables, so after construction the only work is
 * rerunning the included nav bar. mapBindings fills six slots: root 0 and nav bar 1 from the
 * include table, then prompt 2, edit field 3, scan button 4 and done button 5 from the id table.
 * The private constructor passes them to the base class in its parameter order, not in slot order.
 */
package com.valsara.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valsara.app.R;

public class BarcodeEntryBindingImpl extends BarcodeEntryBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0
            , new String[] {"nav_bar"}
            , new int[] {1}
            , new int[] {R.layout.nav_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txt_enter, 2);
        sViewsWithIds.put(R.id.edit_barcode, 3);
        sViewsWithIds.put(R.id.btn_scan, 4);
        sViewsWithIds.put(R.id.btn_done, 5);
    }
    // views
    private final RelativeLayout rootLayout;

    public BarcodeEntryBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private BarcodeEntryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5 (done) goes first and slot 1 (nav bar) fourth, matching the order of the base
        // constructor's parameters.
        super(bindingComponent, root, 1
            , (Button) bindings[5]
            , (Button) bindings[4]
            , (EditText) bindings[3]
            , (NavBarBinding) bindings[1]
            , (TextView) bindings[2]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit marks a full rebind; it replaces whatever was set and stays until
                // executeBindings clears it.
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
        // Pending work in the nav bar also counts, so a caller waiting on this binding also waits
        // on the child.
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
            // Zeroed under the same lock as the read, so a concurrent invalidateAll starts a new
            // pass.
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
