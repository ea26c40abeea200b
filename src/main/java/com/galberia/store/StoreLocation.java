/*
 * Holds one store location as Gson reads it from the locations array of BusinessConfig, including
 * its list of StoreHours. Coordinates, tags and the check-in field are all kept as strings, so
 * callers must parse them; a JSON number sent for latitude or longitude is still accepted and
 * stored as its text, for example 51.5 becomes "51.5".
 */
package com.galberia.store;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galberia.api.TextHolder;
import java.util.ArrayList;
import java.util.List;

public class StoreLocation extends TextHolder {

    @Expose
    @SerializedName(value = "address")
    private String address;

    @Expose
    @SerializedName(value = "city")
    private String city;

    @Expose
    @SerializedName(value = "country")
    private String country;

    @Expose
    @SerializedName(value = "latitude")
    private String latitude;

    /**
     * Primitive int, so it reads 0 when the key is missing, which makes 0 unusable as a real id.
     */
    @Expose
    @SerializedName(value = "location_id")
    private int locationId;

    @Expose
    @SerializedName(value = "longitude")
    private String longitude;

    @Expose
    @SerializedName(value = "name")
    private String name;

    @Expose
    @SerializedName(value = "phone_number")
    private String phoneNumber;

    @Expose
    @SerializedName(value = "post_code")
    private String postCode;

    @Expose
    @SerializedName(value = "state")
    private String state;

    /**
     * A single string; if the server sends a JSON array under this key, Gson throws while parsing.
     */
    @Expose
    @SerializedName(value = "store_tags")
    private String storeTags;

    @Expose
    @SerializedName(value = "online_order_url")
    private String onlineOrderUrl;

    @Expose
    @SerializedName(value = "checkin_evidenced_by")
    private String checkinEvidencedBy;

    /**
     * Starts empty, so a missing key leaves an empty list, while an explicit JSON null replaces it
     * with null.
     */
    @Expose
    @SerializedName(value = "store_times")
    private List<StoreHours> storeTimes = new ArrayList<>();

    public String getAddress() {
        return this.address;
    }
    public String getCity() {
        return this.city;
    }
    public String getCountry() {
        return this.country;
    }
    public String getLatitude() {
        return this.latitude;
    }
    public int getLocationId() {
        return this.locationId;
    }
    public String getLongitude() {
        return this.longitude;
    }
    public String getName() {
        return this.name;
    }
    public String getPhoneNumber() {
        return this.phoneNumber;
    }
    public String getPostCode() {
        return this.postCode;
    }
    public String getState() {
        return this.state;
    }
    public String getStoreTags() {
        return this.storeTags;
    }
    /**
     * Returns the held list itself, so changes made through it alter this location.
     */
    public List<StoreHours> getStoreTimes() {
        return storeTimes;
    }

    public String getCheckinEvidencedBy() {
        return this.checkinEvidencedBy;
    }

    public String getOnlineOrderUrl(){ return this.onlineOrderUrl;}

}
