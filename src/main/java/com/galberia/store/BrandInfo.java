/*
 * Holds the name, description and image_url of a nested JSON object; BusinessConfig reads its
 * base_redeemable key into one, and Gson leaves any missing key null.
 */
package com.galberia.store;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BrandInfo {

    @Expose
    @SerializedName(value = "name")
    private String name;

    @Expose
    @SerializedName(value = "description")
    private String description;

    @Expose
    @SerializedName(value = "image_url")
    private String imageUrl;

    public String getName() {
        return this.name;
    }

    public String getDescription() {
        return this.description;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

}
