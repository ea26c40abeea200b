/*
 * Reports whether the device has a connected active network, asking the application instance for
 * the connectivity service.
 */
package com.valsara.app.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galberia.app.GalberiaApplication;

public class NetworkUtils {

	/**
	 * Returns true if the active network is connected
	 */
	public static boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) GalberiaApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service and a missing active network both give false, so callers
		// get a plain answer in every case.
		if (cm != null) {
			NetworkInfo networkInfo = cm.getActiveNetworkInfo();
			if (networkInfo != null) {
				return networkInfo.isConnected();
			}
			else {
				return false;
			}
		}
		else {
			return false;
		}
	}
}
