/*
 * Defines a binding whose only view is a RecyclerView, set once in the constructor and exposed for
 * callers to attach an adapter.
 */
package com.valsara.app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerViewBaseBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * localFieldCount is forwarded to the base class unchanged.
     */
    protected RecyclerViewBaseBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount,
                                      RecyclerView recyclerView) {
        super(bindingComponent, root_, localFieldCount);
        this.recyclerView = recyclerView;
    }
}
