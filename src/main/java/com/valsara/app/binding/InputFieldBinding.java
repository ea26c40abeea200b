/*
 * Base class for a single text-input form. It holds public references to the edit text, its input
 * layout and the included labels binding, plus a nullable profile model and task handler that
 * subclasses bind through the two abstract setters.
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

public abstract class InputFieldBinding extends ViewDataBinding {
  @Nullable
  protected UserProfile formModel;

  /**
   * Stays null until setClickHandler is called.
   */
  @Nullable
  protected Task clickHandler;

  @NonNull
  public final TextInputEditText inputEditText;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final LabelsBaseBinding onboardLayout;

  protected InputFieldBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextInputEditText inputEditText, TextInputLayout inputLayout,
      LabelsBaseBinding onboardLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inputEditText = inputEditText;
    this.inputLayout = inputLayout;
    this.onboardLayout = onboardLayout;
    // Registers the included labels binding as a child of this one right after it is stored.
    setContainedBinding(this.onboardLayout);
  }

  public abstract void setClickHandler(@Nullable Task clickHandler);

  public abstract void setFormModel(@Nullable UserProfile formModel);

}
