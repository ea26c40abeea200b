/*
 * Connects the menu row layout to MoreMenuItemBinding. mapBindings fills three slots: slot 0 is
 * the root and slots 1 and 2 come from viewIdMap. Those slots are cast straight into the
 * superclass constructor. A lock-guarded dirty flag tracks pending rebinds. invalidateAll sets it
 * and requests a pass, executeBindings clears it, and hasPendingBindings reports it.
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

public class MoreMenuItemBindingImpl extends MoreMenuItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        // Null because the row includes no nested layouts.
        includedLayouts = null;
        // The slot numbers must match the casts below. For example, more_menu_item_title maps to
        // slot 2, which becomes itemTitle.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.more_menu_item_image_view, 1);
        viewIdMap.put(R.id.more_menu_item_title, 2);
    }

    private long dirtyFlags = -1L;

    public MoreMenuItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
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

    private MoreMenuItemBindingImpl(
            DataBindingComponent bindingComponent,
            View view,
            Object[] bindings) {
        // bindings[0] is stored in the public rootLayout field defined by the superclass instead
        // of a private field here.
        super(
                bindingComponent,
                view,
                0,
                (LinearLayout) bindings[0],
                (ImageView) bindings[1],
                (TextView) bindings[2]);
        // rootLayout is assigned only inside super(...), so its tag can be cleared only after that
        // call.
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Marks the binding dirty and schedules its first pass.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reads and resets under the lock invalidateAll uses, so a later invalidation is not lost.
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
        // Schedules a pass rather than running bindings immediately.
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
        // No variables are declared for this row, so every id gets false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
