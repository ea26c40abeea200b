/*
 * Body for postMessageReadership with the single user_rich_notifications field; if that field is
 * left unset, the body serializes as an empty JSON object.
 */
package com.galberia.network.request.readership;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReadershipRequest {

	@Expose
	@SerializedName("user_rich_notifications")
	private String userRichNotifications;

	public void setUserRichNotifications(String userRichNotifications) {
		this.userRichNotifications = userRichNotifications;
	}
}
