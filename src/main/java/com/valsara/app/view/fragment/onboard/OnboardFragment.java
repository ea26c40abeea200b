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
 * Base page of the onboarding flow. The page registers itself as the host activity's current
 * step so the activity can focus its input.
 */
public abstract class OnboardFragment extends Fragment implements OnboardStep {

    public OnboardResultListener listener;

    //region Lifecycle
    @Override
    public void onResume() {
        super.onResume();
        ((BaseOnboardActivity) getActivity()).currentStep.focusInput();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        ((BaseOnboardActivity) getActivity()).currentStep.focusInput();
    }

    @Override
    public void onActivityCreated(Bundle savedState) {
        super.onActivityCreated(savedState);
        ((BaseOnboardActivity) getActivity()).currentStep = OnboardFragment.this;
    }

    //endregion

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hides the soft keyboard whatever its current state.
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the page stops being visible, it becomes the activity's current step again and the
        // keyboard is dismissed.
        if (!isVisibleToUser) {
            ((BaseOnboardActivity) getActivity()).currentStep = this;
            ((BaseOnboardActivity) getActivity()).currentStep.focusInput();
            hideKeyboard();
        }
    }

    public void setTopMargin(View view, int marginDp) {
        // The dp value is converted to px, for example 10dp is 30px at density 3.
        int marginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginDp, getContext().getResources().getDisplayMetrics());
        // This cast requires the view to sit inside a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.setMargins(0, marginPx, 0, 0);
        view.setLayoutParams(layoutParams);
    }

    //region Processing Methods
    /**
     * When a page is completed and ready to save input value
     */
    public abstract void saveInput(boolean completed);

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
        ((BaseOnboardActivity) getActivity()).validateCurrentPage();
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
