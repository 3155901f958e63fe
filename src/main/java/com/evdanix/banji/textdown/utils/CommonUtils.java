/*
 * Static Android helpers that pad numbers to two digits, check for an active network, open an
 * app's market page and read this app's version name; the network and market calls use the
 * application context captured when the class loads.
 */
package com.evdanix.banji.textdown.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import duia.duiaapp.core.helper.AppContextHolder;

public class CommonUtils {

	public static Context appContext = AppContextHolder.getApplication();

	public static String padTwoDigits(int digit) {
		StringBuilder sb = new StringBuilder();
		// Only values below 10 get the leading zero, so 7 gives "07" and 12 gives "12".
		if (digit < 10)
			sb.append("0");
		sb.append(digit);
		return sb.toString();
	}

	public static final boolean isNetworkAvailable() {
		boolean isNetAvailable = true;
		// With no context, the method reports the network as available.
		if (appContext != null) {
			ConnectivityManager conn = (ConnectivityManager) appContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = conn.getActiveNetworkInfo();
			isNetAvailable = (info != null && info.isAvailable());
		}
		return isNetAvailable;
	}

	public static void openAppMarket(String pkg) {
		String uri = "market://details?id=" + pkg;
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		// Needed because the activity is started from the application context rather than from an
		// activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		appContext.startActivity(intent);
	}

	public static String getVersionName(Context context) {
		PackageManager pm = context.getPackageManager();
		String versionName = null;
		try {
			versionName = pm.getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return versionName;
	}
}
