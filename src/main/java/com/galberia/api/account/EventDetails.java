/*
 * Read-only model of one event's details, filled from JSON by key; all values arrive as strings
 * except the two counts.
 */
package com.galberia.api.account;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galberia.api.TextHolder;

public class EventDetails extends TextHolder {

    /**
     * Kept as the raw JSON string; no date parsing happens here.
     */
    @SerializedName("date")
    @Expose
    private String date;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("event_value")
    @Expose
    private String eventValue;

    @SerializedName("event_title")
    @Expose
    private String eventTitle;

    /**
     * Primitive ints, so a missing total_offers or total_visits reads as 0, which cannot be told
     * apart from a real zero.
     */
    @SerializedName("total_offers")
    @Expose
    private int totalOffers;

    @SerializedName("total_visits")
    @Expose
    private int totalVisits;

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public String getEventValue() {
        return eventValue;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public int getTotalOffers() {
        return totalOffers;
    }

    public int getTotalVisits() {
        return totalVisits;
    }
}
