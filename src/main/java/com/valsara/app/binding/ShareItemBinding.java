/*
 * Holds the icon and title views of a share option row inflated from layout_share_item. Both are
 * fixed in the constructor. The binding declares no variables, so callers fill the icon and title
 * directly. Instances come from inflate.
 */
package com.valsara.app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valsara.app.R;

public abstract class ShareItemBinding extends ViewDataBinding {

    // views
    @NonNull
    public final ImageView itemIcon;
    @NonNull
    public final TextView itemTitle;

    /**
     * localFieldCount is forwarded unchanged; the views are stored after the base class is set up.
     */
    protected ShareItemBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount,
                               ImageView itemIcon, TextView itemTitle) {
        super(bindingComponent, root_, localFieldCount);
        this.itemIcon = itemIcon;
        this.itemTitle = itemTitle;
    }

    @NonNull
    public static ShareItemBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app's default component, which may be null.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ShareItemBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true the row is added to root. The result is cast to this type.
        return androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.layout_share_item, root, attachToRoot, bindingComponent);
    }
}
