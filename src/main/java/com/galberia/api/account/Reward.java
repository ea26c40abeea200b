/*
 * Model of one reward offered to an account, filled from JSON; reward_id is a long, while the
 * times, name, description and image URL stay strings.
 */
package com.galberia.api.account;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galberia.api.TextHolder;
import java.util.ArrayList;
import java.util.List;

/**
 * Reward available to account.
 *
 */
public class Reward extends TextHolder {

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("reward_image_url")
    @Expose
    private String rewardImageUrl;

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * Null when read_at is absent; the class only stores the string and does not interpret it.
     */
    @SerializedName("read_at")
    @Expose
    private String readAt;

    /**
     * A long, so ids beyond the int range fit; a missing key reads as 0.
     */
    @SerializedName("reward_id")
    @Expose
    private long rewardId;

    @SerializedName("expiring_at")
    @Expose
    private String expiringAt;

    @SerializedName("store_numbers")
    @Expose
    private List<String> storeNumbers = new ArrayList<String>();

    public String getDescription() {
        return description;
    }

    public String getRewardImageUrl() {
        return rewardImageUrl;
    }

    public String getName() {
        return name;
    }

    public String getReadAt() {
        return readAt;
    }

    public long getRewardId() {
        return rewardId;
    }

    public String getExpiringAt() {
        return expiringAt;
    }
}
