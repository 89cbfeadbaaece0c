/*
 * Reports whether the device has a connected network right now, asking the system connectivity
 * service for its active network.
 */
package com.valtedor.chest.services;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CommonMethod {

	/**
	 * True when the device has a connected network.
	 */
	public static boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// When there is no active network the result is null, and that counts as offline.
		return netInfo != null && netInfo.isConnected();
	}
}
