package com.valsara.app.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.InputType;

import com.facebook.FacebookActivity;
import com.google.gson.JsonObject;
import com.valsara.app.AppLauncher;
import com.valsara.app.PizzaFactoryApplication;
import com.valsara.app.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** Log in with Facebook from the welcome screen, then verify the details; and a cancelled sign-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FacebookLoginJobTest {

    private final AppLauncher host = new AppLauncher();

    @After
    public void tearDown() {
        FacebookActivity.setAccount(null);
        host.stopBackend();
    }

    @Test
    public void facebookLoginCreatesUserAndVerifiesDetails() throws Exception {
        host.startBackend();
        FacebookActivity.setAccount(new JSONObject("{\"id\":\"10\",\"name\":\"Ann Lee\",\"email\":\"ann@example.com\"}"));
        signInWithFacebook();
        await(CompleteProfileActivity.class);

        CompleteProfileActivity verify = (CompleteProfileActivity) host.current;
        assertEquals(verify.getString(R.string.verify_details), verify.binding.navBar.title.getText().toString());
        assertEquals("Ann Lee", verify.binding.nameField.getText().toString());
        assertEquals("ann@example.com", verify.binding.emailField.getText().toString());
        assertEquals(InputType.TYPE_NULL, verify.binding.emailField.getInputType());
        // Back only sends the app to the background; the screen stays until the details are sent.
        verify.onBackPressed();
        assertFalse(verify.isFinishing());
        verify.binding.phoneField.setText("2175550199");
        verify.findViewById(R.id.btn_submit).performClick();
        await(TabActivity.class);
        assertTrue(host.current.getIntent().getBooleanExtra("IsFb", false));
        // Then the favourite-store picker (the Facebook order: profile first, store second).
        assertNotNull(((TabActivity) host.current).getSupportFragmentManager().findFragmentByTag("StoreLocatorFragment"));

        JsonObject user = host.server.getProfile("ann@example.com");
        assertEquals("10", user.get("fb_uid").getAsString());
        assertTrue(user.get("facebook_signup").getAsBoolean());
        assertEquals("Lee", user.get("last_name").getAsString());
        assertEquals("2175550199", user.get("phone").getAsString());
    }

    @Test
    public void cancelledFacebookSignInStaysOnWelcome() throws Exception {
        host.startBackend();
        Activity welcome = signInWithFacebook();
        host.run(1000);
        assertTrue(host.current == welcome && !welcome.isFinishing());
        assertFalse(PizzaFactoryApplication.preferences.getBoolean("is_logged_in", false));
    }

    /** Taps the Facebook button and answers it with the Facebook stand-in's sign-in, as the SDK would. */
    private Activity signInWithFacebook() {
        host.launch(AppLauncher.launcherIntent());
        await(WelcomeActivity.class);
        Activity welcome = host.current;
        welcome.findViewById(R.id.facebook_button).performClick();
        ShadowActivity.IntentForResult request = shadowOf(welcome).getNextStartedActivityForResult();
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // answered here, not by the host
        FacebookActivity facebook = Robolectric.buildActivity(FacebookActivity.class, request.intent).create().get();
        shadowOf(welcome).receiveResult(request.intent, shadowOf(facebook).getResultCode(), shadowOf(facebook).getResultIntent());
        return welcome;
    }

    private void await(Class<?> type) {
        for (int i = 0; i < 60 && !type.isInstance(host.current); i++) host.run(500);
        assertTrue(host.current.toString(), type.isInstance(host.current));
    }
}
