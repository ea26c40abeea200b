package com.valsara.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.galberia.app.GalberiaApplication;
import com.galberia.auth.LoginResponse;
import com.galberia.auth.UserProfile;
import com.galberia.network.request.feedback.LoginRequest;
import com.galberia.component.AppComponent;
import com.galberia.config.AppConfig;
import com.google.firebase.FirebaseApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.LoyaltyServer;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Starts the app as its host would: the backend stand-in, then the launcher activity from a
 * MAIN/LAUNCHER intent, each activity it starts created through the manifest, the main looper let
 * run, each activity and fragment printed as it comes up, and a PNG of the screen it rests on.
 * `mvn -q test -Dtest=AppLauncher` runs it (the PNG goes to target/screen.png). Job tests use the
 * same host through {@link #startBackend()}, {@link #launch(Intent)} and {@link #run(long)}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    public LoyaltyServer server;
    public Activity current;
    private ActivityController<? extends Activity> controller;
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    private String shown = "";

    /** The backend stand-in on a free port, with the app's client id and key, and the app pointed at it. */
    public LoyaltyServer startBackend() throws Exception {
        GalberiaApplication app = (GalberiaApplication) RuntimeEnvironment.getApplication();
        // Robolectric's device has no Android ID; every real one does (the device-id header uses it).
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549d");
        server = new LoyaltyServer(app.getString(R.string.api_client_id), app.getString(R.string.api_signing_key));
        server.start(0);
        AppComponent component = app.getComponent();
        component.getPreferences().putString("SP_CACHE_SERVER", "http://localhost:" + server.getPort() + "/");
        component.getPreferences().putBoolean("SP_CACHE_IS_SERVER_SAVED", true);
        AppConfig.initServerUrl(app, component.getPreferences());
        return server;
    }

    /** A user of the stand-in, signed in through the app's own login call (its session and "is_logged_in" stored as after the login screen). */
    public void signIn(String email, String password, String firstName) {
        server.addUser(email, password, firstName);
        UserProfile user = new UserProfile();
        user.setEmail(email);
        user.setPassword(password);
        final boolean[] done = {false};
        GalberiaApplication.getInstance().getComponent().getTransactionApi().login(new LoginRequest(user), new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                done[0] = response.isSuccessful();
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                throw new AssertionError(t);
            }
        });
        for (int i = 0; i < 500 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
        }
        if (!done[0]) throw new AssertionError("sign-in failed");
        PizzaFactoryApplication.preferences.putBoolean("is_logged_in", true);
    }

    /** The signed-in user has been through onboarding (favourite store and profile), as a returning user has. */
    public void onboarded() {
        String id = GalberiaApplication.getInstance().getComponent().getLocalStore().getAuthInfo().getUserId();
        PizzaFactoryApplication.preferences.addToStringSet("fav_location_done", id);
        PizzaFactoryApplication.preferences.addToStringSet("profile_done", id);
    }

    public static Intent launcherIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        return intent;
    }

    /** Starts the activity the intent resolves to through the manifest, then lets the app run. */
    public Activity launch(Intent intent) {
        // Android starts the manifest's FirebaseInitProvider with the process; Robolectric does not.
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        try {
            Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
            if (controller != null && current.isFinishing()) controller.pause().stop().destroy();
            controller = Robolectric.buildActivity(type, intent).setup();
            started.add(controller);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        current = controller.get();
        System.out.println("activity: " + current.getClass().getName());
        shown = "";
        run(3000);
        return current;
    }

    /** Recreates the current activity as a rotation does, and follows the new instance. */
    public Activity recreate() {
        current = controller.recreate().get();
        return current;
    }

    /** Lets the main looper and the app's network calls run for about this long, following each activity started. */
    public Activity run(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(current.getPackageName())) {
                return launch(next);
            }
            printFragments();
            sleep(20);
        }
        return current;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private void printFragments() {
        if (!(current instanceof FragmentActivity)) return;
        StringBuilder names = new StringBuilder();
        collect(((FragmentActivity) current).getSupportFragmentManager(), names);
        if (!names.toString().equals(shown)) {
            shown = names.toString();
            System.out.println("fragments: " + shown);
        }
    }

    private static void collect(FragmentManager manager, StringBuilder names) {
        for (Fragment fragment : manager.getFragments()) {
            if (!fragment.isAdded() || fragment.isHidden()) continue;
            names.append(fragment.getClass().getSimpleName()).append(' ');
            collect(fragment.getChildFragmentManager(), names);
        }
    }

    /** Saves a PNG of the current activity's window. */
    public File savePng(String name) throws Exception {
        View root = current.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getAbsolutePath());
        return file;
    }

    /** Stops the stand-in and ends the activities still alive, as the app's process ending would. */
    @After
    public void stopBackend() {
        if (server != null) server.stop();
        for (ActivityController<? extends Activity> each : started) {
            if (!each.get().isDestroyed()) each.pause().stop().destroy();
        }
    }

    /** The start command: the app from its launcher, resting on its first screen. */
    @Test
    public void start() throws Exception {
        startBackend();
        if (System.getProperty("signIn") != null) signIn(System.getProperty("signIn"), "password1", "Ann");
        launch(launcherIntent());
        run(3000);
        savePng("screen.png");
    }
}
