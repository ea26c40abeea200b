/*
 * Holds an account's banked currency and unbanked points as doubles read from JSON.
 */
package com.galberia.api.account;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galberia.api.TextHolder;

public class PointsBalance extends TextHolder {

    /**
     * Both amounts are primitive doubles, so an absent key reads as 0.0.
     */
    @SerializedName("banked_currency")
    @Expose
    private double bankedCurrency;

    @SerializedName("unbanked_points")
    @Expose
    private double unbankedPoints;

    public double getBankedCurrency() {
        return bankedCurrency;
    }

    public double getUnbankedPoints() {
        return unbankedPoints;
    }

}
