/*
 * Model of an account summary read from JSON: each annotated field binds one snake_case key, and
 * the getters return the stored lists and balance object directly.
 */
package com.galberia.api.account;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galberia.api.checkin.Checkin;
import com.galberia.api.message.Message;
import com.galberia.notification.ReadNotification;
import com.galberia.api.TextHolder;
import java.util.ArrayList;
import java.util.List;

/**
 * Account Summary.
 *
 */
public class AccountSummary extends TextHolder {

    /**
     * Starts as an empty list, so a summary whose JSON lacks this key yields an empty list rather
     * than null; the other list fields here follow the same rule.
     */
    @SerializedName("rewards")
    @Expose
    private List<Reward> rewards = new ArrayList<Reward>();

    @SerializedName("active_redemptions")
    @Expose
    private List<Redemption> activeRedemptions = new ArrayList<Redemption>();

    @SerializedName("challenge_badges")
    @Expose
    private List<Object> challengeBadges = new ArrayList<Object>();

    @SerializedName("checkins")
    @Expose
    private List<Checkin> checkins = new ArrayList<Checkin>();

    @SerializedName("messages")
    @Expose
    private List<Message> messages = new ArrayList<Message>();

    @SerializedName("notifications")
    @Expose
    private List<ReadNotification> notifications = new ArrayList<>();

    /**
     * Unlike the lists, this has no initializer, so it is null when the JSON omits
     * account_balance.
     */
    @SerializedName("account_balance")
    @Expose
    private PointsBalance accountBalance;

    /**
     * Returns the live list, not a copy, so changes a caller makes show up in this summary.
     */
    public List<Reward> getRewards() {
        return rewards;
    }

    public List<Redemption> getActiveRedemptions() {
        return activeRedemptions;
    }

    public List<Checkin> getCheckins() {
        return checkins;
    }

    public PointsBalance getAccountBalance() {
        return accountBalance;
    }

    public List<ReadNotification> getNotifications() {
        return notifications;
    }

}
