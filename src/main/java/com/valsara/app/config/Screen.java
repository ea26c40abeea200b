/*
 * Gson model for a screen: a layout plus an ordered list of elements.
 */
package com.valsara.app.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Screen {

    @SerializedName("layout")
    @Expose
    private Layout layout;

    /**
     * Initialized to null, so getElements returns null rather than an empty list when the JSON has
     * no elements key.
     */
    @SerializedName("elements")
    @Expose
    private List<Element> elements = null;

    public List<Element> getElements() {
        return elements;
    }

    public Layout getLayout() {
        return layout;
    }
}
