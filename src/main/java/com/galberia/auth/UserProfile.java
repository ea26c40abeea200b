/*
 * Maps a user record to and from JSON through Gson, one field per snake_case key, and is nested
 * inside LoginResponse as its user. Setters let a profile be filled in code as well as from JSON.
 * With Gson's default settings, fields left null are dropped from the output, while primitive
 * fields such as facebookSignup are always written.
 */
package com.galberia.auth;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galberia.api.TextHolder;

public class UserProfile extends TextHolder{

    @Expose
    @SerializedName(value = "first_name")
    private String firstName;

    @Expose
    @SerializedName(value = "last_name")
    private String lastName;

    @Expose
    @SerializedName(value = "email")
    private String email;

    @Expose
    @SerializedName(value = "secondary_email")
    private String secondaryEmail;

    @Expose
    @SerializedName(value = "phone")
    private String phone;

    @Expose
    @SerializedName(value = "birthday")
    private String birthday;

    @Expose
    @SerializedName(value = "invite_code")
    private String inviteCode;

    @Expose
    @SerializedName(value = "facebook_access_token")
    private String facebookAccessToken;

    /**
     * Kept as a single String, so the server must send text here; a JSON array under this key
     * makes Gson throw while parsing.
     */
    @Expose
    @SerializedName(value = "favourite_location_ids")
    private String favouriteLocationIds;

    @Expose
    @SerializedName(value = "referral_code")
    private String referralCode;

    @Expose
    @SerializedName(value = "referral_path")
    private String referralPath;

    @Expose
    @SerializedName(value = "user_as_qrcode")
    private String userAsQrcode;

    @Expose
    @SerializedName(value = "avatar_remote_url")
    private String avatarRemoteUrl;

    @Expose
    @SerializedName(value = "user_id")
    private String userId;

    @SerializedName(value = "fb_uid")
    private String fbUid;

    /**
     * Boxed Boolean so it has three states: true, false, or null for unset, which Gson omits from
     * its output by default.
     */
    @Expose
    @SerializedName(value = "marketing_pn_subscription")
    private Boolean marketingPnSubscription;

    /**
     * Primitive, so it reads false when the key is missing and is always written on output.
     */
    @Expose
    @SerializedName(value = "facebook_signup")
    private boolean facebookSignup;

    @Expose
    @SerializedName(value = "password")
    private String password;

    /**
     * Has a setter but no getter, so a value set here is only carried outward by serialization.
     */
    @Expose
    @SerializedName(value = "gcm_token")
    private String gcmToken;

    public String getFirstName() {
        return firstName;
    }

    /**
     * Passing null clears the choice rather than turning it off, and by default the key then drops
     * out of the serialized JSON.
     */
    public void setMarketingPnSubscription(Boolean marketingPnSubscription){
        this.marketingPnSubscription = marketingPnSubscription;
    }

    public String getLastName() {
        return lastName;
    }

    public void setFirstName(String firstName) { this.firstName = firstName; }

    public String getEmail() {
        return email;
    }

    public void setLastName(String lastName) { this.lastName = lastName; }

    public String getBirthday() {
        return birthday;
    }

    public void setEmail(String email) { this.email = email; }

    public String getSecondaryEmail() {
        return secondaryEmail;
    }

    public void setGcmToken(String gcmToken) { this.gcmToken = gcmToken; }

    public String getPhone() {
        return phone;
    }

    public void setBirthday(String birthday) { this.birthday = birthday; }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setSecondaryEmail(String secondaryEmail) { this.secondaryEmail = secondaryEmail; }

    public String getPassword() { return password; }

    public void setPhone(String phone) { this.phone = phone; }

    public String getFacebookAccessToken() {
        return facebookAccessToken;
    }

    public void setInviteCode(String inviteCode) { this.inviteCode = inviteCode; }

    public void setPassword(String password) { this.password = password; }

    public String getFavouriteLocationIds() {
        return favouriteLocationIds;
    }

    public void setFacebookAccessToken(String facebookAccessToken) { this.facebookAccessToken = facebookAccessToken; }

    public String getReferralCode() {
        return referralCode;
    }

    public void setFavouriteLocationIds(String favouriteLocationIds) { this.favouriteLocationIds = favouriteLocationIds; }

    public String getReferralPath() {
        return referralPath;
    }

    public void setAvatarRemoteUrl(String avatarRemoteUrl) { this.avatarRemoteUrl = avatarRemoteUrl; }

    public String getUserAsQrcode() {
        return userAsQrcode;
    }

    public String getAvatarRemoteUrl() {
        return avatarRemoteUrl;
    }

    public String getUserId() {
        return userId;
    }

    public String getFbUid() {
        return fbUid;
    }

    /**
     * May return null; unboxing the result straight into a boolean would throw a
     * NullPointerException.
     */
    public Boolean getMarketingPnSubscription() {
        return marketingPnSubscription;
    }

    /**
     * Returns false both when the server sent false and when it left the key out.
     */
    public boolean isFacebookSignup() {
        return facebookSignup;
    }

}
