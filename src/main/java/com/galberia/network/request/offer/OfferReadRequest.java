/*
 * Body for markOffersRead. All four values are final strings given to the constructor, and any
 * passed as null are omitted from the JSON.
 */
package com.galberia.network.request.offer;

import com.google.gson.annotations.SerializedName;

public class OfferReadRequest {

	@SerializedName("client")
	private final String client;

	@SerializedName("user_notifications")
	private final String userNotifications;

	@SerializedName("rewards")
	private final String rewards;

	@SerializedName("event_type")
	private final String eventType;

	public OfferReadRequest(String client, String userNotifications, String rewards, String eventType) {
		this.client = client;
		this.userNotifications = userNotifications;
		this.rewards = rewards;
		this.eventType = eventType;
	}
}
