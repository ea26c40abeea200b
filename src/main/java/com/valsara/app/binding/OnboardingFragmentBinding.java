package com.valsara.app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * This class is intended to be used as a super class.
 */
public abstract class OnboardingFragmentBinding extends ViewDataBinding {
    /**
     * Toolbar with a title, back and next buttons, the bottom layout, the page dots and the frame
     * that holds the page fragment. No data is bound in this type.
     */
    public final ImageButton backButton;
    public final LinearLayout bottomLayout;
    public final LinearLayout dotsLayout;
    public final ImageButton nextButton;
    public final FrameLayout contentFrame;
    public final RelativeLayout rootLayout;
    public final Toolbar toolbar;
    public final TextView titleText;
    /**
     * Views are passed in this fixed order, and subclasses must match it when calling the
     * constructor.
     */
    protected OnboardingFragmentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageButton backButton, LinearLayout bottomLayout, LinearLayout dotsLayout, ImageButton nextButton, FrameLayout contentFrame, RelativeLayout rootLayout, Toolbar toolbar, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.bottomLayout = bottomLayout;
        this.dotsLayout = dotsLayout;
        this.nextButton = nextButton;
        this.contentFrame = contentFrame;
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
        this.titleText = titleText;
    }
}
