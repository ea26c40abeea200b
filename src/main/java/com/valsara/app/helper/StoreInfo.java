package com.valsara.app.helper;

import com.galberia.app.GalberiaApplication;
import com.galberia.auth.UserProfile;
import com.valsara.app.utils.StringUtils;

public class StoreInfo {

    /**
     * May return null when no user is signed in.
     */
    public static UserProfile getUserProfile() {
        return GalberiaApplication.getInstance().getComponent().getLocalStore().getAuthInfo();
    }

    /**
     * The member id is the profile email, or "" with no profile.
     */
    public static String getMemberId() {
        String memberId = "";
        if (GalberiaApplication.getInstance().getComponent().getLocalStore().getAuthInfo() != null) {
            memberId = GalberiaApplication.getInstance().getComponent().getLocalStore().getAuthInfo().getEmail();
        }
        return memberId;
    }

    /**
     * A missing first or last name shows as "null" in the joined string.
     */
    public static String getFullName() {
        String memberId = "";
        if (GalberiaApplication.getInstance().getComponent().getLocalStore().getAuthInfo() != null) {
            memberId = GalberiaApplication.getInstance().getComponent().getLocalStore().getAuthInfo().getFirstName() + " " + GalberiaApplication.getInstance().getComponent().getLocalStore().getAuthInfo().getLastName();
        }
        return memberId;
    }

    /**
     * Returns "" with no profile. A favourite-id string that is not a single integer throws
     * NumberFormatException.
     */
    public static String getFavoriteLocationName() {
        UserProfile profile = getUserProfile();
        String locationId = profile != null ? profile.getFavouriteLocationIds() : null;
        String name = "";
        if (StringUtils.isPresent(locationId) && AppConfig.findItem(Integer.parseInt(locationId)) != null) {
            name = AppConfig.findItem(Integer.parseInt(locationId)).getName();
        }
        return name;
    }

    /**
     * Returns the referral code, not an email, or "" with no profile.
     */
    public static String getUserEmail() {
        UserProfile profile = getUserProfile();
        if (profile != null) {
            return profile.getReferralCode();
        }
        return "";
    }

    /**
     * Returns the referral path, or "" with no profile.
     */
    public static String getUserPhone() {
        UserProfile profile = getUserProfile();
        if (profile != null) {
            return profile.getReferralPath();
        }
        return "";
    }
}
