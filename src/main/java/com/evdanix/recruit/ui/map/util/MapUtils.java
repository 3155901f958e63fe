/*
 * Helpers for the map screen. One converts a search-library point into a map coordinate; the
 * others hand a coordinate to an installed third-party map app. navigate checks installed packages
 * first and opens the first supported app it finds, in a fixed order of preference, or shows a
 * toast. This way each intent is only sent when that app's package is present.
 */
package com.evdanix.recruit.ui.map.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import duia.duiaapp.core.helper.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class MapUtils {

    public static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    /**
     * Returns false when the package manager gives back a null list.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        List<String> packageNames = new ArrayList<String>();
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String name = packageInfos.get(i).packageName;
                packageNames.add(name);
            }
        }
        return packageNames.contains(packageName);
    }

    public static void openAmap(Context context, double lat, double lon) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The coordinates are appended as Java's default double text. For example, lat 31.2 and
        // lon 121.5 give "&lat=31.2&lon=121.5&dev=0".
        intent.setData(Uri.parse("androidamap://viewReGeo?sourceApplication=" + "ExampleApp" + "&lat=" + lat + "&lon=" + lon + "&dev=0"));
        context.startActivity(intent);
    }

    public static void openBaiduMap(Context context, double lat, double lon) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("baidumap://map/geocoder?location=" + lat + "," + lon));
        context.startActivity(intent);
    }

    public static void navigate(Context context, double lat, double lon) {
        // The Amap package is checked first, so when both apps are installed the Baidu one is
        // never opened.
        if (isPackageInstalled(context, "com.autonavi.minimap")) {
            openAmap(context, lat, lon);
        } else if (isPackageInstalled(context, "com.baidu.BaiduMap")) {
            openBaiduMap(context, lat, lon);
        } else {
            ToastHelper.showCenter("请安装高德地图或百度地图");
        }
    }

}
