/*
 * Holds the root layout, icon and title views of a menu row inflated from layout_more_menu_item.
 * Each is assigned once in the constructor. The root LinearLayout is exposed as a public field
 * next to the two child views, so callers can reach the whole row through the binding. Instances
 * come from inflate.
 */
package com.valsara.app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valsara.app.R;

public abstract class MoreMenuItemBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout rootLayout;
    // views
    @NonNull
    public final ImageView itemImage;
    @NonNull
    public final TextView itemTitle;

    /**
     * The subclass passes the mapped root view as both root_ and rootLayout, so the two refer to
     * one view.
     */
    protected MoreMenuItemBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount,
                                  LinearLayout rootLayout,
                                  ImageView itemImage, TextView itemTitle) {
        super(bindingComponent, root_, localFieldCount);
        this.rootLayout = rootLayout;
        this.itemImage = itemImage;
        this.itemTitle = itemTitle;
    }

    @NonNull
    public static MoreMenuItemBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app's default component, which may be null.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MoreMenuItemBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The result is cast to this type; with attachToRoot true the row is added to root.
        return androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.layout_more_menu_item, root, attachToRoot, bindingComponent);
    }
}
