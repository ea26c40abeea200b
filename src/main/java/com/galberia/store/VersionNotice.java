/*
 * Holds a version notice read by Gson: note text, notification_style, and force_upgrade, which
 * reads false when absent. None of the fields has @Expose, so an expose-only Gson would leave all
 * three unset.
 */
package com.galberia.store;

import com.google.gson.annotations.SerializedName;
import com.galberia.api.TextHolder;

public class VersionNotice extends TextHolder {

    @SerializedName(value = "note")
    private String note;

    @SerializedName(value = "notification_style")
    private String notificationStyle;

    @SerializedName(value = "force_upgrade")
    private boolean forceUpgrade;

    public String getNote() {
        return note;
    }

    public String getNotificationStyle() {
        return notificationStyle;
    }

    public boolean isForceUpgrade() {
        return forceUpgrade;
    }
}
