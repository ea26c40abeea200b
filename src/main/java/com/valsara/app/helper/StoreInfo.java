package com.valsara.app.helper;

import com.galberia.app.GalberiaApplication;
import com.galberia.auth.UserProfile;
import com.valsara.app.utils.StringUtils;

public class StoreInfo {

    /**
     * May return null when no user is signed in.
     */
    public static UserProfile getUserProfile() {
        return GalberiaApplication.getInstance().getComponent().getSession().getUserProfile();
    }

    /**
     * The member id is the profile email, or "" with no profile.
     */
    public static String getMemberId() {
        String memberId = "";
        if (GalberiaApplication.getInstance().getComponent().getSession().getUserProfile() != null) {
            memberId = GalberiaApplication.getInstance().getComponent().getSession().getUserProfile().getEmail();
        }
        return memberId;
    }

    /**
     * A missing first or last name shows as "null" in the joined string.
     */
    public static String getFullName() {
        String memberId = "";
        if (GalberiaApplication.getInstance().getComponent().getSession().getUserProfile() != null) {
            memberId = GalberiaApplication.getInstance().getComponent().getSession().getUserProfile().getFirstName() + " " + GalberiaApplication.getInstance().getComponent().getSession().getUserProfile().getLastName();
        }
        return memberId;
    }

    /**
     * Unlike the other getters, this has no profile null check. A favourite-id string that is not
     * a single integer throws NumberFormatException.
     */
    public static String getStoreName() {
        String locationId = GalberiaApplication.getInstance().getComponent().getSession().getUserProfile().getFavouriteLocationIds();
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
