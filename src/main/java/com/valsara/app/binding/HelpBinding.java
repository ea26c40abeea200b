/*
 * Holds the views of a help screen: a description text, buttons for FAQ, app feedback and
 * restaurant feedback, and an included NavBarBinding. It declares no bindable variables, so the
 * constructor only stores the views and links navBar.
 */
package com.valsara.app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class HelpBinding extends ViewDataBinding {
  @NonNull
  public final Button appFeedbackButton;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final Button faqButton;

  @NonNull
  public final Button restaurantFeedbackButton;

  @NonNull
  public final NavBarBinding navBar;

  protected HelpBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button appFeedbackButton, TextView descriptionText, Button faqButton,
      Button restaurantFeedbackButton, NavBarBinding navBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appFeedbackButton = appFeedbackButton;
    this.descriptionText = descriptionText;
    this.faqButton = faqButton;
    this.restaurantFeedbackButton = restaurantFeedbackButton;
    this.navBar = navBar;
    // Links navBar's binding to this one, so its rebinds run through this binding.
    setContainedBinding(this.navBar);
  }
}
