/*
 * Carries the form fields that go with a presigned upload URL, each bound to the JSON key of the
 * same name, including the hyphenated x-amz-* keys. All values are kept as strings and handed back
 * unchanged through the getters.
 */
package com.galberia.api.account;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Presigned upload form with all the data to generate the HTML form fields
 *
 */
public class UploadFormFields {

    /**
     * Each field is null if its key is missing from the JSON.
     */
    @SerializedName("key")
    @Expose
    private String key;

    @SerializedName("success_action_status")
    @Expose
    private String successActionStatus;

    @SerializedName("policy")
    @Expose
    private String policy;

    @SerializedName("x-amz-credential")
    @Expose
    private String amzCredential;

    @SerializedName("x-amz-algorithm")
    @Expose
    private String amzAlgorithm;

    @SerializedName("x-amz-date")
    @Expose
    private String amzDate;

    @SerializedName("x-amz-signature")
    @Expose
    private String amzSignature;

    public String getKey() {
        return key;
    }

    public String getSuccessActionStatus() {
        return successActionStatus;
    }

    public String getPolicy() {
        return policy;
    }

    public String getAmzCredential() {
        return amzCredential;
    }

    public String getAmzAlgorithm() {
        return amzAlgorithm;
    }

    public String getAmzDate() {
        return amzDate;
    }

    public String getAmzSignature() {
        return amzSignature;
    }
}
