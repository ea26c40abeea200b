/*
 * Holds public references to every view of the profile edit screen. These include the name, email,
 * phone and favorite-location edit texts, the date-of-birth field, and the lock icons and parent
 * views for the date-of-birth and email rows. They also include the profile image with its card
 * and edit button, two labels, the save button and the included nav bar binding. There are no
 * variables, so the class only gives typed view access.
 */
package com.valsara.app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ProfileEditBinding extends ViewDataBinding {
  @NonNull
  public final Button saveChangesButton;

  @NonNull
  public final ImageView dobLockIcon;

  @NonNull
  public final RelativeLayout dobParentView;

  /**
   * Typed as a TextView, unlike the other four input fields, which are EditTexts.
   */
  @NonNull
  public final TextView dobEditText;

  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final EditText favoriteLocationEditText;

  @NonNull
  public final EditText nameEditText;

  @NonNull
  public final EditText phoneEditText;

  @NonNull
  public final ImageView emailLockIcon;

  @NonNull
  public final RelativeLayout emailParentView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final NavBarBinding navBar;

  @NonNull
  public final TextView userEmailLabel;

  @NonNull
  public final TextView userNameLabel;

  @NonNull
  public final ImageView userProfileImage;

  @NonNull
  public final CardView userProfileImageContainer;

  @NonNull
  public final ImageButton userProfileImageEditButton;

  /**
   * Takes seventeen view arguments and stores each in the field of the same name. Several share a
   * type, so a caller that swaps two arguments still compiles but wires the wrong views.
   */
  protected ProfileEditBinding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, Button saveChangesButton, ImageView dobLockIcon,
      RelativeLayout dobParentView, TextView dobEditText, EditText emailEditText,
      EditText favoriteLocationEditText, EditText nameEditText, EditText phoneEditText,
      ImageView emailLockIcon, RelativeLayout emailParentView, ScrollView scrollView,
      NavBarBinding navBar, TextView userEmailLabel, TextView userNameLabel,
      ImageView userProfileImage, CardView userProfileImageContainer,
      ImageButton userProfileImageEditButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.saveChangesButton = saveChangesButton;
    this.dobLockIcon = dobLockIcon;
    this.dobParentView = dobParentView;
    this.dobEditText = dobEditText;
    this.emailEditText = emailEditText;
    this.favoriteLocationEditText = favoriteLocationEditText;
    this.nameEditText = nameEditText;
    this.phoneEditText = phoneEditText;
    this.emailLockIcon = emailLockIcon;
    this.emailParentView = emailParentView;
    this.scrollView = scrollView;
    this.navBar = navBar;
    // The nav bar is the only included layout with its own binding, and it is registered here as a
    // child.
    setContainedBinding(this.navBar);
    this.userEmailLabel = userEmailLabel;
    this.userNameLabel = userNameLabel;
    this.userProfileImage = userProfileImage;
    this.userProfileImageContainer = userProfileImageContainer;
    this.userProfileImageEditButton = userProfileImageEditButton;
  }

}
