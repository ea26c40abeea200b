/*
 * Holds the target URL and its form fields for a presigned upload; it does not extend TextHolder,
 * so it carries no text.
 */
package com.galberia.api.account;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Presigned upload return data class for Galberia.
 *
 */
public class PresignedUpload {

    @SerializedName("url")
    @Expose
    private String url;

    /**
     * Null if url_fields is absent from the JSON.
     */
    @SerializedName("url_fields")
    @Expose
    private UploadFormFields urlFields;

    public String getUrl() {
        return url;
    }

    public UploadFormFields getUrlFields() {
        return urlFields;
    }
}
