package com.valsara.app.view.fragment.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.FacebookActivity;
import com.galberia.api.account.EventDetails;
import com.galberia.auth.UserProfile;
import com.google.gson.Gson;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.valsara.app.AppLauncher;
import com.valsara.app.PizzaFactoryApplication;
import com.valsara.app.R;
import com.valsara.app.helper.AppConfig;
import com.valsara.app.view.activity.WelcomeActivity;
import com.valsara.app.view.fragment.PopUpFragment;
import com.valsara.app.view.fragment.TokenWebFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** The More tab's jobs, from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoreJobTest {
    private final AppLauncher host = new AppLauncher();

    @After
    public void tearDown() {
        host.stopBackend();
    }

    /** A returning user (logged in, onboarding done) opens the app and taps the More tab. */
    private void openMoreAsUser() throws Exception {
        host.startBackend();
        host.signIn("ann@example.com", "password1", "Ann");
        String id = PizzaFactoryApplication.getInstance().getComponent().getLocalStore().getAuthInfo().getUserId();
        host.onboarded();
        host.launch(AppLauncher.launcherIntent());
        host.current.findViewById(R.id.navigation_more).performClick();
        host.run(1000);
    }

    /** The app screen on top (library fragments without a view, e.g. Play services', skipped). */
    private Fragment top() {
        List<Fragment> list = ((FragmentActivity) host.current).getSupportFragmentManager().getFragments();
        for (int i = list.size() - 1; ; i--) {
            if (list.get(i).getView() != null) return list.get(i);
        }
    }

    private View view(int id) {
        return top().getView().findViewById(id);
    }

    /** Taps the grid entry of the More menu with this title. */
    private void tapMenu(int title) {
        RecyclerView grid = host.current.findViewById(R.id.more_menu_grid_view);
        String text = host.current.getString(title);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            if (((TextView) item.findViewById(R.id.more_menu_item_title)).getText().toString().equals(text)) {
                item.performClick();
                host.run(1500);
                return;
            }
        }
        throw new AssertionError("no menu entry " + text);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView recycler(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = recycler(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private UserProfile user() {
        return PizzaFactoryApplication.getInstance().getComponent().getLocalStore().getAuthInfo();
    }

    @Test
    public void logOut() throws Exception {
        openMoreAsUser();
        tapMenu(R.string.more_menu_item_logout);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(3000);

        assertTrue(host.current instanceof WelcomeActivity);
        assertNull(user());
        assertTrue(!PizzaFactoryApplication.preferences.getBoolean("is_logged_in", true));
    }

    @Test
    public void logOutAnsweredAfterRotation() throws Exception {
        openMoreAsUser();
        tapMenu(R.string.more_menu_item_logout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        host.recreate();
        host.run(3000);

        assertTrue(!PizzaFactoryApplication.preferences.getBoolean("is_logged_in", true));
    }

    @Test
    public void editProfile() throws Exception {
        openMoreAsUser();
        tapMenu(R.string.more_menu_item_profile);
        assertTrue(top() instanceof EditProfileFragment);

        // Avatar: the camera explanation, the permissions, the cropper, then the upload.
        view(R.id.user_profile_image_edit_button).performClick();
        host.run(500);
        assertTrue(top() instanceof PopUpFragment);
        view(R.id.button).performClick();
        idle();
        ShadowActivity.PermissionsRequest request = shadowOf(host.current).getLastRequestedPermission();
        shadowOf(host.current).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length]; // all PERMISSION_GRANTED
        host.current.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        idle();
        Intent crop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        Intent pick = shadowOf(cropper).getNextStartedActivityForResult().intent;
        File photo = new File(host.current.getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 120, 200));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(cropper).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(host.current).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        host.run(3000);
        String avatar = user().getAvatarRemoteUrl();
        assertNotNull(host.server.getUpload(avatar.substring(avatar.indexOf("/uploads/") + 9)));
        assertTrue(top() instanceof EditProfileFragment);

        // Favourite store through the store picker (location was allowed at sign-up).
        PizzaFactoryApplication.preferences.putBoolean("loc_popup_done", true);
        shadowOf(host.current).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        view(R.id.edit_text_favorite_location).performClick();
        host.run(1500);
        Fragment picker = top();
        RecyclerView stores = recycler(picker.getView());
        stores.findViewHolderForAdapterPosition(0).itemView.performClick();
        host.run(300);
        picker.getView().findViewById(R.id.btn_done).performClick();
        host.run(500);
        String store = ((EditText) view(R.id.edit_text_favorite_location)).getText().toString();

        // Birthday, not set yet, through the date picker.
        view(R.id.dob_parent_view).performClick();
        DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
        birthday.updateDate(1990, Calendar.APRIL, 23);
        birthday.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        ((EditText) view(R.id.edit_text_name)).setText("Ann Lee");
        ((EditText) view(R.id.edit_text_phone)).setText("2175550199");
        view(R.id.button_save_changes).performClick();
        host.run(3000);

        assertEquals("Lee", user().getLastName());
        assertEquals("2175550199", user().getPhone());
        assertEquals("1990-04-23", user().getBirthday());
        assertEquals(store, AppConfig.findLocation(Integer.parseInt(user().getFavouriteLocationIds())).getName());
        assertTrue(top() instanceof MoreFragment);
    }

    @Test
    public void avatarWithCameraAlreadyAllowed() throws Exception {
        openMoreAsUser();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        tapMenu(R.string.more_menu_item_profile);
        view(R.id.user_profile_image_edit_button).performClick();
        idle();

        assertTrue(top() instanceof EditProfileFragment);
        Intent crop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
    }

    @Test
    public void cameraExplanationAfterRotation() throws Exception {
        openMoreAsUser();
        tapMenu(R.string.more_menu_item_profile);
        view(R.id.user_profile_image_edit_button).performClick();
        host.run(500);
        host.recreate();
        host.run(500);

        assertTrue(top() instanceof PopUpFragment);
        assertEquals(host.current.getString(R.string.camera), ((TextView) view(R.id.text)).getText().toString());
    }

    @Test
    public void saveProfileWithoutStoredEmail() throws Exception {
        openMoreAsUser();
        user().setEmail(null);
        tapMenu(R.string.more_menu_item_profile);
        ((EditText) view(R.id.edit_text_name)).setText("Ann Lee");
        ((EditText) view(R.id.edit_text_email)).setText("ann@example.com");
        view(R.id.button_save_changes).performClick();
        host.run(3000);

        assertEquals("ann@example.com", user().getEmail());
        assertTrue(top() instanceof MoreFragment);
    }

    @Test
    public void profileValidation() throws Exception {
        openMoreAsUser();
        tapMenu(R.string.more_menu_item_profile);
        String[][] cases = {
                {"Ann", "ann@example.com", "", "error_full_name"},
                {"Ann Lee", "ann@", "", "error_email"},
                {"Ann Lee", "ann@example.com", "21755", "error_phone"}};
        for (String[] c : cases) {
            ((EditText) view(R.id.edit_text_name)).setText(c[0]);
            ((EditText) view(R.id.edit_text_email)).setText(c[1]);
            ((EditText) view(R.id.edit_text_phone)).setText(c[2]);
            view(R.id.button_save_changes).performClick();
            host.run(300);
            int message = host.current.getResources().getIdentifier(c[3], "string", host.current.getPackageName());
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(host.current.getString(message), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            dialog.dismiss();
        }
        assertTrue(top() instanceof EditProfileFragment);
    }

    @Test
    public void historyEmptyThenRefreshed() throws Exception {
        openMoreAsUser();
        tapMenu(R.string.more_menu_item_history);
        HistoryFragment history = (HistoryFragment) top();
        assertEquals(View.VISIBLE, view(R.id.emptyLayout).getVisibility());

        host.server.addCheckin("ann@example.com", 101, 10);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) view(R.id.swipe_refresh_layout);
        swipe.setRefreshing(true);
        history.onRefresh();
        host.run(2000);

        assertEquals(View.GONE, view(R.id.emptyLayout).getVisibility());
        RecyclerView list = (RecyclerView) view(R.id.history_list_view);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)),
                ((TextView) list.getChildAt(0).findViewById(R.id.history_section_title)).getText().toString());
        assertEquals("Check-in", ((TextView) list.getChildAt(1).findViewById(R.id.history_item_title_text)).getText().toString());
        assertTrue(!swipe.isRefreshing());
    }

    @Test
    public void historyRowReboundToEventWithoutTitle() throws Exception {
        openMoreAsUser();
        Gson gson = new Gson();
        ArrayList<Object> items = new ArrayList<>(Arrays.asList(
                gson.fromJson("{\"date\":\"2026-04-07\",\"event_title\":\"Check-in\",\"event_value\":\"+10 points\",\"description\":\"Visit at Main Street\"}", EventDetails.class),
                gson.fromJson("{\"event_value\":\"+10 points\"}", EventDetails.class)));
        OrderHistoryAdapter adapter = new OrderHistoryAdapter(host.current, items);
        OrderHistoryAdapter.OrderHistoryViewHolder row = adapter.inflateViewHolder(new FrameLayout(host.current), 0);
        adapter.bindItem(row, 0);
        adapter.bindItem(row, 1);

        assertEquals("", row.binding.historyItemTitleText.getText().toString());
        assertEquals("", row.binding.historyItemSubtitleText.getText().toString());
        assertEquals("", row.binding.historyItemTimelineDateText.getText().toString());
    }

    @Test
    public void orderOnline() throws Exception {
        openMoreAsUser();
        host.current.findViewById(R.id.navigation_order).performClick();
        host.run(2000);

        assertTrue(top() instanceof TokenWebFragment);
        WebView web = (WebView) view(R.id.webView);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://localhost:" + host.server.getPort() + "/order?token="));
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertTrue(ShadowLog.getLogsForTag("PIZF").stream().noneMatch(log -> log.msg.contains(url)));
    }

    @Test
    public void orderOnlineAsGuest() throws Exception {
        host.startBackend();
        host.launch(AppLauncher.launcherIntent());
        host.current.findViewById(R.id.guest_button).performClick();
        host.run(2000);
        host.current.findViewById(R.id.navigation_order).performClick();
        host.run(1000);

        assertEquals("http://localhost:" + host.server.getPort() + "/order",
                shadowOf((WebView) view(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void inviteFriends() throws Exception {
        openMoreAsUser();
        tapMenu(R.string.more_menu_item_invite_friends);
        String code = user().getReferralCode().toUpperCase();
        TextView codeText = (TextView) view(R.id.invite_code_text);
        assertEquals(code, codeText.getText().toString());
        codeText.performClick();
        ClipboardManager clipboard = (ClipboardManager) host.current.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // With the Facebook app installed, the picker offers it and the invite goes through its share dialog.
        ResolveInfo facebook = new ResolveInfo();
        facebook.activityInfo = new ActivityInfo();
        facebook.activityInfo.name = "ShareActivity";
        facebook.activityInfo.packageName = "com.facebook.katana";
        facebook.activityInfo.applicationInfo = new ApplicationInfo();
        facebook.activityInfo.applicationInfo.packageName = "com.facebook.katana";
        shadowOf(host.current.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), facebook);
        view(R.id.invite_friends_submit_button).performClick();
        idle();
        RecyclerView targets = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        targets.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent share = shadowOf(host.current).getNextStartedActivity();
        assertEquals(FacebookActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(code));
        closeToMore(R.id.button_right);
    }

    @Test
    public void socialLinksHelpFaqNutritionAbout() throws Exception {
        openMoreAsUser();
        host.current.findViewById(R.id.more_menu_facebook_icon).performClick();
        assertEquals("https://example.com/pizza", shadowOf(host.current).getNextStartedActivity().getDataString());
        host.current.findViewById(R.id.more_menu_twitter_icon).performClick();
        assertEquals("twitter://user?screen_name=valsara", shadowOf(host.current).getNextStartedActivity().getDataString());
        host.current.findViewById(R.id.more_menu_instagram_icon).performClick();
        assertEquals("com.instagram.android", shadowOf(host.current).getNextStartedActivity().getPackage());

        tapMenu(R.string.more_menu_item_need_help);
        view(R.id.need_help_faq_button).performClick();
        host.run(1500);
        assertEquals("http://localhost:" + host.server.getPort() + "/pages/faq",
                shadowOf((WebView) view(R.id.webView)).getLastLoadedUrl());
        host.current.onBackPressed();
        host.run(500);

        view(R.id.need_help_app_feedback_button).performClick();
        Intent chooser = shadowOf(host.current).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        view(R.id.need_help_restaurant_feedback_button).performClick();
        mail = shadowOf(host.current).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("feedback@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        closeToMore(R.id.img_button_right);

        tapMenu(R.string.more_menu_item_nutritional_guide);
        assertEquals("http://localhost:" + host.server.getPort() + "/pages/nutrition",
                shadowOf((WebView) view(R.id.webView)).getLastLoadedUrl());
        closeToMore(R.id.button_left);

        tapMenu(R.string.more_menu_item_about_us);
        assertEquals("Earn a point for every dollar.", ((TextView) view(R.id.about_us_description)).getText().toString());
        closeToMore(R.id.button_left);
    }

    /** The screen's own close/back button returns to the More tab, its tab bar shown. */
    private void closeToMore(int button) {
        view(button).performClick();
        host.run(500);
        assertTrue(top() instanceof MoreFragment);
        assertEquals(View.VISIBLE, host.current.findViewById(R.id.navigation).getVisibility());
    }
}
