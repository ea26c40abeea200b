/*
 * Page calls that the host uses to focus input and restore the title margin.
 */
package com.valsara.app.view.fragment.onboard;

public interface OnboardStep {
    void focusInput();
    void resetMargin();
}
