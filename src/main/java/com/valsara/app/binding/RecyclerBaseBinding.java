/*
 * Abstract binding base for a layout made of a recycler view and an included nav bar, which it
 * exposes as public final fields.
 */
package com.valsara.app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerBaseBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;
    public final NavBarBinding navBar;

    protected RecyclerBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, RecyclerView recyclerView, NavBarBinding navBar) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.navBar = navBar;
        // Links the nav bar binding to this one, so its rebind requests go through this binding.
        setContainedBinding(this.navBar);
    }
}
