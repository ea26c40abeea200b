/*
 * Binds a list of inbox messages into recycled rows, each showing an optional title, subtitle,
 * body, date, hero image or video, background image, dismiss button and up to two call-to-action
 * buttons. Every bind first resets the holder and then shows only what the message supplies, so
 * nothing carries over from a previously bound message. While loading is true, which it is from
 * construction until setLoading(false), rows show a shimmer placeholder instead. Style screens
 * from setStyles, looked up by each message's style URL, restyle text, buttons and background, and
 * button taps go to an InboxActionListener.
 */
package com.valsara.app.view.fragment.inbox;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.valsara.app.R;
import com.valsara.app.binding.InboxItemBinding;
import com.valsara.app.config.Element;
import com.valsara.app.config.Screen;
import com.valsara.app.helper.ViewStyler;
import com.valsara.app.utils.StringUtils;
import com.galberia.api.message.CallToAction;
import com.galberia.api.message.Message;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * @file InboxAdapter.java
 * Adapter for list of inbox messages
 */
public class InboxAdapter extends RecyclerView.Adapter {
    /**
     * Obtained once from the activity in the constructor and reused for every new row.
     */
    private LayoutInflater inflater;
    /**
     * Serves as the Glide request scope and as the context for strings and styling.
     */
    private Activity activity;
    /**
     * Receives dismiss and call-to-action taps; when it is null the buttons are still shown but
     * get no click listener.
     */
    private InboxActionListener listener;
    /**
     * The list passed to the constructor, indexed by adapter position; its size is the item count.
     */
    private List<Message> messages;
    /**
     * Parses the leading year-month-day part of a launch or creation time; parse(String) stops
     * once the pattern is matched, so trailing time text is ignored, while text that does not
     * start in this form throws ParseException.
     */
    private SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /**
     * Output form for the date row: abbreviated English month, unpadded day, four-digit year.
     */
    private SimpleDateFormat displayDateFormat = new SimpleDateFormat("MMM d, yyyy", Locale.US);
    /**
     * Starts true, so every row renders as a placeholder until setLoading(false); the fragment
     * calls that once all style URLs have loaded, or at once when there are none.
     */
    private Boolean loading = true;
    /**
     * Style screens keyed by style URL; while null, styling is skipped entirely.
     */
    private HashMap<String, Screen> styles;

    /**
     * Creates a new InboxAdapter instance.
     *
     * @param activity The Activity in use
     * @param messages A list of Message items to display
     * @param listener Receiver of the item actions
     */
    public InboxAdapter(Activity activity, List<Message> messages, InboxActionListener listener) {
        this.activity = activity;
        this.messages = messages;
        this.listener = listener;

        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * RecyclerView Adapter method to return the size of the data set
     *
     * @return count of items
     */
    @Override
    public int getItemCount() {
        // Counts every entry, null ones included; a null message binds as a row with all optional
        // views hidden.
        return messages.size();
    }

    /**
     * Creates new views (invoked by the layout manager)
     *
     * @param viewGroup Viewgroup to generate view for
     * @param viewType  Type of new View
     * @return Holder of the new views
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every row uses the same layout, whatever viewType is.
        return inflateViewHolder(viewGroup, viewType);
    }

    /**
     * Called when views are to be bound with data
     *
     * @param viewHolder Holder of the views
     * @param position   Position of the item being bound to
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because every holder is created by inflateViewHolder.
        bindMessage((InboxViewHolder) viewHolder, position);
    }

    /**
     * Pauses the video of the given holder if it is playing
     *
     * @param holder Holder whose video is paused
     */
    public void detachVideo(InboxViewHolder holder) {
        // The onViewDetachedFromWindow override delegates here, so the super call is made here and not in the override.
        super.onViewDetachedFromWindow(holder);
        // Only a playing video is touched: it is paused and the overlay returns to the
        // half-transparent, play-icon look that toggleVideo uses for the paused state.
        if (holder.binding.inboxItemVideoView.isPlaying()) {
            holder.binding.inboxItemVideoView.pause();
            holder.binding.inboxItemVideoButton.setAlpha(0.5f);
            holder.binding.inboxItemVideoPlayIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Play/pause toggle for the overlay button. Pausing dims the button to half alpha and shows
     * the play icon; starting hides the icon and makes the button fully transparent, so it stays
     * visible and tappable over the playing video to pause it again.
     */
    private static void toggleVideo(InboxViewHolder holder, View v) {
        if (holder.binding.inboxItemVideoView.isPlaying()) {
            holder.binding.inboxItemVideoView.pause();
            holder.binding.inboxItemVideoButton.setAlpha(0.5f);
            holder.binding.inboxItemVideoPlayIcon.setVisibility(View.VISIBLE);
        } else {
            holder.binding.inboxItemVideoPlayIcon.setVisibility(View.GONE);
            holder.binding.inboxItemVideoButton.setAlpha(0f);
            holder.binding.inboxItemVideoView.start();
        }
    }

    /**
     * Swaps the video area for the invalid-content message and hides the buffering spinner.
     * Returning true marks the error as handled, so MediaPlayer does not go on to call a
     * completion listener.
     */
    private static boolean onVideoError(InboxViewHolder holder, MediaPlayer mp, int what, int extra) {
        holder.binding.inboxItemVideoContainer.setVisibility(View.GONE);
        holder.binding.invalidContentUrlMessage.setVisibility(View.VISIBLE);
        holder.binding.inboxItemVideoProgress.setVisibility(View.GONE);
        return true;
    }

    /**
     * Each click handler only forwards to the listener; bindMessage attaches them only when
     * listener is non-null.
     */
    private void onDismissClick(final Message message, View v) {
        //Dismiss message
        listener.onDismiss(message);
    }

    private void onActionClick(final Message message, CallToAction callToAction, View v) {
        listener.onAction(message, callToAction);
    }

    private void onSecondaryClick(final Message message, CallToAction callToAction, View v) {
        listener.onSecondaryAction(message, callToAction);
    }

    /**
     * Fills one row from the message at this position. The reset comes first, so every optional
     * view starts hidden and only the parts present in this message are shown. Background content
     * is handled before styles because a style background is applied only when the message has no
     * background content.
     */
    public void bindMessage(InboxViewHolder holder, final int position) {
        final Message message = messages.get(position);

        //Reset media and views
        holder.resetViews();

        // While loading, the placeholder is shown even for null or complete messages; rows switch
        // to data only when setLoading(false) rebinds them.
        if (loading) {
            //Show placeholder
            holder.showPlaceholder();
        } else if (message != null) {
            //Load texts
            if (StringUtils.isNotEmpty(message.getTitle())) {
                holder.binding.inboxItemTitleText.setVisibility(View.VISIBLE);
                holder.binding.inboxItemTitleText.setText(message.getTitle());
            }

            if (StringUtils.isNotEmpty(message.getBody())) {
                holder.binding.inboxItemDescriptionText.setVisibility(View.VISIBLE);
                holder.binding.inboxItemDescriptionText.setText(message.getBody());
            }

            if (StringUtils.isNotEmpty(message.getSubtitle())) {
                holder.binding.inboxItemSubtitleText.setVisibility(View.VISIBLE);
                holder.binding.inboxItemSubtitleText.setText(message.getSubtitle());
            }

            //Parse date to display friendly format
            if (StringUtils.isNotEmpty(message.getLaunchTime())) {
                // Launch time wins over creation time, which is tried only when the launch time is
                // empty. A launch time that fails to parse is logged and leaves the date row
                // hidden, with no fallback to the creation time.
                Date date = null;
                try {
                    date = isoDateFormat.parse(message.getLaunchTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (date != null) {
                    holder.binding.inboxItemDateText.setVisibility(View.VISIBLE);
                    holder.binding.inboxItemDateText.setText(displayDateFormat.format(date));
                }
            } else if (StringUtils.isNotEmpty(message.getCreatedAt())) {
                Date date = null;
                try {
                    date = isoDateFormat.parse(message.getCreatedAt());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (date != null) {
                    holder.binding.inboxItemDateText.setVisibility(View.VISIBLE);
                    holder.binding.inboxItemDateText.setText(displayDateFormat.format(date));
                }
            }

            //Load hero image or video
            if (message.getHeroContent() != null) {
                // Media types are matched ignoring case and getType() must be non-null. An
                // image URL that fails isValidUrl shows nothing, while one that fails to load
                // shows the invalid-URL message.
                if (message.getHeroContent().getType().equalsIgnoreCase("image") &&
                        StringUtils.isNotEmpty(message.getHeroContent().getUrl())) {
                    if (StringUtils.isValidUrl(message.getHeroContent().getUrl())) {
                        holder.binding.inboxItemImage.setVisibility(View.VISIBLE);
                        // The target hides the image and shows the invalid-URL message when
                        // loading fails; on success DrawableImageViewTarget sets the drawable
                        // itself.
                        Glide.with(activity)
                                .load(message.getHeroContent().getUrl())
                                .into(new DrawableImageViewTarget(holder.binding.inboxItemImage) {
                                    @Override
                                    public void onLoadFailed(Drawable errorDrawable) {
                                        holder.binding.inboxItemImage.setVisibility(View.GONE);
                                        holder.binding.invalidContentUrlMessage.setVisibility(View.VISIBLE);
                                    }
                                });
                    }
                } else if (message.getHeroContent().getType().equalsIgnoreCase("video") &&
                        StringUtils.isNotEmpty(message.getHeroContent().getUrl()) &&
                        StringUtils.isValidUrl(message.getHeroContent().getUrl())) {
                    Uri videoUri = Uri.parse(message.getHeroContent().getUrl());
                    if (videoUri != null) {
                        holder.binding.inboxItemImage.setVisibility(View.GONE);
                        holder.binding.inboxItemVideoContainer.setVisibility(View.VISIBLE);
                        // Setting the URI lets the video prepare, but playback starts only when
                        // the user taps the overlay button.
                        holder.binding.inboxItemVideoView.setVideoURI(videoUri);
                        holder.binding.inboxItemVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                // Buffering info drives the spinner: start shows it, end hides it
                                // and is reported as handled, and all other codes return false.
                                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                                    @Override
                                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                                        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                                            holder.binding.inboxItemVideoProgress.setVisibility(View.GONE);
                                            return true;
                                        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                                            holder.binding.inboxItemVideoProgress.setVisibility(View.VISIBLE);
                                        }
                                        return false;
                                    }
                                });
                                // The spinner is hidden as soon as the video is prepared.
                                holder.binding.inboxItemVideoProgress.setVisibility(View.GONE);
                            }
                        });
                        holder.binding.inboxItemVideoView.setOnErrorListener((mp, what, extra) ->
                                onVideoError(holder, mp, what, extra));
                        // The overlay button is the only way playback is started or paused by the
                        // user.
                        holder.binding.inboxItemVideoButton.setVisibility(View.VISIBLE);
                        holder.binding.inboxItemVideoButton.setOnClickListener(v ->
                                toggleVideo(holder, v));
                    }
                }
            }

            //Load background image
            if (message.getBackgroundContent() != null &&
                    message.getBackgroundContent().getType().equalsIgnoreCase("image") &&
                    StringUtils.isNotEmpty(message.getBackgroundContent().getUrl())) {
                if (StringUtils.isValidUrl(message.getBackgroundContent().getUrl())) {
                    // centerCrop fills the container, and the container itself is the Glide
                    // target, so the Glide clear in resetViews on that same view cancels or drops
                    // this request.
                    Glide.with(activity)
                            .load(message.getBackgroundContent().getUrl())
                            .apply(RequestOptions.centerCropTransform())
                            .into(new CustomViewTarget<LinearLayout, Drawable>(holder.binding.inboxItemLayoutContainer) {
                                @Override
                                protected void onResourceCleared(Drawable drawable) {

                                }

                                @Override
                                public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                                    // Set as the container background rather than into an image
                                    // view, so it sits behind the row's content.
                                    holder.binding.inboxItemLayoutContainer.setBackground(drawable);
                                }

                                // A failed load leaves the container with the null background from
                                // the reset, since a style background is skipped whenever
                                // background content exists.
                                @Override
                                public void onLoadFailed(Drawable drawable) {

                                }
                            });
                }
            }

            //Setup dismiss button
            if (message.getDismissable()) {
                // The label is the localized delete string, upper-cased with the default locale.
                holder.binding.dismissButton.setText(activity.getString(R.string.delete).toUpperCase());
                holder.binding.dismissButton.setVisibility(View.VISIBLE);
                if (listener != null) {
                    holder.binding.dismissButton.setOnClickListener(v ->
                            onDismissClick(message, v));
                }
            }

            //Setup cta
            if (message.getCta() != null) {
                // Types are matched ignoring case; if several entries share a type, the last one's
                // label and listener win, and types other than primary and secondary are ignored.
                for (CallToAction callToAction : message.getCta()) {
                    if (callToAction.getCtaType().equalsIgnoreCase("primary")) {
                        holder.binding.primaryButton.setText(callToAction.getLabel());
                        holder.binding.primaryButton.setVisibility(View.VISIBLE);
                        if (listener != null) {
                            holder.binding.primaryButton.setOnClickListener(v ->
                                    onActionClick(message, callToAction, v));
                        }
                    } else if (callToAction.getCtaType().equalsIgnoreCase("secondary")) {
                        holder.binding.secondaryButton.setText(callToAction.getLabel());
                        holder.binding.secondaryButton.setVisibility(View.VISIBLE);
                        if (listener != null) {
                            holder.binding.secondaryButton.setOnClickListener(v ->
                                    onSecondaryClick(message, callToAction, v));
                        }
                    }
                }
            }

            //Apply styles
            if (message.getStyleUrl() != null && styles != null) {
                // Looked up by the raw style URL, the same key the fragment uses when storing
                // downloaded screens.
                Screen style = styles.get(message.getStyleUrl());
                if (style != null) {
                    // A style background applies only when the message has no background content,
                    // so a downloaded background image is not overridden.
                    if (style.getLayout() != null && style.getLayout().getBackground() != null &&
                            message.getBackgroundContent() == null) {
                        ViewStyler.applyBackground(style.getLayout().getBackground(),
                                holder.binding.inboxItemLayoutContainer, activity);
                    }

                    if (style != null) {
                        // Element keys pick the view: title, subtitle and body restyle their text
                        // views, while cta elements pick a button by element type, the secondary
                        // button getting text styling and the primary and dismiss buttons button
                        // styling. Unknown keys and types are ignored.
                        for (Element element : style.getElements()) {
                            if (element != null && StringUtils.isNotEmpty(element.getKey())) {
                                switch (element.getKey()) {
                                    case "title":
                                        ViewStyler.applyTextStyle(element, holder.binding.inboxItemTitleText, activity);
                                        break;
                                    case "subtitle":
                                        ViewStyler.applyTextStyle(element, holder.binding.inboxItemSubtitleText, activity);
                                        break;
                                    case "body":
                                        ViewStyler.applyTextStyle(element, holder.binding.inboxItemDescriptionText, activity);
                                        break;
                                    case "cta":
                                        if (element.getType().equalsIgnoreCase("primary")) {
                                            ViewStyler.applyButtonStyle(element, holder.binding.primaryButton, activity);
                                        } else if (element.getType().equalsIgnoreCase("secondary")) {
                                            ViewStyler.applyTextStyle(element, holder.binding.secondaryButton, activity);
                                        } else if (element.getType().equalsIgnoreCase("dismissable")) {
                                            ViewStyler.applyButtonStyle(element, holder.binding.dismissButton, activity);
                                            // resetViews removes this underline again before the
                                            // holder shows another message.
                                            holder.binding.dismissButton.setPaintFlags(holder.binding.dismissButton.getPaintFlags() |
                                                    Paint.UNDERLINE_TEXT_FLAG);
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebinds every row so placeholders and content switch over together.
     */
    public void setLoading(Boolean loading) {
        this.loading = loading;
        notifyDataSetChanged();
    }

    /**
     * Only stores the map; rows pick it up at their next bind, which the fragment triggers by
     * calling setLoading(false) right after.
     */
    public void setStyles(HashMap<String, Screen> styles) {
        this.styles = styles;
    }

    public InboxViewHolder inflateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToParent is false because RecyclerView attaches the row itself.
        InboxItemBinding binding = InboxItemBinding.inflate(inflater, viewGroup, false);
        return new InboxViewHolder(binding);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Pauses a playing video when its row scrolls out of the window.
        this.detachVideo((InboxViewHolder) holder);
    }

    /**
     * Interface for action handling
     */
    public interface InboxActionListener {
        /**
         * Implemented by the hosting screen; each method receives the tapped row's message and,
         * for the two action methods, the matching call-to-action.
         */
        void onDismiss(Message message);

        void onAction(Message message, CallToAction callToAction);

        void onSecondaryAction(Message message, CallToAction callToAction);
    }

    /**
     * Encapsulates a ViewHolder instance.
     */
    public class InboxViewHolder extends RecyclerView.ViewHolder {
        /**
         * Row layout binding; all view access in the adapter goes through it.
         */
        InboxItemBinding binding;

        public InboxViewHolder(InboxItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Hides every optional view and clears its text, underline and background. This undoes
         * whatever a previous message bound into this recycled holder.
         */
        public void resetViews() {
            // Content visible with shimmer hidden is the normal state; showPlaceholder reverses
            // both.
            binding.inboxItemContentView.setVisibility(View.VISIBLE);
            binding.inboxItemShimmerLayout.setVisibility(View.GONE);
            binding.inboxItemDateText.setText("");
            binding.inboxItemDateText.setVisibility(View.GONE);
            binding.inboxItemTitleText.setText("");
            binding.inboxItemTitleText.setVisibility(View.GONE);
            binding.inboxItemSubtitleText.setText("");
            binding.inboxItemSubtitleText.setVisibility(View.GONE);
            binding.inboxItemDescriptionText.setText("");
            binding.inboxItemDescriptionText.setVisibility(View.GONE);
            binding.primaryButton.setText("");
            binding.primaryButton.setVisibility(View.GONE);
            binding.secondaryButton.setText("");
            binding.secondaryButton.setVisibility(View.GONE);
            binding.dismissButton.setText("");
            binding.dismissButton.setVisibility(View.GONE);
            // Clears only the underline bit and keeps any other paint flags.
            binding.dismissButton.setPaintFlags(binding.dismissButton.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
            // Drops the previous message's background, and its image if one is still loading.
            Glide.with(activity).clear(binding.inboxItemLayoutContainer);
            binding.inboxItemLayoutContainer.setBackground(null);
            binding.inboxItemImage.setVisibility(View.GONE);
            binding.inboxItemVideoContainer.setVisibility(View.GONE);
            binding.invalidContentUrlMessage.setVisibility(View.GONE);
        }

        public void showPlaceholder() {
            // Content and shimmer swap, so only one of the two is visible at a time.
            binding.inboxItemContentView.setVisibility(View.GONE);
            binding.inboxItemShimmerLayout.setVisibility(View.VISIBLE);
        }
    }
}
