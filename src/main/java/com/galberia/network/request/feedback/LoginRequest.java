/*
 * Body for the login, signup, user update, password reset and Facebook connect calls, wrapping a
 * UserProfile under "user".
 */
package com.galberia.network.request.feedback;

import com.google.gson.annotations.SerializedName;
import com.galberia.auth.UserProfile;
import com.galberia.app.GalberiaApplication;

public class LoginRequest  {

	@SerializedName("client")
	private String client;

	@SerializedName("user")
	private UserProfile user;

	public LoginRequest(UserProfile user) {
		// The client id is copied when the request is constructed, so it keeps whatever value the
		// application held at that moment.
		this.client = GalberiaApplication.getInstance().getClientId();
		this.user = user;
	}
}
