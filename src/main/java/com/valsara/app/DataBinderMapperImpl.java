package com.valsara.app;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valsara.app.binding.*;

import java.util.HashMap;

/**
 * The app's binder mapper, as the data-binding compiler would write it: layout id to binding
 * class, for every layout that has a binding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final HashMap<String, Integer> LAYOUT_IDS = new HashMap<>();
    static {
        LAYOUT_IDS.put("layout/activity_onboarding_0", R.layout.activity_onboarding);
        LAYOUT_IDS.put("layout/activity_complete_profile_0", R.layout.activity_complete_profile);
        LAYOUT_IDS.put("layout/fragment_webview_0", R.layout.fragment_webview);
        LAYOUT_IDS.put("layout/fragment_about_us_0", R.layout.fragment_about_us);
        LAYOUT_IDS.put("layout/fragment_edit_profile_0", R.layout.fragment_edit_profile);
        LAYOUT_IDS.put("layout/fragment_history_0", R.layout.fragment_history);
        LAYOUT_IDS.put("layout/fragment_invite_friends_0", R.layout.fragment_invite_friends);
        LAYOUT_IDS.put("layout/fragment_more_0", R.layout.fragment_more);
        LAYOUT_IDS.put("layout/layout_more_menu_item_0", R.layout.layout_more_menu_item);
        LAYOUT_IDS.put("layout/fragment_need_help_0", R.layout.fragment_need_help);
        LAYOUT_IDS.put("layout/layout_history_item_0", R.layout.layout_history_item);
        LAYOUT_IDS.put("layout/layout_share_item_0", R.layout.layout_share_item);
        LAYOUT_IDS.put("layout/layout_inbox_item_0", R.layout.layout_inbox_item);
        LAYOUT_IDS.put("layout/fragment_inbox_0", R.layout.fragment_inbox);
        LAYOUT_IDS.put("layout/store_cell_0", R.layout.store_cell);
        LAYOUT_IDS.put("layout/store_time_cell_0", R.layout.store_time_cell);
        LAYOUT_IDS.put("layout/fragment_stores_0", R.layout.fragment_stores);
        LAYOUT_IDS.put("layout/fragment_password_0", R.layout.fragment_password);
        LAYOUT_IDS.put("layout/fragment_email_0", R.layout.fragment_email);
        LAYOUT_IDS.put("layout/fragment_invite_code_0", R.layout.fragment_invite_code);
        LAYOUT_IDS.put("layout/fragment_login_email_0", R.layout.fragment_login_email);
        LAYOUT_IDS.put("layout/fragment_login_password_0", R.layout.fragment_login_password);
        LAYOUT_IDS.put("layout/fragment_name_0", R.layout.fragment_name);
        LAYOUT_IDS.put("layout/fragment_earn_manually_0", R.layout.fragment_earn_manually);
        LAYOUT_IDS.put("layout/fragment_earn_points_0", R.layout.fragment_earn_points);
        LAYOUT_IDS.put("layout/fragment_review_0", R.layout.fragment_review);
        LAYOUT_IDS.put("layout/fragment_reward_tutorial_0", R.layout.fragment_reward_tutorial);
        LAYOUT_IDS.put("layout/offers_cell_0", R.layout.offers_cell);
        LAYOUT_IDS.put("layout/fragment_rewards_home_0", R.layout.fragment_rewards_home);
        LAYOUT_IDS.put("layout/redeem_cell_0", R.layout.redeem_cell);
        LAYOUT_IDS.put("layout/redeemable_cell_0", R.layout.redeemable_cell);
        LAYOUT_IDS.put("layout/fragment_redeem_0", R.layout.fragment_redeem);
        LAYOUT_IDS.put("layout/fragment_redemption_code_0", R.layout.fragment_redemption_code);
        LAYOUT_IDS.put("layout/fragment_visit_redeem_0", R.layout.fragment_visit_redeem);
        LAYOUT_IDS.put("layout/nav_bar_0", R.layout.nav_bar);
        LAYOUT_IDS.put("layout/permission_bar_0", R.layout.permission_bar);
        LAYOUT_IDS.put("layout/empty_layout_0", R.layout.empty_layout);
        LAYOUT_IDS.put("layout/onboard_layout_0", R.layout.onboard_layout);
        LAYOUT_IDS.put("layout/layout_inbox_item_shimmer_0", R.layout.layout_inbox_item_shimmer);
        LAYOUT_IDS.put("layout/reward_top_layout_0", R.layout.reward_top_layout);
        LAYOUT_IDS.put("layout/fragment_location_detail_0", R.layout.fragment_location_detail);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        if (layoutId == R.layout.activity_onboarding) return new OnboardingFragmentBindingImpl(component, view);
        if (layoutId == R.layout.activity_complete_profile) return new ProfileFormBinding(component, view);
        if (layoutId == R.layout.fragment_webview) return new WebViewBinding(component, view);
        if (layoutId == R.layout.fragment_about_us) return new AboutUsBindingImpl(component, view);
        if (layoutId == R.layout.fragment_edit_profile) return new ProfileEditBindingImpl(component, view);
        if (layoutId == R.layout.fragment_history) return new RefreshableListBindingImpl(component, view);
        if (layoutId == R.layout.fragment_invite_friends) return new InviteFriendsBindingImpl(component, view);
        if (layoutId == R.layout.fragment_more) return new MoreMenuBindingImpl(component, view);
        if (layoutId == R.layout.layout_more_menu_item) return new MoreMenuItemBindingImpl(component, view);
        if (layoutId == R.layout.fragment_need_help) return new HelpBindingImpl(component, view);
        if (layoutId == R.layout.layout_history_item) return new HistoryItemBindingImpl(component, view);
        if (layoutId == R.layout.layout_share_item) return new ShareItemBindingImpl(component, view);
        if (layoutId == R.layout.layout_inbox_item) return new InboxItemBindingImpl(component, view);
        if (layoutId == R.layout.fragment_inbox) return new InboxListBindingImpl(component, view);
        if (layoutId == R.layout.store_cell) return new StoreListItemBindingImpl(component, view);
        if (layoutId == R.layout.store_time_cell) return new StoreTimeCellBindingImpl(component, view);
        if (layoutId == R.layout.fragment_stores) return new SearchBinding(component, view);
        if (layoutId == R.layout.fragment_password) return new OnboardInputBinding(component, view);
        if (layoutId == R.layout.fragment_email) return new InputFieldBindingImpl(component, view);
        if (layoutId == R.layout.fragment_invite_code) return new OnboardFormBindingImpl(component, view);
        if (layoutId == R.layout.fragment_login_email) return new TextFieldBindingImpl(component, view);
        if (layoutId == R.layout.fragment_login_password) return new AutofitFormBindingImpl(component, view);
        if (layoutId == R.layout.fragment_name) return new TextInputBindingImpl(component, view);
        if (layoutId == R.layout.fragment_earn_manually) return new BarcodeEntryBindingImpl(component, view);
        if (layoutId == R.layout.fragment_earn_points) return new ScanQrBindingImpl(component, view);
        if (layoutId == R.layout.fragment_review) return new RatingBinding(component, view);
        if (layoutId == R.layout.fragment_reward_tutorial) return new InstructionBinding(component, view);
        if (layoutId == R.layout.offers_cell) return new RedeemOfferBinding(component, view);
        if (layoutId == R.layout.fragment_rewards_home) return new RewardsFragmentBinding(component, view);
        if (layoutId == R.layout.redeem_cell) return new RedeemCellBinding(component, view);
        if (layoutId == R.layout.redeemable_cell) return new RedeemableCellBinding(component, view);
        if (layoutId == R.layout.fragment_redeem) return new RedeemBinding(component, view);
        if (layoutId == R.layout.fragment_redemption_code) return new BarcodeBinding(component, view);
        if (layoutId == R.layout.fragment_visit_redeem) return new RecyclerBinding(component, view);
        if (layoutId == R.layout.nav_bar) return new NavBarBindingImpl(component, view);
        if (layoutId == R.layout.permission_bar) return new PermissionBinding(component, view);
        if (layoutId == R.layout.empty_layout) return new NoDataBindingImpl(component, view);
        if (layoutId == R.layout.onboard_layout) return new LabelsBinding(component, view);
        if (layoutId == R.layout.layout_inbox_item_shimmer) return new ShimmerImageBinding(component, view);
        if (layoutId == R.layout.reward_top_layout) return new RewardsProgressBinding(component, view);
        if (layoutId == R.layout.fragment_location_detail) return new FragmentLocationDetailBindingImpl(component, view);
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No layout here has a <merge> root.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        Integer id = tag == null ? null : LAYOUT_IDS.get(tag);
        return id == null ? 0 : id;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // The bindings number their variables with literal ids and keep no BR name table.
        return null;
    }
}
