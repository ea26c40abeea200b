/*
 * Configures StoreLocatorFragment as a store picker. newInstance turns on favourite and picker
 * modes, hides the header, the back button, back navigation and favourites, and stores the given
 * listener as selectionCallback.
 */
package com.valsara.app.view.fragment.location;

import com.valsara.app.view.fragment.onboard.OnboardResultListener;

public class LocationListFragment extends StoreLocatorFragment {

    public static LocationListFragment newInstance(OnboardResultListener resultListener) {
        LocationListFragment fragment =  new LocationListFragment();
        fragment.showBackButton=false;
        fragment.favoriteMode = true;
        fragment.hideFavorites=true;
        fragment.showHeader=false;
        fragment.selectionCallback=resultListener;
        fragment.pickerMode=true;
        fragment.showBackNav=false;
        return fragment;
    }

}
