/*
 * Connects a layout whose root is a CardView holding one image to ShimmerImageBaseBinding.
 * mapBindings fills two slots: slot 0 is the card and slot 1 the image. The private constructor
 * casts them into place. A dirty flag under the instance lock records a pending rebind.
 * invalidateAll sets it, executeBindings clears it, and hasPendingBindings reports it.
 */
package com.valsara.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valsara.app.R;

public class ShimmerImageBinding extends ShimmerImageBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        // Null because the card includes no nested layouts.
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        // shimmer_image must stay at slot 1 to match the ImageView cast below.
        viewIdMap.put(R.id.shimmer_image, 1);
    }
    // views
    @NonNull
    private final CardView rootCard;

    /**
     * Every bit is set at creation, so the binding is pending until its first pass.
     */
    private long dirtyFlags = -1L;

    public ShimmerImageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(
                bindingComponent,
                view,
                mapBindings(
                        bindingComponent,
                        view,
                        2,
                        includedLayouts,
                        viewIdMap));
    }

    private ShimmerImageBinding(
            DataBindingComponent bindingComponent,
            View view,
            Object[] bindings) {
        super(
                bindingComponent,
                view,
                0,
                (ImageView) bindings[1]);
        // The cast fails if the layout's root is not a CardView.
        this.rootCard = (CardView) bindings[0];
        this.rootCard.setTag(null);
        setRootTag(view);
        // Marks the binding dirty and schedules its first pass. When used as a nested binding, a
        // parent may also invalidate it.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Read and reset share the lock with invalidateAll.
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
        // No variables exist, so every id gets false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
