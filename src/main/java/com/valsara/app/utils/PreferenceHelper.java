/*
 * Wraps one SharedPreferences instance with typed getters and setters, and every write opens an
 * editor and saves with apply(). The string-set helpers read the stored set, copy it, change the
 * copy and write the whole set back through putStringSet. containsInStringSet reads through
 * getStringSet, so an absent key counts as an empty set.
 */
package com.valsara.app.utils;

import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class PreferenceHelper {
    private SharedPreferences prefs;
    public PreferenceHelper(SharedPreferences prefs){
        this.prefs = prefs;
    }

    public String getString(String key) {
        // A missing key gives an empty string, not null.
        return prefs.getString(key, "");
    }
    /**
     * Stores a string value.
     *
     * @param key   String key of an String
     * @param value String value of an String
     */
    public void putString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public void putStringSet(String key, Set<String> value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putStringSet(key, value);
        editor.apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    //return will never be null,so no need of != null check
    public Set<String> getStringSet(String key) {
        // A new empty set is returned for an absent key; for a present key the stored set itself
        // is returned.
        Set<String> arrItems = new HashSet<>();
        if (prefs.contains(key)) {
            return prefs.getStringSet(key, arrItems);
        }
        return arrItems;
    }
    
    public void addToStringSet(String key,String val){
    	//important to clone here
    	Set<String> items = (HashSet<String>) ((HashSet<String>) prefs.getStringSet(key,new HashSet<>())).clone();
    	items.add(val);
    	putStringSet(key,items);
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
    
    public void removeFromStringSet(String key,String val){
    	//important to clone here
    	Set<String> items = (HashSet<String>) ((HashSet<String>) prefs.getStringSet(key, new HashSet<>())).clone();
    	// Removing a value that is not present still writes the unchanged copy back.
    	items.remove(val);
    	putStringSet(key,items);
    }
    
    public boolean containsInStringSet(String key,String val){
    	// getStringSet gives an empty set for an absent key, so the answer is then false.
    	Set<String> items = getStringSet(key);
    	if(items.contains(val))
    		return true;
    	return false;
    }
}
