/*
 * Gson model wrapping a screen's background object, read from the background key and null when
 * that key is absent.
 */
package com.valsara.app.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Layout {
    @SerializedName("background")
    @Expose
    private com.valsara.app.config.Background background;

    public com.valsara.app.config.Background getBackground() {
        return background;
    }
}
