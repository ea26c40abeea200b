/*
 * Declares the views and bindable variables of a single text field screen: a Material text input,
 * its layout and an included LabelsBaseBinding. Subclasses implement setState and setModel to
 * store a Task and a UserProfile and request a rebind.
 */
package com.valsara.app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valsara.app.Task;
import com.galberia.auth.UserProfile;

public abstract class TextFieldBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText textInput;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final LabelsBaseBinding onboardLayout;

  /**
   * Task that TextFieldBindingImpl runs on text changes; while it is null, edits trigger nothing.
   */
  protected Task mState;

  protected UserProfile mModel;

  protected TextFieldBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText textInput, TextInputLayout inputLayout, LabelsBaseBinding onboardLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textInput = textInput;
    this.inputLayout = inputLayout;
    this.onboardLayout = onboardLayout;
    // Links the included binding, so its rebinds go through this one.
    setContainedBinding(this.onboardLayout);
  }

  public abstract void setState(@Nullable Task state);

  public abstract void setModel(@Nullable UserProfile model);
}
