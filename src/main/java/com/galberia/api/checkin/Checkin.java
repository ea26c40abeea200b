/*
 * Model of a single check-in as returned in JSON: its id, points earned, expiry string and a
 * pending-refresh flag.
 */
package com.galberia.api.checkin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galberia.api.TextHolder;

public class Checkin extends TextHolder {

    /**
     * Primitive boolean and ints, so missing keys read as false and 0.
     */
    @SerializedName("pending_refresh")
    @Expose
    private boolean pendingRefresh;

    @SerializedName("points_earned")
    @Expose
    private int pointsEarned;

    @SerializedName("checkin_id")
    @Expose
    private int checkinId;

    /**
     * Bound to expiring_on, unlike the expiring_at key used by the reward and redemption models.
     */
    @SerializedName("expiring_on")
    @Expose
    private String expiringOn;

    public boolean getPendingRefresh() {
        return pendingRefresh;
    }

    public int getPointsEarned() {
        return pointsEarned;
    }

    public int getCheckinId() {
        return checkinId;
    }

    public String getExpiringOn() {
        return expiringOn;
    }
}
