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
    private String clientId = null;
    private String signingKey = null;

    public static GalberiaApplication getInstance() {
        return instance;
    }

    public void initialize() {
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setSigningKey(String signingKey) {
        this.signingKey = signingKey;
    }

    public String getClientId() {
        return clientId;
    }

    public String getSigningKey() {
        return signingKey;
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
