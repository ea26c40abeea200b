package com.galberia.config;

import android.content.Context;
import android.text.TextUtils;

import com.galberia.ResourceIds;
import com.galberia.prefs.PreferenceStore;

public class AppConfig {
    private static String serverUrl = "";

    public static String getServerUrl() {
        return serverUrl;
    }

    public static void initServerUrl(Context context, PreferenceStore prefStorage) {
        String serverUrl = "";
        String savedUrl = "";

        if (!TextUtils.isEmpty(prefStorage.getString("GALBERIA_ADMIN_URL"))) {
            savedUrl = prefStorage.getString("GALBERIA_ADMIN_URL");
        }else {
            boolean isServerSaved = prefStorage.getBoolean("SP_CACHE_IS_SERVER_SAVED",false);
            if (!isServerSaved) {
                serverUrl = context.getResources().getBoolean(ResourceIds.FlagIds.isTesting) ? context.getString(ResourceIds.StringIds.BASE_DEVELOPMENT_API) :
                        context.getString(ResourceIds.StringIds.BASE_PRODUCTION_API);
                prefStorage.putString("SP_CACHE_SERVER",serverUrl);
                prefStorage.putBoolean("SP_CACHE_IS_SERVER_SAVED",true);
                savedUrl = serverUrl;
            }else {
                savedUrl = prefStorage.getString("SP_CACHE_SERVER");
            }
        }

        AppConfig.serverUrl = savedUrl;
    }

}
