/*
 * Declares a cell binding with a text and an enabled flag, kept in protected fields for
 * subclasses, and two static inflate methods that load R.layout.redeem_cell through
 * DataBindingUtil and return the binding created for it.
 */
package com.valsara.app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valsara.app.R;

/**
 * This class is intended to be used as a super class.
 */
public abstract class RedeemCellBaseBinding extends ViewDataBinding {
    protected Boolean enabled;
    protected String text;
    protected RedeemCellBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
    public static RedeemCellBaseBinding inflate(
                                             LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Supplies DataBindingUtil's default component, so callers without a component reach the
        // four-argument overload.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static RedeemCellBaseBinding inflate(
                                             LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                             DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.redeem_cell, root, attachToRoot,
             bindingComponent);
    }

    public abstract void setText(
                String text);

    /**
     * Takes a boxed Boolean, so null is a legal value that subclasses must handle.
     */
    public abstract void setEnabled(
                Boolean enabled);
}
