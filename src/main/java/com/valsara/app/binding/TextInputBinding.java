/*
 * Declares the views and bindable variables of a text entry screen: a Material text input, its
 * layout and an included LabelsBaseBinding. Subclasses implement setState and setModel to keep a
 * Task and a UserProfile and request a rebind.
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

public abstract class TextInputBinding extends ViewDataBinding {
  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final TextInputEditText textInput;

  @NonNull
  public final LabelsBaseBinding onboardLayout;

  /**
   * Task read by TextInputBindingImpl when the text changes; null means changes run nothing.
   */
  protected Task mState;

  protected UserProfile mModel;

  protected TextInputBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextInputLayout inputLayout, TextInputEditText textInput,
      LabelsBaseBinding onboardLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inputLayout = inputLayout;
    this.textInput = textInput;
    this.onboardLayout = onboardLayout;
    // Links the included binding, so its rebind requests run through this one.
    setContainedBinding(this.onboardLayout);
  }

  public abstract void setState(@Nullable Task state);

  public abstract void setModel(@Nullable UserProfile model);
}
