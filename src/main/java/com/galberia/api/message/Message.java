/*
 * Model of one message read from JSON, with nested background, hero and call-to-action objects.
 * Scalar fields are strings except the dismissable flag and the long message_id. Nested objects
 * and lists are null when their keys are absent.
 */
package com.galberia.api.message;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class Message {

    @SerializedName("background_content")
    @Expose
    private BackgroundContent backgroundContent;

    @SerializedName("body")
    @Expose
    private String body;

    /**
     * Initialized to null, not an empty list, so callers of getCta must handle null when the JSON
     * has no cta key.
     */
    @SerializedName("cta")
    @Expose
    private List<CallToAction> cta = null;

    /**
     * Primitive boolean, so a missing dismissable key reads as false.
     */
    @SerializedName("dismissable")
    @Expose
    private boolean dismissable;

    @SerializedName("hero_content")
    @Expose
    private HeroContent heroContent;

    /**
     * Launch, creation and read times are kept as raw strings and never parsed here.
     */
    @SerializedName("launch_time")
    @Expose
    private String launchTime;

    @SerializedName("message_type")
    @Expose
    private String messageType;

    @SerializedName("style_url")
    @Expose
    private String styleUrl;

    @SerializedName("subtitle")
    @Expose
    private String subtitle;

    @SerializedName("title")
    @Expose
    private String title;

    /**
     * Stored as a long; an absent message_id yields 0.
     */
    @SerializedName("message_id")
    @Expose
    private long messageId;

    @SerializedName("created_at")
    @Expose
    private String createdAt;

    @SerializedName("read_at")
    @Expose
    private String readAt;

    @SerializedName("tags")
    @Expose
    private List<String> tags = null;

    public BackgroundContent getBackgroundContent() {
        return backgroundContent;
    }

    public String getBody() {
        return body;
    }

    /**
     * Returns the list itself, not a copy, so edits by a caller change this message.
     */
    public List<CallToAction> getCta() {
        return cta;
    }

    public boolean getDismissable() {
        return dismissable;
    }

    public HeroContent getHeroContent() {
        return heroContent;
    }

    public String getLaunchTime() {
        return launchTime;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getStyleUrl() {
        return styleUrl;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public long getMessageId() {
        return messageId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getReadAt() {
        return readAt;
    }

}
