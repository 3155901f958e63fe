package com.evdanix.onlineconfig.cache;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;

import duia.duiaapp.login.core.config.AppConfig;

/**
 * Helpers of the update check: connectivity, the app type sent with it, version comparison and
 * removal of the old download.
 */
public class ConfigUtils {

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The app type that the version check asks for.
     */
    public static int getUpdateParams(Context context) {
        return AppConfig.getAppId();
    }

    /**
     * versionName of the installed app, "" when it can't be read.
     */
    public static String getCurrentVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * true when newVersion is higher than oldVersion, comparing dotted numbers part by part
     * ("4.10" is newer than "4.9"; a missing part counts as 0). An empty or unreadable server
     * version is never newer.
     */
    public static boolean isVersionNewer(String newVersion, String oldVersion) {
        if (newVersion == null || newVersion.trim().isEmpty()) {
            return false;
        }
        String[] n = newVersion.trim().split("\\.");
        String[] o = oldVersion == null ? new String[0] : oldVersion.trim().split("\\.");
        for (int i = 0; i < Math.max(n.length, o.length); i++) {
            long a = i < n.length ? parse(n[i]) : 0;
            long b = i < o.length ? parse(o[i]) : 0;
            if (a < 0) {
                return false;
            }
            if (a != b) {
                return a > b;
            }
        }
        return false;
    }

    private static long parse(String part) {
        String digits = part.replaceAll("[^0-9].*$", "");
        if (digits.isEmpty()) {
            return part.isEmpty() ? 0 : -1;
        }
        return Long.parseLong(digits);
    }

    /**
     * Deletes a file, or a directory with everything in it.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }
}
