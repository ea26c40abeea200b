/*
 * Defines a binding whose only view is the shimmer image, fixed in the constructor.
 * InboxItemBindingImpl holds one of these as its nested shimmer binding.
 */
package com.valsara.app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ShimmerImageBaseBinding extends ViewDataBinding {

    // views
    @NonNull
    public final ImageView shimmerImage;

    /**
     * localFieldCount is passed through to the base class.
     */
    protected ShimmerImageBaseBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount,
                                      ImageView shimmerImage) {
        super(bindingComponent, root_, localFieldCount);
        this.shimmerImage = shimmerImage;
    }
}
