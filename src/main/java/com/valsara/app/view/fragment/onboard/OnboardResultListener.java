/*
 * Callback through which onboarding pages hand over their result, here a profile.
 */
package com.valsara.app.view.fragment.onboard;

public interface OnboardResultListener {
    void onResult(Object result);
}
