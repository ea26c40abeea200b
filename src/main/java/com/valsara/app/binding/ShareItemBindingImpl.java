/*
 * Connects the share row layout to ShareItemBinding. mapBindings fills three slots: slot 0 is the
 * root LinearLayout and slots 1 and 2 are the icon and title from viewIdMap. The private
 * constructor casts them into place. A dirty flag under the instance lock tracks pending rebinds.
 * invalidateAll sets it, executeBindings clears it, and hasPendingBindings reports it.
 */
package com.valsara.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valsara.app.R;

public class ShareItemBindingImpl extends ShareItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        // Null because the row includes nothing.
        includedLayouts = null;
        // share_item_icon maps to slot 1 and share_item_title to slot 2, matching the two casts
        // passed to the superclass.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.share_item_icon, 1);
        viewIdMap.put(R.id.share_item_title, 2);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    private long dirtyFlags = -1L;

    public ShareItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(
                bindingComponent,
                view,
                mapBindings(
                        bindingComponent,
                        view,
                        3,
                        includedLayouts,
                        viewIdMap));
    }

    private ShareItemBindingImpl(
            DataBindingComponent bindingComponent,
            View view,
            Object[] bindings) {
        super(
                bindingComponent,
                view,
                0,
                (ImageView) bindings[1],
                (TextView) bindings[2]);
        // The root is kept in a private field, unlike the two public child views.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Marks the binding dirty and schedules its first pass.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Read and reset share the lock with invalidateAll, so no invalidation is lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        // Schedules the pass instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The row has no variables, so every id gets false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
