package com.valsara.app.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.valsara.app.AppLauncher;
import com.valsara.app.R;
import com.valsara.app.view.fragment.PopUpFragment;
import com.valsara.app.view.fragment.location.StoreLocatorFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Sign up from the welcome screen, then the favourite-store picker and the complete-profile screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignUpJobTest {

    private final AppLauncher host = new AppLauncher();

    @After
    public void tearDown() {
        host.stopBackend();
    }

    @Test
    public void signUpThenPickStoreAndCompleteProfile() throws Exception {
        host.startBackend();
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        host.launch(AppLauncher.launcherIntent());
        await(WelcomeActivity.class);
        host.current.findViewById(R.id.signup_button).performClick();
        await(SignUpActivity.class);
        type(" Ann Lee");
        next();
        type("ann@example.com");
        input().onEditorAction(EditorInfo.IME_ACTION_NEXT);
        host.run(300);
        type("password1");
        next();
        type("FRIEND1");
        host.current.findViewById(R.id.btn_skip).performClick();
        await(TabActivity.class);

        // A new user with a name: the favourite-store picker first (after the location prompt).
        Fragment stores = awaitFragment(StoreLocatorFragment.class);
        awaitFragment(PopUpFragment.class).getView().findViewById(R.id.button).performClick();
        host.run(1000);
        RecyclerView list = find(stores.getView(), RecyclerView.class);
        list.getChildAt(0).performClick();
        host.run(300);
        stores.getView().findViewById(R.id.btn_done).performClick();
        await(CompleteProfileActivity.class);

        CompleteProfileActivity profile = (CompleteProfileActivity) host.current;
        profile.binding.phoneField.setText("2175550199");
        profile.findViewById(R.id.edtxt_dob).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1990, 4, 17);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(300);
        profile.findViewById(R.id.btn_submit).performClick();
        for (int i = 0; i < 20 && !profile.isFinishing(); i++) host.run(500);
        assertTrue(profile.isFinishing());

        JsonObject user = host.server.getProfile("ann@example.com");
        assertEquals("Ann", user.get("first_name").getAsString());
        assertEquals("Lee", user.get("last_name").getAsString());
        assertEquals("", user.get("invite_code").getAsString());
        assertEquals("101", user.get("favourite_location_ids").getAsString());
        assertEquals("2175550199", user.get("phone").getAsString());
        assertEquals("1990-05-17", user.get("birthday").getAsString());
    }

    @Test
    public void eachPageValidatesItsInput() {
        host.launch(new Intent(RuntimeEnvironment.getApplication(), SignUpActivity.class));
        SignUpActivity signUp = (SignUpActivity) host.current;
        String[][] inputs = {{"Ann", "Ann Lee"}, {"ann@example", "ann@example.com"}, {" 1234567 ", "12345678"}};
        int[] errors = {R.string.error_full_name, R.string.error_email, R.string.error_password};
        for (int page = 0; page < inputs.length; page++) {
            type(inputs[page][0]);
            next();
            assertEquals(page, signUp.currentPage);
            TextInputLayout layout = find(signUp.findViewById(R.id.onboarding_fragment_container), TextInputLayout.class);
            assertEquals(signUp.getString(errors[page]), String.valueOf(layout.getError()));
            type(inputs[page][1]);
            next();
            assertEquals(page + 1, signUp.currentPage);
        }
    }

    private void await(Class<?> type) {
        for (int i = 0; i < 60 && !type.isInstance(host.current); i++) host.run(500);
        assertTrue(host.current.toString(), type.isInstance(host.current));
    }

    private Fragment awaitFragment(Class<? extends Fragment> type) {
        for (int i = 0; i < 20; i++) {
            for (Fragment fragment : ((FragmentActivity) host.current).getSupportFragmentManager().getFragments()) {
                if (type.isInstance(fragment) && fragment.getView() != null) return fragment;
            }
            host.run(500);
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private EditText input() {
        return find(host.current.findViewById(R.id.onboarding_fragment_container), EditText.class);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void type(String text) {
        input().setText(text);
    }

    private void next() {
        host.current.findViewById(R.id.next_button).performClick();
        host.run(300);
    }
}
