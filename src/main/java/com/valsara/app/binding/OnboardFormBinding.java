/*
 * Holds public references to an onboarding form's skip button, autofit text layout, input layout
 * and edit text, plus the included labels binding. It also holds a nullable profile model and task
 * handler, set through two abstract setters. Subclasses locate the views and pass them in through
 * the protected constructor.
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

public abstract class OnboardFormBinding extends ViewDataBinding {
  /**
   * Null until setFormModel is called.
   */
  @Nullable
  protected UserProfile formModel;

  /**
   * Null until setClickHandler is called.
   */
  @Nullable
  protected Task clickHandler;

  @NonNull
  public final Button skipButton;

  @NonNull
  public final AutofitLayout editTextLayout;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final TextInputEditText inputEditText;

  @NonNull
  public final LabelsBaseBinding onboardLayout;

  protected OnboardFormBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button skipButton, AutofitLayout editTextLayout,
      TextInputLayout inputLayout, TextInputEditText inputEditText, LabelsBaseBinding onboardLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.skipButton = skipButton;
    this.editTextLayout = editTextLayout;
    this.inputLayout = inputLayout;
    this.inputEditText = inputEditText;
    this.onboardLayout = onboardLayout;
    // Registers the included labels binding as a child right after it is stored.
    setContainedBinding(this.onboardLayout);
  }

  public abstract void setClickHandler(@Nullable Task clickHandler);

  public abstract void setFormModel(@Nullable UserProfile formModel);

}
