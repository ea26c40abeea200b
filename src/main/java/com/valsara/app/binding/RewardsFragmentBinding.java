/*
 * Binds the rewards screen layout to a RewardsHomeFragment, a logged-in flag and a points-mode
 * flag, and drives two included layouts, a permission bar and a reward top layout. Each setter
 * records its bit in dirtyFlags and requests a rebind. executeBindings reads and clears the flags,
 * shows either the login layout or the rewards sheet, forwards values into the reward top binding,
 * and then runs both included bindings. Three click listeners send taps on the badge, the sheet
 * header and the status text through onCallbackClick to the fragment; bit 0x20 is the full-rebind
 * bit set by invalidateAll.
 */
package com.valsara.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.valsara.app.R;
import com.valsara.app.generated.callback.ClickCallbackListener;
import com.valsara.app.view.fragment.rewards.RewardsHomeFragment;

public class RewardsFragmentBinding extends RewardsBaseBinding implements ClickCallbackListener.ClickCallback {

    /**
     * 22 slots; the root at slot 0 includes the permission bar at slot 7, and the container at
     * slot 5 includes the reward top layout at slot 8.
     */
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(22);
    /**
     * Views found by resource id take slots 9 to 21.
     */
    private static final SparseIntArray viewsWithIds;

    static {
        includes.setIncludes(0, new String[]{"permission_bar"}, new int[]{7}, new int[]{R.layout.permission_bar});
        includes.setIncludes(5, new String[]{"reward_top_layout"}, new int[]{8}, new int[]{R.layout.reward_top_layout});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.swipe_refresh_layout, 9);
        viewsWithIds.put(R.id.coordinator, 10);
        viewsWithIds.put(R.id.app_bar_layout, 11);
        viewsWithIds.put(R.id.img_logo, 12);
        viewsWithIds.put(R.id.reyclerView, 13);
        viewsWithIds.put(R.id.txt_login, 14);
        viewsWithIds.put(R.id.btn_login, 15);
        viewsWithIds.put(R.id.offer_empty, 16);
        viewsWithIds.put(R.id.img_nodata, 17);
        viewsWithIds.put(R.id.active_bar, 18);
        viewsWithIds.put(R.id.text_active, 19);
        viewsWithIds.put(R.id.arrow, 20);
        viewsWithIds.put(R.id.update, 21);
    }

    private final RelativeLayout rootLayout;
    private final LinearLayout rewardsSheetHeader;
    private final RelativeLayout rewardTopContainer;
    private final RelativeLayout loginLayout;

    private final View.OnClickListener callbackOne;
    private final View.OnClickListener callbackThree;
    private final View.OnClickListener callbackTwo;
    /**
     * With -1 every bit is set until the constructor's invalidateAll sets 0x20.
     */
    private long dirtyFlags = -1L;

    public RewardsFragmentBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 22, includes, viewsWithIds));
    }

    private RewardsFragmentBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The parent receives the included bindings and id-mapped views cast from their slots;
        // slots 0, 2, 5 and 6 are kept in this class's own fields.
        super(bindingComponent, view, 2, (RelativeLayout) bindings[18],
                (AppBarLayout) bindings[11], (ImageView) bindings[20], (Button) bindings[15],
                (CoordinatorLayout) bindings[10], (ImageView) bindings[12], (ImageView) bindings[17],
                (ImageView) bindings[3], (RelativeLayout) bindings[16], (LinearLayout) bindings[1],
                (PermissionBaseBinding) bindings[7], (RecyclerView) bindings[13], (SwipeRefreshLayout) bindings[9],
                (TextView) bindings[19], (RewardsProgressBaseBinding) bindings[8], (TextView) bindings[14], (TextView) bindings[4],
                (TextView) bindings[21]
        );
        this.imageBadge.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rewardsSheetHeader = (LinearLayout) bindings[2];
        this.rewardsSheetHeader.setTag(null);
        this.rewardTopContainer = (RelativeLayout) bindings[5];
        this.rewardTopContainer.setTag(null);
        this.loginLayout = (RelativeLayout) bindings[6];
        this.loginLayout.setTag(null);
        this.rewardsSheet.setTag(null);
        this.txtStatus.setTag(null);
        setRootTag(view);
        // The ids 1 to 3 passed here are the values onCallbackClick switches on.
        this.callbackOne = new ClickCallbackListener(this, 1);
        this.callbackThree = new ClickCallbackListener(this, 3);
        this.callbackTwo = new ClickCallbackListener(this, 2);
        invalidateAll();
    }

    @Override
    public final void onCallbackClick(int callbackNumber, View view) {
        // All three ids call the fragment's onInfoClick with the tapped view; an unknown id, or a
        // tap while no view model is set, does nothing.
        switch (callbackNumber) {
            case 1: {
                RewardsHomeFragment viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onInfoClick(view);
                }
                break;
            }
            case 2: {
                RewardsHomeFragment viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onInfoClick(view);
                }
                break;
            }
            case 3: {
                RewardsHomeFragment viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onInfoClick(view);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void setViewModel(RewardsHomeFragment viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x10 is the view model bit, tested only through the mask 0x30, so it updates just
            // the reward top layout's item.
            this.dirtyFlags |= 0x10L;
        }
        // The ids passed to notifyPropertyChanged in the setters (2, 15 and 7) match the ones
        // setVariable routes.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLoggedIn(Boolean loggedIn) {
        this.loggedIn = loggedIn;
        // 0x8 is the loggedIn bit, tested through the mask 0x28 together with the full-rebind bit.
        synchronized (this) {
            this.dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            // A setter called during this pass sets its bit after the reset and so schedules
            // another pass.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        Boolean pointsMode = this.pointsMode;
        Boolean loggedIn = this.loggedIn;
        RewardsHomeFragment viewModel = this.viewModel;

        int rewardsSheetVisibility = 0;
        int loginLayoutVisibility = 0;
        boolean isLoggedIn;
        // A null loggedIn value unboxes to false, which shows the login layout and hides the
        // rewards sheet.
        if ((flags & 0x28L) != 0) {
            isLoggedIn = safeUnbox(loggedIn);

            if ((flags & 0x28L) != 0) {
                if (isLoggedIn) {
                    flags |= 0x80L;

                    flags |= 0x200L;
                } else {
                    flags |= 0x40L;

                    flags |= 0x100L;
                }
            }

            // The two values are opposite: true makes the rewards sheet VISIBLE and the login
            // layout GONE, so only one of them shows at a time.
            rewardsSheetVisibility = isLoggedIn ? View.VISIBLE : View.GONE;
            loginLayoutVisibility = isLoggedIn ? View.GONE : View.VISIBLE;
        }

        // click listeners are only attached on the first full binding
        if ((flags & 0x20L) != 0) {
            // The listener chosen decides which id onCallbackClick receives: badge 2, header 1 and
            // status text 3.
            this.imageBadge.setOnClickListener(this.callbackTwo);
            this.rewardsSheetHeader.setOnClickListener(this.callbackOne);
            this.txtStatus.setOnClickListener(this.callbackThree);
        }

        if ((flags & 0x28L) != 0) {
            this.loginLayout.setVisibility(loginLayoutVisibility);
            this.rewardsSheet.setVisibility(rewardsSheetVisibility);
            // The boxed value is passed on unchanged, so the reward top binding gets null when
            // loggedIn is null, while the visibility above treats null as false.
            this.rewardTopLayout.setEarnEnabled(loggedIn);
        }

        if ((flags & 0x30L) != 0) {
            // The fragment itself becomes the reward top layout's item.
            this.rewardTopLayout.setRewardsItem(viewModel);
        }

        if ((flags & 0x24L) != 0) {
            // pointsMode is passed to setCompleted as it is, null included.
            this.rewardTopLayout.setCompleted(pointsMode);
        }
        // The included bindings run after this binding's own views have been set.
        executeBindingsOn(permissionBar);
        executeBindingsOn(rewardTopLayout);
    }

    @Override
    public void setPointsMode(Boolean pointsMode) {
        this.pointsMode = pointsMode;
        synchronized (this) {
            // 0x4 is the pointsMode bit, tested through the mask 0x24.
            this.dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 on its own passes all three masks (0x28, 0x30 and 0x24), so a full pass sets
            // every view, listener and forwarded value again.
            this.dirtyFlags = 0x20L;
        }
        // Both included layouts are invalidated as well, so their views are rebound in the same
        // pass.
        permissionBar.invalidateAll();
        rewardTopLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in this binding or in either included binding counts; they are checked in
        // that order, and checking stops at the first with work.
        if (permissionBar.hasPendingBindings()) {
            return true;
        }

        if (rewardTopLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            setViewModel((RewardsHomeFragment) variable);
        }
        else if (15 == variableId) {
            setLoggedIn((Boolean) variable);
        }
        else if (7 == variableId) {
            setPointsMode((Boolean) variable);
        }
        else {
            // An unknown id changes nothing and returns false.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field, so no field change marks this binding dirty.
        return false;
    }
}
