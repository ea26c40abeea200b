/*
 * Holds a store-hours row's views (a separator, a day text and an hours text) and declares two
 * variables, a StoreHours time slot and an open flag, whose setters the subclass implements. The
 * static inflate methods inflate the store_time_cell layout through DataBindingUtil. The shorter
 * overload uses the default binding component.
 */
package com.valsara.app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsara.app.R;

public abstract class StoreTimeCellBinding extends ViewDataBinding {
    // views
    public final View separator;
    public final TextView dayText;
    public final TextView hoursText;
    // variables
    protected com.galberia.store.StoreHours mTimeSlot;
    /**
     * Boxed and nullable; the binding treats null as closed.
     */
    protected Boolean mOpen;

    protected StoreTimeCellBinding(
      DataBindingComponent _bindingComponent
      , View _root
      , int _localFieldCount
        , View separator
        , TextView dayText
        , TextView hoursText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.separator = separator;
        this.dayText = dayText;
        this.hoursText = hoursText;
    }
    public abstract void setTimeSlot(com.galberia.store.StoreHours timeSlot);
    public abstract void setOpen(Boolean open);
    public static StoreTimeCellBinding inflate(LayoutInflater _inflater, ViewGroup _root, boolean _attachToRoot) {
        return inflate(_inflater, _root, _attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static StoreTimeCellBinding inflate(LayoutInflater _inflater, ViewGroup _root, boolean _attachToRoot, DataBindingComponent _bindingComponent) {
        // DataBindingUtil picks the concrete binding for this layout id and returns it typed as
        // this class.
        return DataBindingUtil.<StoreTimeCellBinding>inflate(_inflater, R.layout.store_time_cell, _root, _attachToRoot, _bindingComponent);
    }
}
