package com.galberia.contentprovider;

import android.content.Context;

/**
 * Names of the admin URL provider: its content URI (authority declared in the manifest) and the
 * columns of its single row.
 */
public class AdminUrlStore {
    public static final String[] columns = {"_id", "CONTENT_SERVER"};
    private final String adminUrl;

    public AdminUrlStore(Context context) {
        this.adminUrl = "content://" + context.getPackageName() + ".galberia/server";
    }

    public String getAdminUrl() {
        return adminUrl;
    }
}
