/*
 * Builds a full image URL: http or https paths pass through, other paths are joined to
 * AppEnvironment.getImageBaseUrl() with "/", then the result is percent-encoded and its separators
 * restored.
 */
package com.evdanix.banji.textdown.utils;

import com.lidroid.xutils.HttpUtils;

import duia.duiaapp.core.helper.AppEnvironment;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ImageUrlHelper {

	private static ImageUrlHelper instance = null;
	private static HttpUtils httpUtils = null;

    public static String buildImageUrl(String path) {
        if (path == null) {
            return "";
        }
        String url = "";
        if (path.startsWith("http://") || path.startsWith("https://")) {
            url = path;
        }else{
            //生产
            if ("release".equalsIgnoreCase("release")) {
                url = AppEnvironment.getImageBaseUrl() + "/" + path;
            }
            //测试
            else if("release".equalsIgnoreCase("test")){
                url = AppEnvironment.getImageBaseUrl() + "/" + path;
            }
            //送审
            else if("release".equalsIgnoreCase("rdtest")){
                url = AppEnvironment.getImageBaseUrl() + "/" + path;
            }
        }
        // URLEncoder writes spaces as "+", so they become %20: base "h" with "a b.png" gives
        // "h%2Fa+b.png", then "h%2Fa%20b.png", then "h/a%20b.png".
        try {
            url = URLEncoder.encode(url, "utf-8");
            url = url.replaceAll("\\+", "%20");
        } catch (UnsupportedEncodingException e) {
        }
        url = url.replaceAll("%3A", ":");
        url = url.replaceAll("%2F", "/");
        url = url.replaceAll("%3F", "?");
        url = url.replaceAll("%3D", "=");
        url = url.replaceAll("%26", "&");
        // %25 is restored last, so an input "%3A" (encoded as "%253A") comes back as "%3A" and is
        // not turned into ":".
        url = url.replaceAll("%25", "%");
        return url;
    }
}
