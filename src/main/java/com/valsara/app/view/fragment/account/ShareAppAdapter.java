/*
 * Shows a list of resolved activities, each row with its icon and label, and reports the
 * ResolveInfo of a tapped row to a listener. The list passed in is held as given, so its size and
 * order decide the rows. The package manager taken from the activity loads each icon and label at
 * bind time. The RecyclerView callbacks forward to the public createHolder and bindHolder, and
 * each row's click goes through onItemSelected to the listener.
 */
package com.valsara.app.view.fragment.account;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valsara.app.binding.ShareItemBinding;

import java.util.List;

public class ShareAppAdapter extends RecyclerView.Adapter<ShareAppAdapter.AppViewHolder> {

    private Activity activity;
    private LayoutInflater inflater;
    private List<ResolveInfo> apps;
    private PackageManager packageManager;
    private OnAppSelectedListener listener;

    public ShareAppAdapter(Activity activity, List<ResolveInfo> apps, OnAppSelectedListener listener) {
        this.activity = activity;
        this.apps = apps;
        // The inflater is taken once from the activity's system service and reused for every row.
        this.inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
        this.packageManager = activity.getPackageManager();
    }

    //region Adapter
    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public void bindHolder(AppViewHolder holder, int position) {
        final ResolveInfo item = apps.get(position);
        holder.binding.itemIcon.setImageDrawable(item.loadIcon(packageManager));
        holder.binding.itemTitle.setText(item.loadLabel(packageManager));
        // The lambda captures the item for this position, so rebinding a recycled holder replaces
        // the old click listener with one for the new item.
        holder.binding.getRoot().setOnClickListener(view -> onItemSelected(item, view));
    }

    public AppViewHolder createHolder(ViewGroup parent, int viewType) {
        ShareItemBinding binding = ShareItemBinding.inflate(inflater, parent, false);
        return new AppViewHolder(binding);
    }
    //endregion

    //region Helpers
    private void onItemSelected(ResolveInfo info, View view) {
        // A null listener is allowed, and taps are then ignored.
        if (listener != null) {
            listener.onAppSelected(info);
        }
    }
    //endregion

    //region Interfaces
    public class AppViewHolder extends RecyclerView.ViewHolder {
        ShareItemBinding binding;
        public AppViewHolder(ShareItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface OnAppSelectedListener {
        void onAppSelected(ResolveInfo app);
    }
    //endregion

}
