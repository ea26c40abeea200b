package com.valsara.app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.valsara.app.view.fragment.rewards.RewardsHomeFragment;

/**
 * This is the base for the rewards home screen. header and emptyState are included bindings
 * registered as contained, so they rebind along with this one.
 */
public abstract class RewardsBaseBinding extends ViewDataBinding {

    public final RelativeLayout container;
    public final AppBarLayout appBar;
    public final ImageView imageBackground;
    public final Button btnBack;
    public final CoordinatorLayout coordinator;
    public final ImageView imageLogo;
    public final ImageView imageIcon;
    public final ImageView imageBadge;
    public final RelativeLayout headerLayout;
    public final LinearLayout tabLayout;
    public final PermissionBaseBinding header;
    public final RecyclerView list;
    public final SwipeRefreshLayout swipeRefresh;
    public final TextView txtHeader;
    public final RewardsProgressBaseBinding emptyState;
    public final TextView txtPoints;
    public final TextView txtStatus;
    public final TextView txtMessage;

    protected RewardsBaseBinding(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root,
            int localFieldCount,
            RelativeLayout container,
            AppBarLayout appBar,
            ImageView imageBackground,
            Button btnBack,
            CoordinatorLayout coordinator,
            ImageView imageLogo,
            ImageView imageIcon,
            ImageView imageBadge,
            RelativeLayout headerLayout,
            LinearLayout tabLayout,
            PermissionBaseBinding header,
            RecyclerView list,
            SwipeRefreshLayout swipeRefresh,
            TextView txtHeader,
            RewardsProgressBaseBinding emptyState,
            TextView txtPoints,
            TextView txtStatus,
            TextView txtMessage
    ) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.appBar = appBar;
        this.imageBackground = imageBackground;
        this.btnBack = btnBack;
        this.coordinator = coordinator;
        this.imageLogo = imageLogo;
        this.imageIcon = imageIcon;
        this.imageBadge = imageBadge;
        this.headerLayout = headerLayout;
        this.tabLayout = tabLayout;
        this.header = header;
        setContainedBinding(this.header);
        this.list = list;
        this.swipeRefresh = swipeRefresh;
        this.txtHeader = txtHeader;
        this.emptyState = emptyState;
        setContainedBinding(this.emptyState);
        this.txtPoints = txtPoints;
        this.txtStatus = txtStatus;
        this.txtMessage = txtMessage;
    }

    /**
     * Subclasses store the value in the protected field, mark it dirty and request a rebind, as
     * the other bindings in this package do.
     */
    public abstract void setViewModel(RewardsHomeFragment viewModel);

    public abstract void setLoading(Boolean loading);

    public abstract void setRefreshing(Boolean refreshing);

    protected RewardsHomeFragment viewModel;
    protected Boolean loading;
    protected Boolean refreshing;
    /**
     * This returns the last value passed to setLoading. It may be null if the setter was never
     * called.
     */
    public Boolean getLoading() {
        return loading;
    }

    public Boolean getRefreshing() {
        return refreshing;
    }

}
