/*
 * Base screen that locks portrait orientation, keeps the application object, and lays a progress
 * overlay over the window. Subclasses toggle the overlay with showProgress and hideProgress around
 * network calls. While the overlay shows, the back key is ignored, and permission results are
 * passed on to each added fragment.
 */
package com.valsara.app.view.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.valsara.app.PizzaFactoryApplication;
import com.valsara.app.R;

import java.util.List;

public class BaseActivity extends AppCompatActivity {
    private View progressView;
    protected PizzaFactoryApplication app;

    public void hideProgress() {
        // Skipped once the activity is finishing, and does nothing before onCreate has inflated
        // the overlay.
        if (!this.isFinishing() && (progressView != null)) {
            progressView.setVisibility(View.GONE);
        }
    }

    public void showProgress() {
        if (this.isFinishing()) {
            return;
        }
        if (progressView != null) {
            // The overlay is raised above its sibling views so the spinner draws over anything
            // added to the root after it.
            progressView.bringToFront();
            progressView.setVisibility(View.VISIBLE);
        }
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is closed through the focused view's window token; with nothing focused
        // there is no token and the call is skipped.
        if (imm != null && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses are ignored while the progress overlay is visible, so the user cannot leave
        // the screen while a request is in progress.
        if (progressView.getVisibility() == View.VISIBLE) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the manifest's application class to be PizzaFactoryApplication;
        // otherwise onCreate throws ClassCastException.
        app = (PizzaFactoryApplication) getApplicationContext();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        if (progressView == null) {
            // The overlay is attached to the window's root view rather than the content frame, so
            // a subclass calling setContentView does not remove it.
            ViewGroup layout = (ViewGroup) this.findViewById(android.R.id.content).getRootView();
            LayoutInflater inflater = getLayoutInflater();
            // Inflated with no parent, so the layout root's own params are dropped and addView
            // gives it default ones.
            progressView = inflater.inflate(R.layout.layout_progress_bar, null);
            layout.addView(progressView);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every added fragment receives the same result, so each fragment must check requestCode
        // to find its own request.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if ((fragment != null) && fragment.isAdded()) {
                    fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
