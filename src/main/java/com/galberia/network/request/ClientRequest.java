/*
 * Holds the client id as the "client" JSON field, which subclasses inherit and Gson writes for
 * them too.
 */
package com.galberia.network.request;

import com.google.gson.annotations.SerializedName;

public class ClientRequest {

	@SerializedName("client")
	private String client;

	public ClientRequest() {
	}

	public String getClient() {
		return client;
	}

	public void setClient(String client) {
		this.client = client;
	}
}
