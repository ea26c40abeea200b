package com.galberia.config;

import static org.junit.Assert.assertEquals;

import com.galberia.app.GalberiaApplication;
import com.galberia.prefs.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The server URL the app starts with, through the preferences the component provides. */
@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    private final GalberiaApplication app = (GalberiaApplication) RuntimeEnvironment.getApplication();
    private final PreferenceStore prefs = app.getComponent().getPreferences();

    @Test
    public void firstStartTakesTheDevelopmentUrlAndCachesIt() {
        // onCreate already ran initServerUrl on empty preferences (isTesting is true).
        assertEquals("http://localhost:8089/", AppConfig.getServerUrl());
        assertEquals("http://localhost:8089/", prefs.getString("SP_CACHE_SERVER"));
    }

    @Test
    public void cachedUrlWinsOverTheResources() {
        prefs.putString("SP_CACHE_SERVER", "http://cached.example/");
        AppConfig.initServerUrl(app, prefs);
        assertEquals("http://cached.example/", AppConfig.getServerUrl());
    }

    @Test
    public void adminUrlWinsOverTheCache() {
        prefs.putString("GALBERIA_ADMIN_URL", "http://admin.example/");
        AppConfig.initServerUrl(app, prefs);
        assertEquals("http://admin.example/", AppConfig.getServerUrl());
    }
}
