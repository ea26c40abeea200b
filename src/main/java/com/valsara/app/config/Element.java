/*
 * Gson model for one styled screen element: key, type, text and background colors, font, font
 * weight, font size, corner radius and padding, all exposed only through getters. Missing string
 * keys leave null and missing integer keys leave 0.
 */
package com.valsara.app.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galberia.api.TextHolder;

public class Element extends TextHolder {

    @SerializedName("key")
    @Expose
    private String key;

    @SerializedName("type")
    @Expose
    private String type;

    /**
     * Stays 0 when the key is absent, so callers cannot tell a missing size from an explicit 0;
     * the same holds for cornerRadius and padding.
     */
    @SerializedName("font_size")
    @Expose
    private int fontSize;

    @SerializedName("text_color")
    @Expose
    private String textColor;

    @SerializedName("background_color")
    @Expose
    private String backgroundColor;

    @SerializedName("font")
    @Expose
    private String font;

    /**
     * Accepts either fontWeight or font_weight in the JSON; if both appear, Gson keeps the last
     * one it reads.
     */
    @SerializedName(value = "fontWeight", alternate = "font_weight")
    @Expose
    private String fontWeight;

    @SerializedName("corner_radius")
    @Expose
    private int cornerRadius;

    @SerializedName("padding")
    @Expose
    private int padding;

    public String getKey() {
        return key;
    }

    public String getType() {
        return type;
    }

    public String getFont() {
        return font;
    }

    public String getFontWeight() {
        return fontWeight;
    }

    public String getTextColor() {
        return textColor;
    }

    public int getFontSize() {
        return fontSize;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public int getPadding() {
        return padding;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }
}
