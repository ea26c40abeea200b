/*
 * Renders a mixed list of section titles and history events as rows of a timeline. Every row uses
 * one layout. bindItem decides from the item's type whether the section part or the event part is
 * visible, and from its position whether the connecting lines above and below are shown. An event
 * row gets a stacked month and day, its title, type and description, and tags with its order and
 * item counts.
 */
package com.valsara.app.view.fragment.account;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valsara.app.R;
import com.valsara.app.binding.HistoryItemBinding;
import com.valsara.app.utils.AppUtils;
import com.valsara.app.utils.StringUtils;
import com.galberia.api.account.EventDetails;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class OrderHistoryAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private LayoutInflater layoutInflater;
    /**
     * String entries become section headers and EventDetails entries become events. Any other type
     * only gets its line visibility set.
     */
    private ArrayList<Object> items;
    /**
     * The parse and display formats. Locale.US keeps the month abbreviations in English whatever
     * the device language is.
     */
    private SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private SimpleDateFormat shortDateFormat = new SimpleDateFormat("MMM dd", Locale.US);

    public OrderHistoryAdapter(Activity activity, ArrayList<Object> items) {
        this.activity = activity;
        this.items = items;
        // The inflater comes from the activity's system service and is used for every row.
        layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((OrderHistoryViewHolder) holder, position);
    }

    /**
     * Set as the layout's listener variable on each inflated row; it declares no members.
     */
    public class ItemCallback {

    }

    public class OrderHistoryViewHolder extends RecyclerView.ViewHolder {
        HistoryItemBinding binding;

        public OrderHistoryViewHolder(HistoryItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public void bindItem(OrderHistoryViewHolder holder, int position) {
        // Items are either section titles (String) or history events
        Object item = items.get(position);
        // The first row hides the line above and the last row hides the line below, so the
        // timeline stops at its ends. With five items, position 0 hides the top line, position 4
        // hides the bottom line, and positions 1 to 3 show both. A single item takes only the
        // first branch.
        if (position == 0) {
            holder.binding.historyItemRedLineTop.setVisibility(View.INVISIBLE);
        } else if (position == items.size() - 1) {
            holder.binding.historyItemRedLineBottom.setVisibility(View.INVISIBLE);
        } else {
            holder.binding.historyItemRedLineTop.setVisibility(View.VISIBLE);
            holder.binding.historyItemRedLineBottom.setVisibility(View.VISIBLE);
        }
        if (item instanceof String) {
            // A section row hides both the event view and the event text container.
            holder.binding.historySectionView.setVisibility(View.VISIBLE);
            holder.binding.historyItemView.setVisibility(View.GONE);
            holder.binding.historySectionTitle.setText((String) item);
            holder.binding.historyItemTextContainer.setVisibility(View.GONE);
        } else if (item instanceof EventDetails) {
            holder.binding.historySectionView.setVisibility(View.GONE);
            holder.binding.historyItemView.setVisibility(View.VISIBLE);
            holder.binding.historyItemTextContainer.setVisibility(View.VISIBLE);

            EventDetails eventDetails = (EventDetails) item;
            // A date such as "2023-04-07" becomes "APR 07" and then "APR\n07", so month and day
            // stack on two lines. A missing date, or one that fails to parse, leaves it empty.
            holder.binding.historyItemTimelineDateText.setText("");
            if (StringUtils.isNotEmpty(eventDetails.getDate())) {
                try {
                    // parse reads only the leading date and ignores any text after it, such as a
                    // time part.
                    Date date = isoDateFormat.parse(eventDetails.getDate());
                    String dateText = shortDateFormat.format(date);
                    holder.binding.historyItemTimelineDateText.setText(dateText.toUpperCase().replace(" ", "\n"));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            // Empty fields show empty, so a recycled row keeps nothing of an earlier event.
            holder.binding.historyItemTitleText.setText(eventDetails.getEventTitle());
            holder.binding.historyItemTypeText.setText(eventDetails.getEventValue());
            holder.binding.historyItemSubtitleText.setText(eventDetails.getDescription());

            ArrayList<String> labels = new ArrayList<>();
            // Exactly 1 gets the singular label and every other count gets the plural, so 1 gives
            // "Order: 1" and 0 gives "Orders: 0". Each label is the resource string, then ": ",
            // then the count.
            if (eventDetails.getTotalVisits() == 1) {
                labels.add(activity.getString(R.string.order) + ": " + eventDetails.getTotalVisits());
            } else {
                labels.add(activity.getString(R.string.orders) + ": " + eventDetails.getTotalVisits());
            }
            if (eventDetails.getTotalOffers() == 1) {
                labels.add(activity.getString(R.string.item) + ": " + eventDetails.getTotalOffers());
            } else {
                labels.add(activity.getString(R.string.items) + ": " + eventDetails.getTotalOffers());
            }
            if (labels.size() > 0) {
                holder.binding.historyItemTagsView.setVisibility(View.VISIBLE);
                // Both count labels are handed to the tag view on every bind of an event row.
                AppUtils.addTagViews(labels, holder.binding.historyItemTagsView, activity);
            }
        }
    }

    public OrderHistoryViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        HistoryItemBinding binding = HistoryItemBinding.inflate(layoutInflater, parent, false);
        // Each inflated row gets its own callback instance.
        binding.setListener(new ItemCallback());
        return new OrderHistoryViewHolder(binding);
    }
}
