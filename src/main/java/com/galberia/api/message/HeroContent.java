/*
 * Holds the type and URL of a message's hero content, read from JSON with the same shape as
 * BackgroundContent.
 */
package com.galberia.api.message;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HeroContent {

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("url")
    @Expose
    private String url;

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

}
