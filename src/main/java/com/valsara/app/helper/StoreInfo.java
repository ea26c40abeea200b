/*
 * Reads the signed-in user's profile from the application's local store and derives display
 * strings from it. Each string getter returns "" when no profile is stored.
 * getFavoriteLocationName resolves the stored favourite id against the configured locations
 * through AppConfig.
 */
package com.valsara.app.helper;

import com.galberia.app.GalberiaApplication;
import com.galberia.auth.UserProfile;
import com.valsara.app.utils.StringUtils;

public class StoreInfo {

    /**
     * Returns the auth info that the local store holds now; the other getters treat null as no
     * profile.
     */
    public static UserProfile getUserProfile() {
        return GalberiaApplication.getInstance().getComponent().getLocalStore().getAuthInfo();
    }

    /**
     * The profile email, or "" with no profile.
     */
    public static String getEmail() {
        String email = "";
        if (GalberiaApplication.getInstance().getComponent().getLocalStore().getAuthInfo() != null) {
            email = GalberiaApplication.getInstance().getComponent().getLocalStore().getAuthInfo().getEmail();
        }
        return email;
    }

    /**
     * Joins the first and last name with one space, e.g. first "A" and last "B" give "A B"; with
     * no profile the result is "".
     */
    public static String getFullName() {
        String fullName = "";
        if (GalberiaApplication.getInstance().getComponent().getLocalStore().getAuthInfo() != null) {
            fullName = GalberiaApplication.getInstance().getComponent().getLocalStore().getAuthInfo().getFirstName() + " " + GalberiaApplication.getInstance().getComponent().getLocalStore().getAuthInfo().getLastName();
        }
        return fullName;
    }

    /**
     * Returns "" with no profile. A favourite-id string that is not a single integer throws
     * NumberFormatException.
     */
    public static String getFavoriteLocationName() {
        UserProfile profile = getUserProfile();
        String locationId = profile != null ? profile.getFavouriteLocationIds() : null;
        String name = "";
        // With id "12", location 12's name is returned, and an id that matches no location gives
        // ""; findLocation runs twice, once to test and once to read.
        if (StringUtils.isNotEmpty(locationId) && AppConfig.findLocation(Integer.parseInt(locationId)) != null) {
            name = AppConfig.findLocation(Integer.parseInt(locationId)).getName();
        }
        return name;
    }

    /**
     * Returns the referral code, or "" with no profile.
     */
    public static String getReferralCode() {
        UserProfile profile = getUserProfile();
        if (profile != null) {
            return profile.getReferralCode();
        }
        return "";
    }

    /**
     * Returns the referral path, or "" with no profile.
     */
    public static String getReferralPath() {
        UserProfile profile = getUserProfile();
        if (profile != null) {
            return profile.getReferralPath();
        }
        return "";
    }
}
