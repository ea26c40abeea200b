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
     * Toolbar header with back and close buttons, side containers, a title and a content frame. No
     * data is bound in this type.
     */
    public final ImageButton backButton;
    public final LinearLayout leftContainer;
    public final LinearLayout rightContainer;
    public final ImageButton closeButton;
    public final FrameLayout contentFrame;
    public final RelativeLayout headerLayout;
    public final Toolbar toolbar;
    public final TextView titleText;
    /**
     * Views are passed in this fixed order, and subclasses must match it when calling the
     * constructor.
     */
    protected OnboardingFragmentBinding(DataBindingComponent bindingComponent, View mRoot, int code, ImageButton backButton, LinearLayout leftContainer, LinearLayout rightContainer, ImageButton closeButton, FrameLayout contentFrame, RelativeLayout headerLayout, Toolbar toolbar, TextView titleText) {
        super(bindingComponent, mRoot, code);
        this.backButton = backButton;
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
        this.closeButton = closeButton;
        this.contentFrame = contentFrame;
        this.headerLayout = headerLayout;
        this.toolbar = toolbar;
        this.titleText = titleText;
    }
}
