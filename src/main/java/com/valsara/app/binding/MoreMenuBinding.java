/*
 * Holds the views of a menu screen: a RecyclerView grid, a row of social icon buttons with a
 * label, an app version label and an included PermissionBaseBinding. It declares no bindable
 * variables. The constructor stores the views it is given and links the included binding.
 */
package com.valsara.app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class MoreMenuBinding extends ViewDataBinding {
  @NonNull
  public final TextView appVersionLabel;

  @NonNull
  public final ImageButton facebookIcon;

  @NonNull
  public final TextView followUsLabel;

  @NonNull
  public final RecyclerView gridView;

  @NonNull
  public final ImageButton instagramIcon;

  @NonNull
  public final LinearLayout socialLinks;

  @NonNull
  public final ImageButton twitterIcon;

  /**
   * Binding of the included permission bar layout; its bindings are executed as part of this
   * binding's pass.
   */
  @NonNull
  public final PermissionBaseBinding permissionBar;

  protected MoreMenuBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView appVersionLabel, ImageButton facebookIcon,
      TextView followUsLabel, RecyclerView gridView, ImageButton instagramIcon,
      LinearLayout socialLinks, ImageButton twitterIcon, PermissionBaseBinding permissionBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appVersionLabel = appVersionLabel;
    this.facebookIcon = facebookIcon;
    this.followUsLabel = followUsLabel;
    this.gridView = gridView;
    this.instagramIcon = instagramIcon;
    this.socialLinks = socialLinks;
    this.twitterIcon = twitterIcon;
    this.permissionBar = permissionBar;
    // Marks permissionBar's binding as contained in this one, so its rebind requests go through
    // this binding instead of being scheduled separately.
    setContainedBinding(this.permissionBar);
  }
}
