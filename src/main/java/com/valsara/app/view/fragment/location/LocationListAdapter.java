/*
 * Backs a RecyclerView of stores that a text Filter can narrow. locations holds the full list and
 * filteredLocations the rows shown; both start as the same list, and the filter swaps
 * filteredLocations and redraws. Each row shows its distance from the user's location, or
 * otherwise from a searched point, along with tags and a radio image marking selectedId. Taps go
 * through ItemClickHandler: in favourite mode they move the selection and redraw, and otherwise
 * they open LocationDetailFragment on the hosting TabActivity.
 */
package com.valsara.app.view.fragment.location;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.valsara.app.R;
import com.valsara.app.binding.StoreCellBaseBinding;
import com.valsara.app.utils.AppUtils;
import com.valsara.app.view.activity.TabActivity;
import com.galberia.store.StoreLocation;

import java.util.ArrayList;
import java.util.List;

public class LocationListAdapter extends RecyclerView.Adapter implements Filterable {

    /**
     * Keeps the row's binding so bindLocationItem can set the distance, tags and radio without
     * looking views up again.
     */
    public class LocationViewHolder extends RecyclerView.ViewHolder {

        StoreCellBaseBinding binding;

        public LocationViewHolder(StoreCellBaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
    private List<StoreLocation> locations;
    private List<StoreLocation> filteredLocations;
    /**
     * The store whose radio is active. It starts at 0 and takes the passed id only in payment
     * flow, so outside that flow no row is marked until one is tapped.
     */
    private int selectedId = 0;
    private Activity activity;
    private boolean showFavoriteButton;
    private Location userLocation;
    /**
     * The caller's selection, kept whatever the value of paymentFlow. It decides whether the
     * detail screen opens as a favourite and is handed to every row binding.
     */
    private int initialSelectedId;
    private View emptyView;
    private LayoutInflater inflater;
    private LatLng searchLatLng;

    public LocationListAdapter(Activity activity, List<StoreLocation> locations, Location userLocation, int selectedId, boolean favoriteMode, boolean paymentFlow,View emptyView,LatLng searchLatLng) {
        this.locations = locations;
        this.filteredLocations = locations;
        this.activity = activity;
        this.showFavoriteButton = favoriteMode;
        this.userLocation = userLocation;
        this.initialSelectedId = selectedId;
        this.searchLatLng=searchLatLng;
        if (paymentFlow) {
            this.selectedId = selectedId;
        }
        // Stable ids come from getItemId, which returns getLocationId, so each store id in the
        // list needs to be unique.
        setHasStableIds(true);
        this.emptyView = emptyView;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        // Toggles the empty view on every call as a side effect, so the empty view follows
        // whatever the last filter published.
        emptyView.setVisibility(filteredLocations.size() == 0 ? View.VISIBLE : View.GONE);
        return filteredLocations.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindLocationItem((LocationViewHolder) viewHolder, position);
    }



    /**
     * The distance source is picked in order: the user's location first, then the searched point,
     * and otherwise the text is hidden. The singular "mile" appears only at exactly 1.0, so 0.999
     * prints "1.00 miles".
     */
    public void bindLocationItem(LocationViewHolder holder, int position) {
        StoreLocation loc = filteredLocations.get(position);
        if(userLocation!=null) {
            double distanceInMiles=AppUtils.distanceInMiles(userLocation,loc);
            if(distanceInMiles==1){
                holder.binding.distanceText.setText(String.format("%.2f", distanceInMiles)+" mile");
            }else{
                holder.binding.distanceText.setText(String.format("%.2f", distanceInMiles)+" miles");
            }
            holder.binding.distanceText.setVisibility(View.VISIBLE);
        }else{
            if(searchLatLng==null) {
                holder.binding.distanceText.setVisibility(View.GONE);
            }else{
                LatLng storeLatLng=new LatLng( Double.parseDouble(loc.getLatitude()), Double.parseDouble(loc.getLongitude()));
                double distanceInMiles=AppUtils.distanceInMiles(searchLatLng,storeLatLng);
                if(distanceInMiles==1){
                    holder.binding.distanceText.setText(String.format("%.2f", distanceInMiles)+" mile");
                }else{
                    holder.binding.distanceText.setText(String.format("%.2f", distanceInMiles)+" miles");
                }
                holder.binding.distanceText.setVisibility(View.VISIBLE);
            }
        }
        holder.binding.setStoreItem(loc);
        if (loc.getStoreTags()!=null&&loc.getStoreTags().length()>0) {
            holder.binding.tagsLayout.setVisibility(View.VISIBLE);
            AppUtils.addTagViews(AppUtils.splitToList(loc.getStoreTags()), holder.binding.tagsLayout,activity);
            // A recycled view may carry the margin a store without tags set.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.binding.addressText.getLayoutParams();
            params.bottomMargin=0;
            holder.binding.addressText.setLayoutParams(params);
        }else{
            // Without tags, the address gets a 25dp bottom margin.
            holder.binding.tagsLayout.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.binding.addressText.getLayoutParams();
            params.bottomMargin=AppUtils.dpToPx(25,activity);
            holder.binding.addressText.setLayoutParams(params);
        }
        // Every bind sets one radio drawable or the other, so a recycled row never keeps a stale
        // checked state.
        if (loc.getLocationId() == selectedId) {
            holder.binding.radioImage.setImageResource(R.drawable.radio_active);
        } else {
            holder.binding.radioImage.setImageResource(R.drawable.radio);
        }
    }

    @Override
    public long getItemId(int position) {
        return filteredLocations.get(position).getLocationId();
    }


    public class ItemClickHandler {

        /**
         * In favourite mode the tapped store becomes selectedId, and the redraw is posted to run
         * after the current click has been handled. Otherwise the activity is cast to TabActivity,
         * so this path needs one; the detail opens marked favourite when the store's id equals
         * initialSelectedId.
         */
        public void onItemClick(StoreLocation location) {
            if (showFavoriteButton) {
                /* Select the tapped store and redraw the list */
                selectedId = location.getLocationId();
                new Handler().post(() -> refresh());
            } else {
                ((TabActivity) activity).hideKeyboard();
                ((TabActivity) activity).showFragment(LocationDetailFragment.newInstance(location, initialSelectedId == location.getLocationId(),userLocation));
                ((TabActivity) activity).showNavigation();
            }
        }

        private void refresh() {
            LocationListAdapter.this.notifyDataSetChanged();
        }
    }

    /**
     * Each row binding receives the mode flag, the initial selection and its own ItemClickHandler,
     * and the layout's click binding calls that handler.
     */
    public LocationViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        StoreCellBaseBinding binding = StoreCellBaseBinding.inflate(inflater,
                parent, false);
        binding.setSelected(showFavoriteButton);
        binding.setPosition(initialSelectedId);
        binding.setListener(new ItemClickHandler());
        return new LocationViewHolder(binding);
    }

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }

    public int getSelectedId() {
        return selectedId;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults results = new FilterResults();
                ArrayList<StoreLocation> filteredListData = new ArrayList<>();
                // If locations is null, the full list is rebuilt from the rows currently shown.
                if (locations == null) {
                    locations = new ArrayList<>(filteredLocations);
                }
                // A query of fewer than 3 trimmed characters restores the full list. For example,
                // "ma" shows every store, while "mai" filters.
                if (charSequence == null || charSequence.toString().trim().length() < 3) {
                    results.count = locations.size();
                    results.values = locations;
                } else {
                    // The match is a case-insensitive substring test against the name, the raw
                    // address and the formatted address joined with spaces.
                    charSequence = charSequence.toString().trim().toLowerCase();
                    for (int i = 0; i < locations.size(); i++) {
                        String data = locations.get(i).getName() + " " + locations.get(i).getAddress()+" "+AppUtils.formatAddress(locations.get(i));
                        if (data.toLowerCase().contains((charSequence).toString())) {
                            filteredListData.add(locations.get(i));
                        }
                    }
                    results.count = filteredListData.size();
                    results.values = filteredListData;
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // filteredLocations is swapped for the result, and getItemCount then updates the
                // empty view on the redraw.
                filteredLocations = (ArrayList<StoreLocation>) filterResults.values;
                LocationListAdapter.this.notifyDataSetChanged();
            }
        };
    }

}
