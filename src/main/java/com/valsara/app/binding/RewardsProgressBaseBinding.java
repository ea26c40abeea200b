/*
 * Declares the views of a rewards progress layout as public final fields, among them a
 * PizzaProgressView, buttons, icons and text views, plus three protected inputs a subclass reads
 * when binding: earnEnabled, completed and a RewardsHomeFragment. The constructor stores the views
 * it is given once the base ViewDataBinding is set up, and the three abstract setters let callers
 * change the inputs.
 */
package com.valsara.app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valsara.app.view.component.PizzaProgressView;
import com.valsara.app.view.fragment.rewards.RewardsHomeFragment;

/**
 * This class is intended to be used as a super class.
 */
public abstract class RewardsProgressBaseBinding extends ViewDataBinding {
    /**
     * Boxed Booleans, so each may be null until its setter runs.
     */
    protected Boolean earnEnabled;
    protected Boolean completed;
    /**
     * Holds a fragment reference for as long as this binding keeps it; nothing in this type clears
     * it.
     */
    protected RewardsHomeFragment rewardsItem;
    public final Button earnButton;
    public final LinearLayout buttonLayout;
    public final Button secondaryButton;
    public final ImageView checkIcon;
    public final ImageButton questionButton;
    public final ImageView shadowImage;
    public final RelativeLayout pizzaLayout;
    public final PizzaProgressView progressView;
    public final RelativeLayout pointsLayout;
    public final RelativeLayout textLayout;
    public final TextView pointsAText;
    public final TextView pointsBText;
    public final LinearLayout pendingLayout;
    protected RewardsProgressBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, Button earnButton, LinearLayout buttonLayout, Button secondaryButton, ImageView checkIcon, ImageButton questionButton, ImageView shadowImage, RelativeLayout pizzaLayout, PizzaProgressView progressView, RelativeLayout pointsLayout, RelativeLayout textLayout, TextView pointsAText, TextView pointsBText, LinearLayout pendingLayout) {
        super(bindingComponent, root, localFieldCount);
        this.earnButton = earnButton;
        this.buttonLayout = buttonLayout;
        this.secondaryButton = secondaryButton;
        this.checkIcon = checkIcon;
        this.questionButton = questionButton;
        this.shadowImage = shadowImage;
        this.pizzaLayout = pizzaLayout;
        this.progressView = progressView;
        this.pointsLayout = pointsLayout;
        this.textLayout = textLayout;
        this.pointsAText = pointsAText;
        this.pointsBText = pointsBText;
        this.pendingLayout = pendingLayout;
    }

    /**
     * The setters take boxed or object values, so callers may pass null instead of false.
     */
    public abstract void setRewardsItem(RewardsHomeFragment rewardsItem);

    public abstract void setEarnEnabled(Boolean earnEnabled);

    public abstract void setCompleted(Boolean completed);

}
