/*
 * Pairs one check-in with the redemption records read alongside it from the "checkin" and
 * "redemptions" JSON keys.
 */
package com.galberia.api.account;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galberia.api.TextHolder;
import com.galberia.api.checkin.Checkin;
import com.galberia.redemption.RedemptionRecord;
import java.util.ArrayList;
import java.util.List;

public class CheckinWithRedemptions extends TextHolder {

    /**
     * Null when the JSON has no checkin key; the redemptions list instead starts empty.
     */
    @SerializedName("checkin")
    @Expose
    private Checkin checkin;

    @SerializedName("redemptions")
    @Expose
    private List<RedemptionRecord> redemptions = new ArrayList<RedemptionRecord>();

    public Checkin getCheckin() {
        return checkin;
    }
}
