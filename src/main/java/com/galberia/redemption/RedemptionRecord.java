/*
 * Holds one redemption entry mapped from JSON by Gson, and implements Serializable so a record can
 * also go through Java object serialization. Dates such as created_at, updated_at and expiring_at
 * stay raw strings, so any parsing is left to the caller. Every field has a setter, but
 * redemptionStatus, createdAt, redeemedValue, redemptionImageUrl and updatedAt have no getter
 * here, so values set or parsed into them are carried only by serialization.
 */
package com.galberia.redemption;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galberia.api.TextHolder;

import java.io.Serializable;

public class RedemptionRecord extends TextHolder implements Serializable {

    @Expose
    @SerializedName(value = "redemption_status")
    private String redemptionStatus;

    @Expose
    @SerializedName(value = "created_at")
    private String createdAt;

    /**
     * Primitive int, so a missing key gives 0, and a JSON number with a fraction or outside int
     * range makes Gson throw while parsing.
     */
    @Expose
    @SerializedName(value = "redeemable_id")
    private int redeemableId;

    @Expose
    @SerializedName(value = "redeemable_name")
    private String redeemableName;

    /**
     * String rather than a number, so a numeric JSON value is still accepted and kept as its text,
     * for example 5.50 stored as "5.50".
     */
    @Expose
    @SerializedName(value = "redeemed_value")
    private String redeemedValue;

    @Expose
    @SerializedName(value = "redemption_image_url")
    private String redemptionImageUrl;

    @Expose
    @SerializedName(value = "redemption_message")
    private String redemptionMessage;

    @Expose
    @SerializedName(value = "updated_at")
    private String updatedAt;

    @Expose
    @SerializedName(value = "redeemable_description")
    private String redeemableDescription;

    /**
     * Read from a separate key than redeemableId; both default to 0 when missing, so a value of 0
     * cannot tell an absent id apart from a real one.
     */
    @Expose
    @SerializedName(value = "redemption_id")
    private int redemptionId;

    @Expose
    @SerializedName(value = "redemption_tracking_code")
    private String redemptionTrackingCode;

    /**
     * Raw timestamp text, null when the key is absent.
     */
    @Expose
    @SerializedName(value = "expiring_at")
    private String expiringAt;


    public int getRedeemableId() {
        return this.redeemableId;
    }

    public void setRedeemableId(int redeemableId) {
        this.redeemableId = redeemableId;
    }

    public String getRedeemableName() {
        return this.redeemableName;
    }

    public void setRedemptionId(int redemptionId) {
        this.redemptionId = redemptionId;
    }

    public void setRedemptionStatus(String redemptionStatus){ this.redemptionStatus = redemptionStatus; }

    public String getRedemptionMessage() {
        return this.redemptionMessage;
    }

    public void setCreatedAt(String createdAt){
        this.createdAt = createdAt;
    }

    public int getRedemptionId() {
        return this.redemptionId;
    }

    public void setRedeemableName(String redeemableName){
        this.redeemableName = redeemableName;
    }

    public String getRedemptionTrackingCode() {
        return this.redemptionTrackingCode;
    }

    public void setRedeemedValue(String redeemedValue){
        this.redeemedValue = redeemedValue;
    }

    public String getExpiringAt() {
        return this.expiringAt;
    }

    public void setRedemptionImageUrl(String redemptionImageUrl){
        this.redemptionImageUrl = redemptionImageUrl;
    }

    public String getRedeemableDescription() {
        return this.redeemableDescription;
    }

    public void setRedemptionMessage(String redemptionMessage){
        this.redemptionMessage = redemptionMessage;
    }

    public void setUpdatedAt(String updatedAt){
        this.updatedAt = updatedAt;
    }

    public void setRedemptionTrackingCode(String redemptionTrackingCode){
        this.redemptionTrackingCode = redemptionTrackingCode;
    }

    public void setExpiringAt(String expiringAt){
        this.expiringAt = expiringAt;
    }

    public void setRedeemableDescription(String redeemableDescription){
        this.redeemableDescription = redeemableDescription;
    }

}
