/*
 * Body shared by the banked-currency, reward and visit redemption calls. The client is fixed at
 * construction, and the other fields are optional setters.
 */
package com.galberia.network.request.redemption;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RedemptionRequest {

	@Expose
	@SerializedName("client")
	private String client;

	@Expose
	@SerializedName("location_id")
	private String locationId;

	@Expose
	@SerializedName("banked_currency")
	private String bankedCurrency;

	@Expose
	@SerializedName("reward_id")
	private String rewardId;

	/**
	 * Unset fields are omitted, so setting only a reward id yields JSON with just client and
	 * reward_id.
	 */
	public RedemptionRequest(String client) {
		this.client = client;
	}

	public void setLocationId(String locationId) {
		this.locationId = locationId;
	}

	public void setBankedCurrency(String bankedCurrency) {
		this.bankedCurrency = bankedCurrency;
	}

	public void setRewardId(String rewardId) {
		this.rewardId = rewardId;
	}
}
