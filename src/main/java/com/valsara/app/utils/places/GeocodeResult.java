/*
 * Gson model of one geocoding result. Address components and types are mapped from the JSON, but
 * only the geometry, which holds the location, has a getter.
 */
package com.valsara.app.utils.places;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class GeocodeResult {

    @SerializedName("address_components")
    @Expose
    private List<Object> addressComponents = null;
    @SerializedName("types")
    @Expose
    private List<String> types = null;
    @SerializedName("geometry")
    @Expose
    private Geometry geometry;

    /**
     * 
     * @return
     *     The geometry
     */
    public Geometry getGeometry() {
        return geometry;
    }

}
