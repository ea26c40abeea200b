package com.valsara.app.view.fragment.onboard;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.valsara.app.view.activity.BaseOnboardActivity;

/**
 * Base page of the onboarding flow. The page registers itself as the host activity's listener so
 * the activity can focus its input.
 */
public abstract class OnboardFragment extends Fragment implements OnboardStep {

    public OnboardResultListener listener;

    //region Lifecycle
    @Override
    public void E() {
        super.E();
        ((BaseOnboardActivity) o()).listener.focusInput();
    }
    @Override
    public void G() {
        super.G();
    }

    @Override
    public void f() {
        super.f();
        ((BaseOnboardActivity) o()).listener.focusInput();
    }

    @Override
    public void a(Bundle savedState) {
        super.a(savedState);
        ((BaseOnboardActivity) o()).listener = OnboardFragment.this;
    }

    //endregion

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) o().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // This toggles the soft keyboard rather than forcing it hidden, so its effect depends
            // on the current keyboard state.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    @Override
    public void c(boolean isVisibleToUser) {
        super.c(isVisibleToUser);
        // When the page stops being visible, it becomes the activity's listener again and the
        // keyboard is dismissed.
        if (!isVisibleToUser) {
            ((BaseOnboardActivity) o()).listener = this;
            ((BaseOnboardActivity) o()).listener.focusInput();
            hideKeyboard();
        }
    }

    public void setTopMargin(View view, int marginDp) {
        // The dp value is converted to px, for example 10dp is 30px at density 3.
        int marginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginDp, m().getResources().getDisplayMetrics());
        // This cast requires the view to sit inside a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.setMargins(0, marginPx, 0, 0);
        view.setLayoutParams(layoutParams);
    }

    //region Processing Methods
    /**
     * When a page is completed and ready to save input value
     */
    public abstract void saveInput(boolean forward);

    /**
     * Validates currently displayed page before continuing the process
     *
     * @return true if the input value is valid
     */
    public abstract boolean validate(boolean forward);

    /**
     * Validates currently displayed page before continuing the process
     */
    public void goNext() {
        ((BaseOnboardActivity) o()).validateCurrentPage();
    }
    //endregion

    //region Tracking
    /**
     * Returns the screen name for this Onboard fragment
     *
     * @return Screen name for this fragment
     */
    public String getScreenName() {
        // The full class name is used as the screen name, so renaming or moving the class changes
        // what tracking reports.
        return getClass().getName();
    }
    //endregion

    public void onReset() {

    }

}
