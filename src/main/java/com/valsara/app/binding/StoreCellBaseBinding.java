/*
 * Declares a store list cell binding: public final fields for the logo, radio image, tag layout
 * and four text views, protected inputs for a StoreLocation, its list position, a selected flag
 * and a click handler, and static inflate methods that load R.layout.store_cell through
 * DataBindingUtil. A subclass supplies the views through the constructor and implements the four
 * abstract setters.
 */
package com.valsara.app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.valsara.app.R;
import com.valsara.app.view.fragment.location.LocationListAdapter.ItemClickHandler;
import com.galberia.store.StoreLocation;

/**
 * This class is intended to be used as a super class.
 */
public abstract class StoreCellBaseBinding extends ViewDataBinding {
    protected StoreLocation mStoreItem;
    /**
     * A primitive int, so it is 0 until setPosition runs and cannot be null, unlike mSelected.
     */
    protected int mPosition;
    protected Boolean mSelected;
    /**
     * The handler type comes from LocationListAdapter; this type only keeps it for subclasses.
     */
    protected ItemClickHandler mListener;
    public final ImageView logo;
    public final ImageView radioImage;
    public final RelativeLayout rootLayout;
    public final FlexboxLayout tagsLayout;
    public final TextView streetText;
    public final TextView addressText;
    public final TextView distanceText;
    public final TextView nameText;
    protected StoreCellBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView logo, ImageView radioImage, RelativeLayout rootLayout, FlexboxLayout tagsLayout, TextView streetText, TextView addressText, TextView distanceText, TextView nameText) {
        super(bindingComponent, root, localFieldCount);
        this.logo = logo;
        this.radioImage = radioImage;
        this.rootLayout = rootLayout;
        this.tagsLayout = tagsLayout;
        this.streetText = streetText;
        this.addressText = addressText;
        this.distanceText = distanceText;
        this.nameText = nameText;
    }
    public static StoreCellBaseBinding inflate(
                                             LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil's default component, so both overloads end in the same inflate
        // call.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static StoreCellBaseBinding inflate(
                                             LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                             DataBindingComponent bindingComponent) {
        // Returns the binding DataBindingUtil creates for R.layout.store_cell; with attachToRoot
        // false, root only supplies layout parameters.
        return androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.store_cell, root, attachToRoot,
             bindingComponent);
    }

    public abstract void setListener(
                ItemClickHandler listener);

    public abstract void setStoreItem(
                StoreLocation storeItem);

    public abstract void setPosition(
                int position);

    public abstract void setSelected(
                Boolean selected);
}
