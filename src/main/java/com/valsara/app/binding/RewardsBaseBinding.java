/*
 * Declares the rewards home screen's views as public final fields, together with three bound
 * variables whose abstract setters a subclass implements. The variables are a RewardsHomeFragment
 * viewModel and the Boolean flags loggedIn and pointsMode. The constructor stores each view in
 * place, and two getters hand the stored flags back to code outside the binding.
 */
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
 * This is the base for the rewards home screen. permissionBar and rewardTopLayout are included
 * bindings registered as contained, so they rebind along with this one.
 */
public abstract class RewardsBaseBinding extends ViewDataBinding {

    public final RelativeLayout activeBar;
    public final AppBarLayout appBar;
    public final ImageView imageArrow;
    public final Button btnLogin;
    public final CoordinatorLayout coordinator;
    public final ImageView imageLogo;
    public final ImageView imageNoData;
    public final ImageView imageBadge;
    public final RelativeLayout offerEmptyLayout;
    public final LinearLayout rewardsSheet;
    public final PermissionBaseBinding permissionBar;
    public final RecyclerView list;
    public final SwipeRefreshLayout swipeRefresh;
    public final TextView textActive;
    public final RewardsProgressBaseBinding rewardTopLayout;
    public final TextView txtLogin;
    public final TextView txtStatus;
    public final TextView updateText;

    /**
     * Views are passed by position, and many share a type, such as the four ImageViews, four
     * TextViews and two RelativeLayouts, so a subclass must keep this exact order.
     */
    protected RewardsBaseBinding(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root,
            int localFieldCount,
            RelativeLayout activeBar,
            AppBarLayout appBar,
            ImageView imageArrow,
            Button btnLogin,
            CoordinatorLayout coordinator,
            ImageView imageLogo,
            ImageView imageNoData,
            ImageView imageBadge,
            RelativeLayout offerEmptyLayout,
            LinearLayout rewardsSheet,
            PermissionBaseBinding permissionBar,
            RecyclerView list,
            SwipeRefreshLayout swipeRefresh,
            TextView textActive,
            RewardsProgressBaseBinding rewardTopLayout,
            TextView txtLogin,
            TextView txtStatus,
            TextView updateText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.activeBar = activeBar;
        this.appBar = appBar;
        this.imageArrow = imageArrow;
        this.btnLogin = btnLogin;
        this.coordinator = coordinator;
        this.imageLogo = imageLogo;
        this.imageNoData = imageNoData;
        this.imageBadge = imageBadge;
        this.offerEmptyLayout = offerEmptyLayout;
        this.rewardsSheet = rewardsSheet;
        this.permissionBar = permissionBar;
        setContainedBinding(this.permissionBar);
        this.list = list;
        this.swipeRefresh = swipeRefresh;
        this.textActive = textActive;
        this.rewardTopLayout = rewardTopLayout;
        setContainedBinding(this.rewardTopLayout);
        this.txtLogin = txtLogin;
        this.txtStatus = txtStatus;
        this.updateText = updateText;
    }

    /**
     * The getters read the protected fields below directly, so an implementation that does not
     * store its argument leaves them stale.
     */
    public abstract void setViewModel(RewardsHomeFragment viewModel);

    public abstract void setLoggedIn(Boolean loggedIn);

    public abstract void setPointsMode(Boolean pointsMode);

    /**
     * These fields start as null and are written only by subclasses, since this class never
     * assigns them.
     */
    protected RewardsHomeFragment viewModel;
    /**
     * Boolean rather than boolean, so null stands for a value never set, and callers that unbox it
     * must check for null first.
     */
    protected Boolean loggedIn;
    protected Boolean pointsMode;
    /**
     * This returns the last value passed to setLoggedIn. It may be null if the setter was never
     * called.
     */
    public Boolean getLoggedIn() {
        return loggedIn;
    }

    /**
     * Returns the pointsMode field as it is, which is null until a subclass assigns it.
     */
    public Boolean getPointsMode() {
        return pointsMode;
    }

}
