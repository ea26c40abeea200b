/*
 * Displays menu items as tappable tiles and forwards each tap to a listener. bindItem sets the
 * title, the icon and, for some items, the image width according to the enum value. It also
 * attaches a click handler that passes that row's item to the listener, which MoreFragment uses to
 * open screens.
 */
package com.valsara.app.view.fragment.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valsara.app.R;
import com.valsara.app.binding.MoreMenuItemBinding;
import com.valsara.app.model.MoreMenuItem;
import com.valsara.app.utils.AppUtils;

import java.util.ArrayList;

public class MoreMenuAdapter extends RecyclerView.Adapter {

    /**
     * The very list the caller passed in, so the item count and bound rows follow any change made
     * to it.
     */
    private ArrayList<MoreMenuItem> menuItems;
    private LayoutInflater layoutInflater;
    private MoreMenuAdapter.MoreMenuListener listener;
    private Context context;

    public interface MoreMenuListener {
        void onMenuItemSelected(MoreMenuItem selectedItem);
    }

    /**
     * Keeps the row binding so bindItem can reach its views directly.
     */
    public class MoreMenuViewHolder extends RecyclerView.ViewHolder {
        MoreMenuItemBinding binding;

        public MoreMenuViewHolder(MoreMenuItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public MoreMenuAdapter(ArrayList<MoreMenuItem> items, LayoutInflater layoutInflater,
                           MoreMenuAdapter.MoreMenuListener listener, Context context) {
        menuItems = items;
        this.layoutInflater = layoutInflater;
        this.listener = listener;
        this.context = context;
    }

    private void onItemClicked(MoreMenuItem menuItem, View view) {
        // With a null listener, taps are ignored.
        if (listener != null) {
            listener.onMenuItemSelected(menuItem);
        }
    }

    @Override
    public int getItemCount() {
        return menuItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout.
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only MoreMenuViewHolder.
        bindItem((MoreMenuViewHolder) holder, position);
    }

    public void bindItem(MoreMenuViewHolder holder, int position) {
        MoreMenuItem menuItem = menuItems.get(position);
        // The handler is set again on every bind, so a recycled row reports the item it now shows.
        holder.binding.rootLayout.setOnClickListener(view -> onItemClicked(menuItem, view));
        switch (menuItem) {
            case LOGIN_SIGNUP:
                holder.binding.itemTitle.setText(R.string.more_menu_item_login_signup);
                holder.binding.itemImage.setImageResource(R.drawable.more_profile);
                break;
            case PROFILE:
                holder.binding.itemTitle.setText(R.string.more_menu_item_profile);
                // Only PROFILE (70 dp), NUTRITIONAL_GUIDE (85 dp) and ABOUT_US (70 dp) set the
                // image width. Other items keep whatever width their layout params already hold.
                // The width is changed on the params object itself and takes effect at the next
                // layout pass.
                holder.binding.itemImage.getLayoutParams().width = AppUtils.dpToPx(70,context);
                holder.binding.itemImage.setImageResource(R.drawable.more_profile);
                break;
            case NUTRITIONAL_GUIDE:
                holder.binding.itemTitle.setText(R.string.more_menu_item_nutritional_guide);
                holder.binding.itemImage.getLayoutParams().width = AppUtils.dpToPx(85,context);
                holder.binding.itemImage.setImageResource(R.drawable.more_nutritional_guide);
                break;
            case HISTORY:
                holder.binding.itemTitle.setText(R.string.more_menu_item_history);
                holder.binding.itemImage.setImageResource(R.drawable.more_history);
                break;
            case NEED_HELP:
                holder.binding.itemTitle.setText(R.string.more_menu_item_need_help);
                holder.binding.itemImage.setImageResource(R.drawable.more_need_help);
                break;
            case ABOUT_US:
                holder.binding.itemTitle.setText(R.string.more_menu_item_about_us);
                holder.binding.itemImage.getLayoutParams().width = AppUtils.dpToPx(70,context);
                holder.binding.itemImage.setImageResource(R.drawable.more_about_us);
                break;
            case INVITE_FRIENDS:
                holder.binding.itemTitle.setText(R.string.more_menu_item_invite_friends);
                holder.binding.itemImage.setImageResource(R.drawable.more_invite_friend);
                break;
            case LOGOUT:
                holder.binding.itemTitle.setText(R.string.more_menu_item_logout);
                holder.binding.itemImage.setImageResource(R.drawable.more_logout);
                break;
        }
    }

    @Override
    public long getItemId(int position) {
        // The adapter position doubles as the item id.
        return position;
    }

    public MoreMenuViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        MoreMenuItemBinding binding = MoreMenuItemBinding.inflate(layoutInflater, parent, false);
        return new MoreMenuViewHolder(binding);
    }
}
