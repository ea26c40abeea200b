/*
 * Gson model of a latitude/longitude pair; the boxed Floats stay null when the JSON leaves a field
 * out.
 */
package com.valsara.app.utils.places;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class LatLng {
	@SerializedName("lat")
	@Expose
	private Float lat;
	@SerializedName("lng")
	@Expose
	private Float lng;

	/**
	 * 
	 * @return The lat
	 */
	public Float getLat() {
		return lat;
	}

	/**
	 * 
	 * @return The lng
	 */
	public Float getLng() {
		return lng;
	}

}
