/*
 * Reacts to connectivity broadcasts by reading the Wi-Fi and mobile states and resending cached
 * diamond requests when exactly one of the two is connected.
 */
package com.talritia.teenpatti.provider;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;

public class IntenetReceiver extends BroadcastReceiver {

	/**
	 * Latest states read, overwritten on every broadcast.
	 */
	NetworkInfo.State wifiState = null;
	NetworkInfo.State mobileState = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		context.getSystemService(Context.CONNECTIVITY_SERVICE);
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// a device may lack one of the radios, so either info can be null
		NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobileInfo = cm
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		wifiState = wifiInfo != null ? wifiInfo.getState() : null;
		mobileState = mobileInfo != null ? mobileInfo.getState() : null;

		// When both networks are connected, or neither, nothing is resent.
		if (State.CONNECTED != wifiState && State.CONNECTED == mobileState) {
			DiamondContentProvider.retryCachedDiamonds();

		} else if (State.CONNECTED == wifiState && State.CONNECTED != mobileState) {
			DiamondContentProvider.retryCachedDiamonds();

		} else if (wifiState != null && mobileState != null
				&& State.CONNECTED != wifiState) {

		}

	}
}
