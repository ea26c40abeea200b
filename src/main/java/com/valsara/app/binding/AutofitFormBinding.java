/*
 * Declares the views and bindable variables of a form with hide and reset buttons, an
 * AutofitLayout, a Material text field and an included LabelsBaseBinding. A subclass passes the
 * views to the constructor and implements setState and setModel to store a Task and a UserProfile
 * and schedule a rebind.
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

public abstract class AutofitFormBinding extends ViewDataBinding {
  @NonNull
  public final Button hideButton;

  @NonNull
  public final Button resetButton;

  @NonNull
  public final AutofitLayout editLayout;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final TextInputEditText textInput;

  @NonNull
  public final LabelsBaseBinding onboardLayout;

  /**
   * Task that AutofitFormBindingImpl reads when the text input changes; while it is null, text
   * changes run nothing.
   */
  protected Task mState;

  protected UserProfile mModel;

  protected AutofitFormBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button hideButton, Button resetButton, AutofitLayout editLayout,
      TextInputLayout inputLayout, TextInputEditText textInput, LabelsBaseBinding onboardLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hideButton = hideButton;
    this.resetButton = resetButton;
    this.editLayout = editLayout;
    this.inputLayout = inputLayout;
    this.textInput = textInput;
    this.onboardLayout = onboardLayout;
    // Registers the included binding as contained in this one, so its rebind requests are routed
    // through this binding.
    setContainedBinding(this.onboardLayout);
  }

  /**
   * Implementations store the value and mark it dirty; null is accepted.
   */
  public abstract void setState(@Nullable Task state);

  public abstract void setModel(@Nullable UserProfile model);
}
