package com.valsara.app.view.fragment.rewards;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galberia.app.GalberiaApplication;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.valsara.app.AppLauncher;
import com.valsara.app.PizzaFactoryApplication;
import com.valsara.app.R;
import com.valsara.app.utils.AppUtils;
import com.valsara.app.view.activity.TabActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * Earning points from the Rewards tab against the backend stand-in: scanning a code (the camera
 * fed one frame holding it), typing it, or photographing a receipt; plus the empty and refused
 * typed-code paths.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EarnPointsJobTest {
    private final AppLauncher host = new AppLauncher();
    private TabActivity tab;

    @After
    public void tearDown() {
        host.stopBackend();
    }

    @Test
    public void scanShowsMemberCodeAndChecksInWithTheScannedCode() throws Exception {
        openEarnScreen();
        // The member QR code on screen is the signed-in user's.
        Bitmap qr = bitmapOf(top().getView().findViewById(R.id.barcode));
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String shown = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertEquals(GalberiaApplication.getInstance().getComponent().getLocalStore().getAuthInfo().getUserAsQrcode(), shown);

        scan(host.server.issueBarcode(101, 25));
        grantPermissions();               // location, then a fix
        locationFix();
        assertEquals("25", pointsShown());
    }

    @Test
    public void scanWithCameraAlreadyAllowedStaysOnEarn() throws Exception {
        openEarnScreen();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(R.id.btn_scan);
        assertTrue(host.run(1000) instanceof BarcodeScanningActivity);
        assertTrue(top() instanceof EarnPointsFragment);
    }

    @Test
    public void scanWithoutNetworkIsRefusedOnceNotAtEveryFix() throws Exception {
        openEarnScreen();
        scan(host.server.issueBarcode(101, 25));
        grantPermissions();
        shadowOf((ConnectivityManager) tab.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        int shown = ShadowDialog.getShownDialogs().size();
        locationFix();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        locationFix();
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        assertEquals(tab.getString(R.string.no_internet), dialogMessage());
    }

    @Test
    public void typedCodeChecksInAfterLocationPermission() throws Exception {
        openEarnScreen(false);
        String code = host.server.issueBarcode(101, 40);
        click(R.id.btn_manually);
        assertTrue(top() instanceof EarnManuallyFragment);
        ((EditText) top().getView().findViewById(R.id.edit_barcode)).setText(code);
        click(R.id.btn_done);
        // The result reaches LocationPermissionHelper's stored callback through the fragment.
        grantPermissions();
        locationFix();
        assertEquals("40", pointsShown());
    }

    @Test
    public void emptyAndRefusedTypedCodesShowErrors() throws Exception {
        openEarnScreen(false);
        click(R.id.btn_manually);
        ShadowActivity.PermissionsRequest asked = shadowOf(tab).getLastRequestedPermission();
        click(R.id.btn_done);
        assertEquals(tab.getString(R.string.error_barcode), dialogMessage());
        assertSame(asked, shadowOf(tab).getLastRequestedPermission());

        ((EditText) top().getView().findViewById(R.id.edit_barcode)).setText("NOTACODE");
        click(R.id.btn_done);
        grantPermissions();
        locationFix();
        assertEquals("This code is not valid or has already been used", dialogMessage());
        assertTrue(top() instanceof EarnManuallyFragment);
    }

    @Test
    public void receiptPhotoIsUploadedAndChecksIn() throws Exception {
        openEarnScreen();
        // The binding shows this button in visits mode only; the tap goes to the listener the
        // screen sets on it.
        click(R.id.btn_nobarcode);
        pickStore("Lake Road");           // only image-evidence stores are listed
        click(R.id.button);
        grantPermissions();
        CameraActivity camera = (CameraActivity) host.run(1000);
        Bitmap receipt = Bitmap.createBitmap(120, 200, Bitmap.Config.ARGB_8888);
        receipt.eraseColor(Color.WHITE);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        receipt.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        camera.onPictureTaken(jpeg.toByteArray(), null);   // the camera's picture
        returnResult(camera);
        host.run(3000);
        PointsFragment points = (PointsFragment) top();
        assertEquals("10", pointsShown());
        // The stand-in checks in a receipt only once its photo was uploaded; it awaits review.
        assertEquals(View.VISIBLE, points.getView().findViewById(R.id.txt_info).getVisibility());
    }

    // ---- the user's steps ----

    /**
     * A returning user (signed in, onboarding steps done), on the Rewards tab: Earn, the store
     * picker (answering its location prompt), Main Street, Done: the earn screen.
     */
    private void openEarnScreen() throws Exception {
        openEarnScreen(true);
    }

    private void openEarnScreen(boolean allowLocationAtPicker) throws Exception {
        host.startBackend();
        host.signIn("ann@example.com", "password1", "Ann");
        host.onboarded();
        PizzaFactoryApplication.preferences.putBoolean("loc_popup_done", true);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        host.launch(AppLauncher.launcherIntent());
        tab = (TabActivity) host.current;
        tab.findViewById(R.id.navigation_rewards).performClick();
        host.run(1500);
        click(R.id.btn_earn);
        if (allowLocationAtPicker) grantPermissions(); else denyPermissions();
        pickStore("Main Street");
        assertTrue(top() instanceof EarnPointsFragment);
    }

    private void pickStore(String name) {
        RecyclerView list = findList(top().getView());
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), name)) row = list.getChildAt(i);
            assertFalse(name.equals("Lake Road") && hasText(list.getChildAt(i), "Main Street"));
        }
        assertNotNull(name, row);
        row.performClick();
        host.run(300);
        click(R.id.btn_done);
    }

    /** The screen on top (headless fragments, such as Play services' lifecycle one, skipped). */
    private Fragment top() {
        List<Fragment> list = tab.getSupportFragmentManager().getFragments();
        for (int i = list.size() - 1; ; i--) {
            if (list.get(i).getView() != null) return list.get(i);
        }
    }

    /** Scan, the camera popup and permission, and the camera's frame showing the code. */
    private void scan(String code) throws Exception {
        click(R.id.btn_scan);
        click(R.id.button);
        grantPermissions();
        BarcodeScanningActivity scanner = (BarcodeScanningActivity) host.run(1000);
        scanner.onFrame(AppUtils.createQrCode(code));
        host.run(500);
        returnResult(scanner);
    }

    private void click(int id) {
        top().getView().findViewById(id).performClick();
        host.run(1000);
    }

    private void grantPermissions() {
        answerPermissions(PackageManager.PERMISSION_GRANTED);
    }

    private void denyPermissions() {
        answerPermissions(PackageManager.PERMISSION_DENIED);
    }

    /** Answers what the app last asked for, as the system's permission prompt does. */
    private void answerPermissions(int answer) {
        ShadowActivity.PermissionsRequest request = shadowOf(tab).getLastRequestedPermission();
        assertNotNull(request);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, answer);
        if (answer == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        Intent data = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        ReflectionHelpers.callInstanceMethod(Activity.class, tab, "dispatchActivityResult",
                ClassParameter.from(String.class, "@android:requestPermissions:"),
                ClassParameter.from(int.class, request.requestCode),
                ClassParameter.from(int.class, Activity.RESULT_OK),
                ClassParameter.from(Intent.class, data),
                ClassParameter.from(String.class, "permission prompt"));
        host.run(1000);
    }

    private void locationFix() {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.799);
        here.setLongitude(-89.644);
        here.setAccuracy(5);
        here.setTime(System.currentTimeMillis());
        here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) tab.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        host.run(2000);
    }

    /** Hands a finished camera screen's result back to the earn screen. */
    private void returnResult(Activity child) {
        assertTrue(child.isFinishing());
        ShadowActivity shadow = shadowOf(child);
        shadowOf(tab).receiveResult(shadowOf(tab).getNextStartedActivityForResult().intent, shadow.getResultCode(), shadow.getResultIntent());
        host.current = tab;
        host.run(1000);
    }

    private String pointsShown() {
        assertTrue(String.valueOf(top()), top() instanceof PointsFragment);
        return ((TextView) top().getView().findViewById(R.id.txt_points)).getText().toString();
    }

    private String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.dismiss();
        return message;
    }

    private static Bitmap bitmapOf(ImageView view) {
        return ((android.graphics.drawable.BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
