/*
 * Body for the barcode and receipt-image checkin calls: client is fixed at construction, and the
 * other fields are set as needed.
 */
package com.galberia.network.request.checkin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckinRequest {

	@SerializedName("client")
	@Expose
	private String client;

	/**
	 * Coordinates are kept as strings, so they reach the JSON as quoted values.
	 */
	@SerializedName("latitude")
	@Expose
	private String latitude;

	@SerializedName("location_id")
	@Expose
	private String locationId;

	@SerializedName("longitude")
	@Expose
	private String longitude;

	@SerializedName("bar_code")
	@Expose
	private String barCode;

	@SerializedName("receipt_url")
	@Expose
	private String receiptUrl;

	/**
	 * Fields that are never set stay null and are omitted, so a barcode checkin can send only
	 * client and bar_code.
	 */
	public CheckinRequest(String client) {
		this.client = client;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLocationId(String locationId) {
		this.locationId = locationId;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setBarCode(String barCode) {
		this.barCode = barCode;
	}

	public void setReceiptUrl(String receiptUrl) {
		this.receiptUrl = receiptUrl;
	}
}
