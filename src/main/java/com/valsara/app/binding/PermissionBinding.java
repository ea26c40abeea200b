/*
 * Binds a permission layout with no variables: mapBindings fills three slots, which the
 * constructor passes to the base as the root, permissionText and updateText, before linking the
 * root to this binding and marking it dirty. Rebinding only clears the dirty flags, so the views
 * keep whatever the layout gave them.
 */
package com.valsara.app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valsara.app.R;

public class PermissionBinding extends PermissionBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // Slot 1 takes the view with id text_permission and slot 2 the view with id update; slot
        // 0, the root, is filled without an entry here.
        viewsWithIds.put(R.id.text_permission, 1);
        viewsWithIds.put(R.id.update, 2);
    }

    private long mDirtyFlags = -1;

    public PermissionBinding(
             DataBindingComponent bindingComponent,
             View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }
    private PermissionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // The root is held in the base field rather than a field of its own, so its tag is
        // cleared through that field.
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Sets the dirty flags to 1 and requests a rebind, so hasPendingBindings is true until
        // executeBindings clears them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
