/*
 * Declares the views and bindable variables of an input screen: a hide button, an AutofitLayout, a
 * Material text field and an included LabelsBaseBinding. The constructor only stores the views it
 * is given. Subclasses implement setState and setModel, which hold their values in the unprefixed
 * fields model and state.
 */
package com.valsara.app.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valsara.app.Task;
import com.valsara.app.utils.textUtil.AutofitLayout;
import com.galberia.auth.UserProfile;

public abstract class AutofitInputBinding extends ViewDataBinding {
  @NonNull
  public final Button hideButton;

  @NonNull
  public final AutofitLayout autofitLayout;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final TextInputEditText textInput;

  @NonNull
  public final LabelsBaseBinding onboardLayout;

  /**
   * Nullable profile assigned through setModel; nothing in this class reads it.
   */
  protected UserProfile model;

  protected Task state;

  protected AutofitInputBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button hideButton, AutofitLayout autofitLayout,
      TextInputLayout inputLayout, TextInputEditText textInput, LabelsBaseBinding onboardLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hideButton = hideButton;
    this.autofitLayout = autofitLayout;
    this.inputLayout = inputLayout;
    this.textInput = textInput;
    this.onboardLayout = onboardLayout;
    // Links the included binding to this one, so its rebind requests are routed through this
    // binding.
    setContainedBinding(this.onboardLayout);
  }

  public abstract void setState(@Nullable Task state);

  public abstract void setModel(@Nullable UserProfile model);
}
