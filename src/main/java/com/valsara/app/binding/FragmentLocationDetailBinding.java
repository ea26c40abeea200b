package com.valsara.app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.galberia.store.StoreLocation;
import com.google.android.flexbox.FlexboxLayout;

/**
 * Base binding for the location detail screen: nav bar header, call/order/direction buttons,
 * distance, tags and the opening-hours pager.
 */
public abstract class FragmentLocationDetailBinding extends ViewDataBinding {
    // views
    public final Button btnCall;
    public final Button btnDirection;
    public final Button btnOrder;
    public final TextView distanceLabel;
    public final TextView distanceText;
    public final NavBarBinding header;
    public final ViewPager hoursPager;
    public final FlexboxLayout tagsLayout;
    // variables
    protected StoreLocation mLocation;

    protected FragmentLocationDetailBinding(
      DataBindingComponent _bindingComponent
      , View _root
      , int _localFieldCount
        , Button btnCall
        , Button btnDirection
        , Button btnOrder
        , TextView distanceLabel
        , TextView distanceText
        , NavBarBinding header
        , ViewPager hoursPager
        , FlexboxLayout tagsLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCall = btnCall;
        this.btnDirection = btnDirection;
        this.btnOrder = btnOrder;
        this.distanceLabel = distanceLabel;
        this.distanceText = distanceText;
        this.header = header;
        this.hoursPager = hoursPager;
        this.tagsLayout = tagsLayout;
        setContainedBinding(this.header);
    }

    public abstract void setLocation(StoreLocation location);

    public StoreLocation getLocation() {
        return mLocation;
    }
}
