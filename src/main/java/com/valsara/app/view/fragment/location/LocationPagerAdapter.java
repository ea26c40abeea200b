/*
 * Pages a list of StoreHours, with one inflated cell per entry, and flags the cell at
 * selectedPosition as open. The constructor seeds that position from AppUtils.indexOfCurrentDay,
 * and callers may override it with setSelectedPosition.
 */
package com.valsara.app.view.fragment.location;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.valsara.app.binding.StoreTimeCellBinding;
import com.valsara.app.utils.AppUtils;
import com.galberia.store.StoreHours;

import java.util.List;

public class LocationPagerAdapter extends PagerAdapter {

    /**
     * Read only when a page is instantiated, so changing it does not restyle cells that already
     * exist.
     */
    private int selectedPosition = 0;
    private LayoutInflater inflater;
    private List<StoreHours> hours;

    public LocationPagerAdapter(Activity activity, List<StoreHours> timeList) {
        hours = timeList;
        setSelectedPosition(AppUtils.indexOfCurrentDay(timeList));
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        StoreTimeCellBinding cell = StoreTimeCellBinding.inflate(inflater, container, false);
        cell.setTimeSlot(hours.get(position));
        cell.setOpen(position == selectedPosition);
        // instantiateItem adds the view itself and returns the root as the page key.
        // isViewFromObject compares by equality, and destroyItem casts the key back to a View and
        // removes it.
        container.addView(cell.getRoot());
        return cell.getRoot();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public int getCount() {
        // The list is used as given, so it must be non-null.
        return hours.size();
    }

    public StoreHours getHours(int i) {
        return hours.get(i);
    }


}
