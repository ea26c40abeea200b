/*
 * Binds a layout that holds two labels and has no variables: the constructor asks mapBindings for
 * three view slots, hands the two labels to the base class and the root to a private field, then
 * marks everything dirty. A rebind pass only snapshots and clears the dirty flags, so after the
 * first executeBindings hasPendingBindings reports false until invalidateAll runs again.
 */
package com.valsara.app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valsara.app.R;

public class LabelsBinding extends LabelsBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // Slot 1 holds the view with id top_label and becomes titleText; slot 2 holds info_label
        // and becomes subtitleText; slot 0 is the root.
        viewsWithIds.put(R.id.top_label, 1);
        viewsWithIds.put(R.id.info_label, 2);
    }
    // views
    private final android.widget.RelativeLayout rootLayout;

    /**
     * Starts with all bits set; the constructor's invalidateAll then replaces it with 1.
     */
    private long mDirtyFlags = -1;

    public LabelsBinding(
             DataBindingComponent bindingComponent,
             View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }
    private LabelsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes subtitleText first, so slot 2 is passed before slot 1.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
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
