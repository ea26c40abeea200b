/*
 * Model of one redemption bound from JSON, where each snake_case key fills the matching field;
 * timestamps, status and value stay raw strings, while the two ids are ints.
 */
package com.galberia.api.account;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galberia.api.TextHolder;

import java.io.Serializable;

/**
 * Implements Serializable, but TextHolder does not, so the inherited text is not written by Java
 * serialization and comes back null after deserialization.
 */
public class Redemption extends TextHolder implements Serializable {

    @SerializedName("redemption_status")
    @Expose
    private String redemptionStatus;

    /**
     * created_at, updated_at and expiring_at are stored verbatim as strings; no parsing or time
     * zone handling happens here.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;

    /**
     * Ids are primitive ints, so a missing redeemable_id or redemption_id reads as 0.
     */
    @SerializedName("redeemable_id")
    @Expose
    private int redeemableId;

    @SerializedName("redeemable_name")
    @Expose
    private String redeemableName;

    /**
     * Kept as a string, not a number, so a caller needing arithmetic has to parse it.
     */
    @SerializedName("redeemed_value")
    @Expose
    private String redeemedValue;

    @SerializedName("redemption_image_url")
    @Expose
    private String redemptionImageUrl;

    @SerializedName("redemption_message")
    @Expose
    private String redemptionMessage;

    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    @SerializedName("redeemable_description")
    @Expose
    private String redeemableDescription;

    @SerializedName("redemption_id")
    @Expose
    private int redemptionId;

    @SerializedName("redemption_tracking_code")
    @Expose
    private String redemptionTrackingCode;

    @SerializedName("expiring_at")
    @Expose
    private String expiringAt;

    public String getRedemptionStatus() {
        return redemptionStatus;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getRedeemableId() {
        return redeemableId;
    }

    public String getRedeemableName() {
        return redeemableName;
    }

    public String getRedeemedValue() {
        return redeemedValue;
    }

    public String getRedemptionImageUrl() {
        return redemptionImageUrl;
    }

    public String getRedemptionMessage() {
        return redemptionMessage;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public int getRedemptionId() {
        return redemptionId;
    }

    public String getRedemptionTrackingCode() {
        return redemptionTrackingCode;
    }

    public String getExpiringAt() {
        return expiringAt;
    }

    public String getRedeemableDescription() {
        return redeemableDescription;
    }
}
