/*
 * Holds public references to the invite-friends screen's views: the invite code text, its
 * description, the tap hint and the submit button inside a scroll view, plus the included nav bar
 * binding. There are no variables, so the class only gives typed view access.
 */
package com.valsara.app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class InviteFriendsBinding extends ViewDataBinding {
  @NonNull
  public final TextView inviteCodeDescription;

  @NonNull
  public final TextView inviteCodeText;

  @NonNull
  public final Button inviteFriendsSubmitButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final NavBarBinding navBar;

  @NonNull
  public final TextView tapText;

  protected InviteFriendsBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView inviteCodeDescription, TextView inviteCodeText,
      Button inviteFriendsSubmitButton, ScrollView scrollView, NavBarBinding navBar,
      TextView tapText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inviteCodeDescription = inviteCodeDescription;
    this.inviteCodeText = inviteCodeText;
    this.inviteFriendsSubmitButton = inviteFriendsSubmitButton;
    this.scrollView = scrollView;
    this.navBar = navBar;
    // The nav bar binding is registered as a child right after it is stored.
    setContainedBinding(this.navBar);
    this.tapText = tapText;
  }

}
