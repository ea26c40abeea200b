/*
 * Declares a redeemable reward cell with a public redeem button and offer image, a protected item
 * field for subclasses, and static inflate methods that load R.layout.redeemable_cell through
 * DataBindingUtil; a subclass passes the two views to the constructor and implements setItem.
 */
package com.valsara.app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valsara.app.R;
import com.valsara.app.view.fragment.rewards.redemption.RedeemableReward;

/**
 * This class is intended to be used as a super class.
 */
public abstract class RedeemableCellBaseBinding extends ViewDataBinding {
    protected RedeemableReward item;
    public final Button redeemButton;
    public final ImageView offerImage;
    protected RedeemableCellBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, Button redeemButton, ImageView offerImage) {
        super(bindingComponent, root, localFieldCount);
        this.redeemButton = redeemButton;
        this.offerImage = offerImage;
    }
    public static RedeemableCellBaseBinding inflate(
                                             LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Supplies DataBindingUtil's default component so the call reaches the four-argument
        // overload.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static RedeemableCellBaseBinding inflate(
                                             LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                             DataBindingComponent bindingComponent) {
        // attachToRoot follows LayoutInflater: when true the inflated view is added to root, when
        // false root only supplies layout parameters.
        return androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.redeemable_cell, root, attachToRoot,
             bindingComponent);
    }

    public abstract void setItem(
                RedeemableReward item);
}
