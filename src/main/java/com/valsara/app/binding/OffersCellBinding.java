/*
 * Describes the offer cell: a redeem button, an offer image, and a Reward variable the cell
 * displays. The views are fixed in the constructor. The offer is supplied later through setOffer,
 * which a concrete subclass implements. Instances come from inflate, which asks DataBindingUtil to
 * inflate offers_cell and create the binding registered for it.
 */
package com.valsara.app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valsara.app.R;
import com.galberia.api.account.Reward;

public abstract class OffersCellBinding extends ViewDataBinding {

    /**
     * The cell's reward; it may be null, since setOffer accepts null.
     */
    protected Reward offer;

    // views
    @NonNull
    public final Button redeemButton;
    @NonNull
    public final ImageView offerImage;

    /**
     * localFieldCount is passed straight to the base class.
     */
    protected OffersCellBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount,
                                Button redeemButton, ImageView offerImage) {
        super(bindingComponent, root_, localFieldCount);
        this.redeemButton = redeemButton;
        this.offerImage = offerImage;
    }

    /**
     * The subclass decides how the reward reaches the views.
     */
    public abstract void setOffer(@Nullable Reward offer);

    @NonNull
    public static OffersCellBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app's default component, which may be null.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OffersCellBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true the cell is added to root. The result is cast to this type.
        return androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.offers_cell, root, attachToRoot, bindingComponent);
    }
}
