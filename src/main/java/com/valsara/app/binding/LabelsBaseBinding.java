/*
 * Holds the two text views of a labels layout as public final fields, set once by a subclass
 * constructor that also passes the root view and observed-field count to ViewDataBinding.
 */
package com.valsara.app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * This class is intended to be used as a super class.
 */
public abstract class LabelsBaseBinding extends ViewDataBinding {
    public final TextView subtitleText;
    public final TextView titleText;
    protected LabelsBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, TextView subtitleText, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }
}
