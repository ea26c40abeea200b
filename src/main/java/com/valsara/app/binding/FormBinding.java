/*
 * Holds the views of a profile form: name, email, phone, birthday and invite code fields, a submit
 * button, a scroll view and an included NavBarBinding. It also declares two bindable variables.
 * Subclasses implement setModel and setVisible to store a UserProfile and a visibility flag and
 * schedule a rebind.
 */
package com.valsara.app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galberia.auth.UserProfile;

public abstract class FormBinding extends ViewDataBinding {
  @NonNull
  public final Button submitButton;

  @NonNull
  public final EditText birthdayField;

  @NonNull
  public final EditText emailField;

  @NonNull
  public final EditText inviteCodeField;

  @NonNull
  public final EditText nameField;

  @NonNull
  public final EditText phoneField;

  @NonNull
  public final NavBarBinding navBar;

  @NonNull
  public final ScrollView scrollView;

  protected UserProfile model;

  /**
   * Boxed Boolean, so it can be null as well as true or false; readers must check for null before
   * unboxing.
   */
  protected Boolean visible;

  protected FormBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button submitButton, EditText birthdayField, EditText emailField, EditText inviteCodeField,
      EditText nameField, EditText phoneField, NavBarBinding navBar, ScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.birthdayField = birthdayField;
    this.emailField = emailField;
    this.inviteCodeField = inviteCodeField;
    this.nameField = nameField;
    this.phoneField = phoneField;
    this.navBar = navBar;
    // Marks navBar's binding as contained in this one, so its rebind requests go through this
    // binding.
    setContainedBinding(this.navBar);
    this.scrollView = scrollView;
  }

  public abstract void setModel(@Nullable UserProfile model);

  public abstract void setVisible(@Nullable Boolean visible);
}
