/*
 * Body for submitFeedback, filled only by its constructor because it has no setters.
 */
package com.galberia.network.request.feedback;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeedbackRequest  {

	@Expose
	@SerializedName("client")
	private String client;

	@Expose
	@SerializedName("checkin_id")
	private String checkinId;

	@Expose
	@SerializedName("redemption_id")
	private String redemptionId;

	/**
	 * Primitive fields are always written, so a request with no rating still sends rating 0 and
	 * republishable false.
	 */
	@Expose
	@SerializedName("rating")
	private int rating;

	@Expose
	@SerializedName("message")
	private String message;

	@Expose
	@SerializedName("facebook_post_id")
	private String facebookPostId;

	@Expose
	@SerializedName("republishable")
	private boolean republishable;


	/**
	 * The argument order differs from the field order: message comes before checkinId, and
	 * redemptionId follows rating.
	 */
	public FeedbackRequest(String client, String message, String checkinId, int rating,
						   String redemptionId, String facebookPostId, boolean republishable) {
		this.client = client;
		this.message = message;
		this.checkinId = checkinId;
		this.rating = rating;
		this.redemptionId = redemptionId;
		this.facebookPostId = facebookPostId;
		this.republishable = republishable;
	}

}
