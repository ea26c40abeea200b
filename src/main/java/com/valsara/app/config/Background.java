/*
 * Gson model for a background's url and color strings, each read from the JSON key of the same
 * name and null when absent; it has only getters.
 */
package com.valsara.app.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Background {

    @SerializedName("url")
    @Expose
    private String url;

    @SerializedName("color")
    @Expose
    private String color;

    public String getUrl() {
        return url;
    }

    public String getColor() {
        return color;
    }
}
