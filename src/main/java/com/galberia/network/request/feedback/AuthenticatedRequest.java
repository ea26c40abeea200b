/*
 * Adds an access_token field to ClientRequest, so its JSON carries both client and access_token.
 */
package com.galberia.network.request.feedback;

import com.google.gson.annotations.SerializedName;
import com.galberia.network.request.ClientRequest;

public class AuthenticatedRequest extends ClientRequest {

	@SerializedName("access_token")
	private String accessToken;

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
}
