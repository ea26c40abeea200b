/*
 * Describes one call-to-action on a message, with its link, label and two separate type strings
 * read from distinct JSON keys.
 */
package com.galberia.api.message;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CallToAction {

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("link")
    @Expose
    private String link;

    @SerializedName("label")
    @Expose
    private String label;

    /**
     * Bound to cta_type, a key separate from type above; both values are kept and returned
     * independently.
     */
    @SerializedName("cta_type")
    @Expose
    private String ctaType;

    public String getType() {
        return type;
    }

    public String getLink() {
        return link;
    }

    public String getLabel() {
        return label;
    }

    public String getCtaType() {
        return ctaType;
    }

}
