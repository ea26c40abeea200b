/*
 * Holds typed references to the nineteen views of the inbox card layout, from the media area
 * through the text lines to the action buttons. The subclass finds them and passes them through
 * the protected constructor, and they stay fixed for the life of the binding. The class declares
 * no binding variables, so any content shown in the card is set directly on these views by
 * callers. Instances come from inflate, which asks DataBindingUtil to inflate layout_inbox_item
 * and create the binding registered for it.
 */
package com.valsara.app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.valsara.app.R;

public abstract class InboxItemBinding extends ViewDataBinding {

    // views
    @NonNull
    public final TextView dismissButton;
    @NonNull
    public final FrameLayout heroContent;
    @NonNull
    public final CardView inboxItemContentView;
    @NonNull
    public final TextView inboxItemDateText;
    @NonNull
    public final TextView inboxItemDescriptionText;
    @NonNull
    public final ImageView inboxItemImage;
    @NonNull
    public final LinearLayout inboxItemLayoutContainer;
    /**
     * The container of the included shimmer placeholder. The nested binding for that include is
     * kept by InboxItemBindingImpl, not by a field here.
     */
    @NonNull
    public final ShimmerFrameLayout inboxItemShimmerLayout;
    @NonNull
    public final TextView inboxItemSubtitleText;
    @NonNull
    public final LinearLayout inboxItemTextContainer;
    @NonNull
    public final TextView inboxItemTitleText;
    /**
     * A RelativeLayout rather than a Button, so click handling must go through plain View
     * listeners.
     */
    @NonNull
    public final RelativeLayout inboxItemVideoButton;
    @NonNull
    public final FrameLayout inboxItemVideoContainer;
    @NonNull
    public final ImageView inboxItemVideoPlayIcon;
    @NonNull
    public final RelativeLayout inboxItemVideoProgress;
    /**
     * Shares the video container with the progress and play-icon views declared around it.
     */
    @NonNull
    public final VideoView inboxItemVideoView;
    /**
     * A separate text view, distinct from the image and video views.
     */
    @NonNull
    public final TextView invalidContentUrlMessage;
    /**
     * primaryButton is a real Button, while secondaryButton and dismissButton are plain TextViews.
     * Code that treats all three alike must stay with TextView or View methods.
     */
    @NonNull
    public final Button primaryButton;
    @NonNull
    public final TextView secondaryButton;

    /**
     * The view parameters are listed in alphabetical order of the field names, which differs from
     * the slot order the subclass uses. localFieldCount is forwarded unchanged to the base class.
     */
    protected InboxItemBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount,
                               TextView dismissButton, FrameLayout heroContent, CardView inboxItemContentView,
                               TextView inboxItemDateText, TextView inboxItemDescriptionText,
                               ImageView inboxItemImage, LinearLayout inboxItemLayoutContainer,
                               ShimmerFrameLayout inboxItemShimmerLayout, TextView inboxItemSubtitleText,
                               LinearLayout inboxItemTextContainer, TextView inboxItemTitleText,
                               RelativeLayout inboxItemVideoButton, FrameLayout inboxItemVideoContainer,
                               ImageView inboxItemVideoPlayIcon, RelativeLayout inboxItemVideoProgress,
                               VideoView inboxItemVideoView, TextView invalidContentUrlMessage,
                               Button primaryButton, TextView secondaryButton) {
        // The base class is initialised first. Every view is assigned afterwards and cannot be
        // reassigned, since the fields are final.
        super(bindingComponent, root_, localFieldCount);
        this.dismissButton = dismissButton;
        this.heroContent = heroContent;
        this.inboxItemContentView = inboxItemContentView;
        this.inboxItemDateText = inboxItemDateText;
        this.inboxItemDescriptionText = inboxItemDescriptionText;
        this.inboxItemImage = inboxItemImage;
        this.inboxItemLayoutContainer = inboxItemLayoutContainer;
        this.inboxItemShimmerLayout = inboxItemShimmerLayout;
        this.inboxItemSubtitleText = inboxItemSubtitleText;
        this.inboxItemTextContainer = inboxItemTextContainer;
        this.inboxItemTitleText = inboxItemTitleText;
        this.inboxItemVideoButton = inboxItemVideoButton;
        this.inboxItemVideoContainer = inboxItemVideoContainer;
        this.inboxItemVideoPlayIcon = inboxItemVideoPlayIcon;
        this.inboxItemVideoProgress = inboxItemVideoProgress;
        this.inboxItemVideoView = inboxItemVideoView;
        this.invalidContentUrlMessage = invalidContentUrlMessage;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }

    @NonNull
    public static InboxItemBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the app's default DataBindingComponent, which may be null.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static InboxItemBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true the card is added to root, and a null root leaves it without
        // parent layout params. The returned binding is cast to this type, so a layout tied to a
        // different binding class would throw ClassCastException at this point.
        return androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.layout_inbox_item, root, attachToRoot, bindingComponent);
    }
}
