/*
 * Gson model of a result's geometry block, which exposes only its latitude/longitude location.
 */
package com.valsara.app.utils.places;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Geometry {

    @SerializedName("location")
    @Expose
    private LatLng location;

    /**
     * 
     * @return
     *     The location
     */
    public LatLng getLocation() {
        return location;
    }

}
