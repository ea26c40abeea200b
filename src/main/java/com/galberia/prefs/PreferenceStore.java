/*
 * Wraps a SharedPreferences instance with string and boolean read and write helpers under
 * caller-supplied keys. Writes use apply, which commits in the background rather than blocking the
 * caller. clearUserData removes the user and check-in entries but leaves the META entry in place.
 */
package com.galberia.prefs;

import android.content.SharedPreferences;

/**
 * General local storage for caching general data and attributes of a user.
 */
public class PreferenceStore {
    public static String USER_KEY = "USER";
    public static String META_KEY = "META";
    public static String CHECKIN_KEY = "CHECKIN";

    private SharedPreferences sharedPreferences;

    public PreferenceStore(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    public String getString(String key) {
        // Returns null when the key has never been written or has been removed.
        return sharedPreferences.getString(key, null);
    }

    public void clearUserData () {
        // Each removal opens and applies its own editor, so the two keys are removed in two
        // separate edits.
        sharedPreferences.edit().remove(PreferenceStore.USER_KEY).apply();
        sharedPreferences.edit().remove(PreferenceStore.CHECKIN_KEY).apply();
    }

    public void putBoolean(String key, Boolean value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();

    }
    public Boolean getBoolean(String key, Boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }
}
