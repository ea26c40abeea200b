/*
 * Holds public references to a refreshable list screen: the swipe refresh layout, the list view,
 * and the bindings of the included empty-state and nav bar layouts. There are no variables.
 */
package com.valsara.app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class RefreshableListBinding extends ViewDataBinding {
  @NonNull
  public final NoDataBinding emptyLayout;

  @NonNull
  public final RecyclerView historyListView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final NavBarBinding navBar;

  protected RefreshableListBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, NoDataBinding emptyLayout, RecyclerView historyListView,
      SwipeRefreshLayout swipeRefreshLayout, NavBarBinding navBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyLayout = emptyLayout;
    // Both included bindings are registered as children as soon as they are stored.
    setContainedBinding(this.emptyLayout);
    this.historyListView = historyListView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.navBar = navBar;
    setContainedBinding(this.navBar);
  }

}
