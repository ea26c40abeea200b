package com.valsara.app;

/**
 * Attribute sets read by the app's own views.
 */
public final class AppResources {

    public static final class Styleable {
        /**
         * Index 0 minTextSize, 1 precision, 2 sizeToFit (see res/values/support.xml).
         */
        public static final int[] AutofitTextView = R.styleable.AutofitTextView;
    }
}
