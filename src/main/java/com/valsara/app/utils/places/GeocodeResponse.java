/*
 * Gson model of the top level of a geocoding JSON response. Only the results list has a getter,
 * and each result is a GeocodeResult. Fields stay null when the JSON lacks them.
 */
package com.valsara.app.utils.places;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class GeocodeResponse {

    @SerializedName("html_attributions")
    @Expose
    private List<Object> htmlAttributions = null;
    @SerializedName("results")
    @Expose
    private List<GeocodeResult> results = null;

    /**
     * 
     * @return
     *     The results
     */
    public List<GeocodeResult> getResults() {
        return results;
    }

}
