/*
 * Carries the business-wide settings object that Gson builds from JSON: share texts, links,
 * loyalty numbers, flags, and a list of StoreLocation entries that each hold their StoreHours.
 * Several getters are named differently from their keys, so trace a value by its SerializedName
 * rather than by the getter. Five lists of Object have no getter here; Gson fills them with
 * generic values, turning JSON objects into maps and numbers into Double. Every list starts empty,
 * so a missing key leaves it empty, while an explicit JSON null replaces it with null.
 */
package com.galberia.store;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galberia.api.TextHolder;
import java.util.ArrayList;
import java.util.List;

public class BusinessConfig extends TextHolder {

    @Expose
    @SerializedName(value = "banking_rules")
    private List<Object> bankingRules = new ArrayList<>();

    /**
     * Parsed as a BrandInfo object and read back through getVisitReward, not through a getter
     * named after this key.
     */
    @Expose
    @SerializedName(value = "base_redeemable")
    private BrandInfo baseRedeemable;

    @Expose
    @SerializedName(value = "share_invite_code_message")
    private String shareInviteCodeMessage;

    @Expose
    @SerializedName(value = "share_invite_code_title")
    private String shareInviteCodeTitle;

    @Expose
    @SerializedName(value = "share_invite_code_description")
    private String shareInviteCodeDescription;

    @Expose
    @SerializedName(value = "android_geocode_api_key")
    private String androidGeocodeApiKey;

    @Expose
    @SerializedName(value = "facebook_sharing")
    private boolean facebookSharing;

    @Expose
    @SerializedName(value = "marketing_image_url")
    private String marketingImageUrl;

    @Expose
    @SerializedName(value = "marketing_info")
    private String marketingInfo;

    /**
     * Primitive int, so it is 0 when the key is absent, and a fractional JSON number makes parsing
     * fail; the unit is whatever the server sends.
     */
    @Expose
    @SerializedName(value = "default_map_search_radius")
    private int defaultMapSearchRadius;

    @Expose
    @SerializedName(value = "facebook_signup_incentive_text")
    private String facebookSignupIncentiveText;

    @Expose
    @SerializedName(value = "decrease_badge_count_when_offer_read")
    private boolean decreaseBadgeCountWhenOfferRead;

    @Expose
    @SerializedName(value = "support_email_address")
    private String supportEmailAddress;

    @Expose
    @SerializedName(value = "faq_url")
    private String faqUrl;

    @Expose
    @SerializedName(value = "instagram_page_url")
    private String instagramPageUrl;

    @Expose
    @SerializedName(value = "order_now_url")
    private String orderNowUrl;

    @Expose
    @SerializedName(value = "nutrition_url")
    private String nutritionUrl;

    @Expose
    @SerializedName(value = "facebook_page")
    private String facebookPage;

    @Expose
    @SerializedName(value = "twitter_handle")
    private String twitterHandle;

    @Expose
    @SerializedName(value = "app_disclaimer")
    private String appDisclaimer;

    /**
     * Read back through getVisitsPerReward.
     */
    @Expose
    @SerializedName(value = "visits_per_card")
    private int visitsPerCard;

    @Expose
    @SerializedName(value = "card_redemption_value")
    private String cardRedemptionValue;

    @Expose
    @SerializedName(value = "misc1")
    private String misc1;

    @Expose
    @SerializedName(value = "misc2")
    private String misc2;

    /**
     * Read back through getRewardAmount; it is 0.0 when the key is absent.
     */
    @Expose
    @SerializedName(value = "currency_earned")
    private double currencyEarned;

    /**
     * Read back through getRedeemablePoints; it is 0.0 when the key is absent.
     */
    @Expose
    @SerializedName(value = "points_conversion_threshold")
    private double pointsConversionThreshold;

    @Expose
    @SerializedName(value = "gift_card_designs")
    private List<Object> giftCardDesigns = new ArrayList<>();

    /**
     * Each array element is parsed into a StoreLocation, along with its own nested store_times
     * list.
     */
    @Expose
    @SerializedName(value = "locations")
    private List<StoreLocation> locations = new ArrayList<>();

    @Expose
    @SerializedName(value = "membership_levels")
    private List<Object> membershipLevels = new ArrayList<>();

    @Expose
    @SerializedName(value = "redeemables")
    private List<Object> redeemables = new ArrayList<>();

    @Expose
    @SerializedName(value = "profile_field_questions")
    private List<Object> profileFieldQuestions = new ArrayList<>();


    /**
     * Returns the decrease_badge_count_when_offer_read flag, which is false when the key is
     * missing.
     */
    public boolean shouldMarkRewardsRead() {
        return this.decreaseBadgeCountWhenOfferRead;
    }
    public String getMarketingImageUrl() {
        return this.marketingImageUrl;
    }
    public String getMarketingInfo() {
        return this.marketingInfo;
    }
    public int getDefaultMapSearchRadius() {
        return this.defaultMapSearchRadius;
    }
    /**
     * Returns facebook_signup_incentive_text; there is no separate button-text key.
     */
    public String getFacebookButtonText() {
        return this.facebookSignupIncentiveText;
    }
    public String getSupportEmailAddress() {
        return this.supportEmailAddress;
    }
    public String getFaqUrl() {
        return this.faqUrl;
    }
    public String getInstagramPageUrl(){return this.instagramPageUrl;}
    public String getOrderNowUrl(){return this.orderNowUrl;}
    public String getFacebookPage(){return this.facebookPage;}
    public String getTwitterHandle(){return this.twitterHandle;}
    /**
     * Returns visits_per_card under a different name.
     */
    public int getVisitsPerReward(){return this.visitsPerCard;}
    public String getCardRedemptionValue(){return this.cardRedemptionValue;}
    /**
     * Returns currency_earned.
     */
    public double getRewardAmount(){return this.currencyEarned;}
    /**
     * Returns points_conversion_threshold.
     */
    public double getRedeemablePoints(){return this.pointsConversionThreshold;}
    /**
     * Returns the held list itself, not a copy, so adding or removing entries through it changes
     * this config.
     */
    public List<StoreLocation> getLocations(){return this.locations;}
    public boolean isFacebookSharing() {return this.facebookSharing;}
    public String getNutritionUrl(){return this.nutritionUrl;}
    public String getAppDisclaimer(){return this.appDisclaimer;}
    public String getMisc1(){return this.misc1;}
    public String getMisc2(){return this.misc2;}
    /**
     * Returns the base_redeemable object, which is null if the key was absent.
     */
    public BrandInfo getVisitReward(){return this.baseRedeemable;}
    public String getShareInviteCodeMessage(){return this.shareInviteCodeMessage;}
    public String getShareInviteCodeTitle(){return this.shareInviteCodeTitle;}
    public String getShareInviteCodeDescription(){return this.shareInviteCodeDescription;}
    public String getAndroidGeocodeApiKey(){return this.androidGeocodeApiKey;}

}
