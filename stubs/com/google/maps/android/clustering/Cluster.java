// Stand-in for Cluster of android-maps-utils (com.google.maps.android.clustering), which is not
// served here: items drawn together at one position.
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

import java.util.Collection;

public interface Cluster<T extends ClusterItem> {

    LatLng getPosition();

    Collection<T> getItems();

    int getSize();
}
