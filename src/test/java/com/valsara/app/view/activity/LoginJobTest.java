package com.valsara.app.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.valsara.app.AppLauncher;
import com.valsara.app.PizzaFactoryApplication;
import com.valsara.app.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Log in from the welcome screen: email page, password page (show/hide, reset mail, wrong then right password). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginJobTest {

    private final AppLauncher host = new AppLauncher();

    @After
    public void tearDown() {
        host.stopBackend();
    }

    @Test
    public void logInAfterResetAndWrongPassword() throws Exception {
        host.startBackend();
        host.server.addUser("ann@example.com", "password1", "Ann");
        host.launch(AppLauncher.launcherIntent());
        await(WelcomeActivity.class);
        host.current.findViewById(R.id.login_button).performClick();
        await(LoginActivity.class);
        input().setText("ann@example.com");
        next();

        EditText password = input();
        password.setText("password2");
        View show = host.current.findViewById(R.id.btn_hide);
        show.performClick();
        assertNull(password.getTransformationMethod());
        assertEquals(host.current.getString(R.string.hide_password), ((TextView) show).getText().toString());
        show.performClick();
        assertTrue(password.getTransformationMethod() != null);

        host.current.findViewById(R.id.btn_reset).performClick();
        assertEquals(host.current.getString(R.string.password_mailed), awaitDialog());

        next();
        assertEquals("Incorrect email or password", awaitDialog());
        assertTrue(host.current instanceof LoginActivity);

        password.setText("password1");
        next();
        await(TabActivity.class);
        assertTrue(PizzaFactoryApplication.preferences.getBoolean("is_logged_in", false));
    }

    /** The message of the next dialog shown, which is then closed with its button. */
    private String awaitDialog() {
        Dialog shown = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 20 && (ShadowDialog.getLatestDialog() == shown || !ShadowDialog.getLatestDialog().isShowing()); i++) host.run(500);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(300);
        return message;
    }

    private void await(Class<?> type) {
        for (int i = 0; i < 60 && !type.isInstance(host.current); i++) host.run(500);
        assertTrue(host.current.toString(), type.isInstance(host.current));
    }

    private EditText input() {
        return find(host.current.findViewById(R.id.onboarding_fragment_container));
    }

    private static EditText find(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private void next() {
        host.current.findViewById(R.id.next_button).performClick();
        host.run(300);
    }
}
