/*
 * Wraps a StoreLocation as a map-clustering item. The constructor parses the store's latitude and
 * longitude strings once into a LatLng and copies its name, which getPosition and getTitle then
 * return; a distance value is carried alongside and set from outside.
 */
package com.valsara.app.view.fragment.location;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;
import com.galberia.store.StoreLocation;

public class LocationClusterItem implements ClusterItem {

    private final StoreLocation location;
    private final LatLng latLng;
    private final String name;
    /**
     * Stays 0 until setDistance is called, because nothing in this class computes it.
     */
    private double distance=0;

    public LocationClusterItem(StoreLocation location) {
        this.location = location;
        name=location.getName();
        // Double.parseDouble throws NumberFormatException when either coordinate string is not a
        // number, so a store with bad coordinates fails here at construction.
        latLng=new LatLng(Double.parseDouble(this.location.getLatitude()),Double.parseDouble(this.location.getLongitude()));
    }



    @Override
    public LatLng getPosition() {
        return latLng;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public String getSnippet() {
        return null;
    }

    public StoreLocation getLocation() {
        return location;
    }

    public double getDistance() {
        return distance;
    }
}
