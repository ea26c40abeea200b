/*
 * Holds typed references to the views of the order history row, plus the callback variable the row
 * works with. A concrete subclass finds every view in the inflated layout and passes them through
 * the protected constructor. After that the view fields never change. Callers get an instance from
 * inflate, which asks DataBindingUtil to inflate layout_history_item and create the binding
 * registered for it. The callback is then handed over through setListener.
 */
package com.valsara.app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.valsara.app.R;
import com.valsara.app.view.fragment.account.OrderHistoryAdapter.ItemCallback;

public abstract class HistoryItemBinding extends ViewDataBinding {

    // views
    @NonNull
    public final View historyItemRedLineBottom;
    @NonNull
    public final View historyItemRedLineTop;
    @NonNull
    public final TextView historyItemSubtitleText;
    @NonNull
    public final FlexboxLayout historyItemTagsView;
    @NonNull
    public final LinearLayout historyItemTextContainer;
    @NonNull
    public final LinearLayout historyItemTimelineDateCircle;
    @NonNull
    public final TextView historyItemTimelineDateText;
    @NonNull
    public final TextView historyItemTitleText;
    @NonNull
    public final TextView historyItemTypeText;
    @NonNull
    public final RelativeLayout historyItemView;
    @NonNull
    public final TextView historySectionTitle;
    @NonNull
    public final LinearLayout historySectionView;
    @NonNull
    public final LinearLayout historyTimelineView;

    // variables
    protected ItemCallback listener;

    protected HistoryItemBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount,
                                 View historyItemRedLineBottom, View historyItemRedLineTop,
                                 TextView historyItemSubtitleText, FlexboxLayout historyItemTagsView,
                                 LinearLayout historyItemTextContainer, LinearLayout historyItemTimelineDateCircle,
                                 TextView historyItemTimelineDateText, TextView historyItemTitleText,
                                 TextView historyItemTypeText, RelativeLayout historyItemView,
                                 TextView historySectionTitle, LinearLayout historySectionView,
                                 LinearLayout historyTimelineView) {
        // The base class must be set up before anything else, so the view fields are assigned only
        // afterwards. Being final, they cannot be swapped later.
        super(bindingComponent, root_, localFieldCount);
        this.historyItemRedLineBottom = historyItemRedLineBottom;
        this.historyItemRedLineTop = historyItemRedLineTop;
        this.historyItemSubtitleText = historyItemSubtitleText;
        this.historyItemTagsView = historyItemTagsView;
        this.historyItemTextContainer = historyItemTextContainer;
        this.historyItemTimelineDateCircle = historyItemTimelineDateCircle;
        this.historyItemTimelineDateText = historyItemTimelineDateText;
        this.historyItemTitleText = historyItemTitleText;
        this.historyItemTypeText = historyItemTypeText;
        this.historyItemView = historyItemView;
        this.historySectionTitle = historySectionTitle;
        this.historySectionView = historySectionView;
        this.historyTimelineView = historyTimelineView;
    }

    /**
     * Accepts null, so a row can be bound without a callback.
     */
    public abstract void setListener(@Nullable ItemCallback listener);

    @NonNull
    public static HistoryItemBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup root, boolean attachToRoot) {
        // getDefaultComponent returns null when the app never set one, and the four-argument
        // overload accepts that.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HistoryItemBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns the binding created for it. With
        // attachToRoot true the row is added to root; with a null root it gets no layout params
        // from a parent. The result is cast to this type, so a layout tied to another binding
        // class would fail with ClassCastException here.
        return androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.layout_history_item, root, attachToRoot, bindingComponent);
    }
}
