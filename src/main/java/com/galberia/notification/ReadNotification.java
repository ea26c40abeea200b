/*
 * Gson target for one notification's id and read_at; a missing id reads as 0, and read_at stays
 * raw text, null when absent.
 */
package com.galberia.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galberia.api.TextHolder;

public class ReadNotification extends TextHolder {

    @Expose
    @SerializedName(value = "id")
    private long id;

    @Expose
    @SerializedName(value = "read_at")
    private String readAt;

    public long getId() {
        return id;
    }

    public String getReadAt() {
        return readAt;
    }
}
