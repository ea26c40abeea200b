/*
 * Holds typed references to the inbox list screen's views and to the bindings of its three
 * included layouts, and carries one nullable logged-in flag. Subclasses locate the views and pass
 * them through the protected constructor. The flag can only be changed through setLoggedIn, which
 * each subclass implements.
 */
package com.valsara.app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

public abstract class InboxListBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final NoDataBinding emptyLayout;

  @NonNull
  public final RecyclerView inboxListView;

  @NonNull
  public final PermissionBaseBinding permissionBar;

  @NonNull
  public final ShimmerFrameLayout shimmerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final NavBarBinding navBar;

  /**
   * Nullable. getLoggedIn returns it as it is, so callers must handle null rather than assume
   * false.
   */
  @Nullable
  protected Boolean loggedIn;

  protected InboxListBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout container, NoDataBinding emptyLayout,
      RecyclerView inboxListView, PermissionBaseBinding permissionBar,
      ShimmerFrameLayout shimmerView, SwipeRefreshLayout swipeRefreshLayout, NavBarBinding navBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.emptyLayout = emptyLayout;
    // Each included binding is registered as a child right after it is assigned, so it is treated
    // as part of this binding.
    setContainedBinding(this.emptyLayout);
    this.inboxListView = inboxListView;
    this.permissionBar = permissionBar;
    setContainedBinding(this.permissionBar);
    this.shimmerView = shimmerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.navBar = navBar;
    setContainedBinding(this.navBar);
  }

  @Nullable
  public Boolean getLoggedIn() {
    return loggedIn;
  }

  public abstract void setLoggedIn(@Nullable Boolean loggedIn);

}
