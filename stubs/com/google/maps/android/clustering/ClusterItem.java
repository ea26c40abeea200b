// Stand-in for ClusterItem of android-maps-utils (com.google.maps.android.clustering), which is not
// served here.
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

public interface ClusterItem {

    LatLng getPosition();

    String getTitle();

    String getSnippet();
}
