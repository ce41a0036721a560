/*
 * Watches connectivity broadcasts and, once an active network is connected, starts
 * UploadPdfOrVideoService with flag 2; any exception during the lookup is swallowed.
 */
package com.milevex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.milevex.service.UploadPdfOrVideoService;

public class NetBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netinfo = connectivityManager.getActiveNetworkInfo();
			// getActiveNetworkInfo returns null when no network is active, so it is checked before
			// isConnected.
			if (netinfo != null && netinfo.isConnected()) {
				Intent i = new Intent(context, UploadPdfOrVideoService.class);
				i.putExtra("flag", 2);
				context.startService(i);
			}

		} catch (Exception e) {

		}
	}
}
