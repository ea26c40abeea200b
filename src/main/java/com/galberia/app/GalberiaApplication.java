package com.galberia.app;

import android.app.Application;

import com.galberia.component.AppComponent;
import com.galberia.component.AppComponentImpl;
import com.galberia.config.AppConfig;
import com.galberia.di.ContextModule;
import com.galberia.prefs.PreferenceStore;

public class GalberiaApplication extends Application {
    private AppComponent component;
    public static GalberiaApplication instance = null;
    private String authToken = null;
    private String userId = null;

    public static GalberiaApplication getInstance() {
        return instance;
    }

    public void initialize() {
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getAppUserId() {
        return userId;
    }

    public AppComponent getComponent() {
        if (component == null) {
            component = AppComponentImpl.builder()
                    .contextModule(new ContextModule(this))
                    .build();
        }
        return component;
    }

    public void onAppReady() {}

    public PreferenceStore getPreferences() {
        return getComponent().getPreferences();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initialize();
        AppConfig.initServerUrl(this, getComponent().getPreferences());
    }
}
