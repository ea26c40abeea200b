/*
 * Holds the root layout and two text views of a permission screen as public final fields, set once
 * by a subclass constructor; the base ViewDataBinding receives the root view and the
 * observed-field count.
 */
package com.valsara.app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * This class is intended to be used as a super class.
 */
public abstract class PermissionBaseBinding extends ViewDataBinding {
    public final RelativeLayout rootLayout;
    public final TextView permissionText;
    public final TextView updateText;
    protected PermissionBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, RelativeLayout rootLayout, TextView permissionText, TextView updateText) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.permissionText = permissionText;
        this.updateText = updateText;
    }
}
