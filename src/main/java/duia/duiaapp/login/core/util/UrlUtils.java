package duia.duiaapp.login.core.util;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.net.URLEncoder;

import duia.duiaapp.core.helper.AppEnvironment;

/**
 * 功能：URL工具类
 *
 *      1.  url编码
 */
public class UrlUtils {

    /**
     * Null or empty input gives "". Anything starting with "http://" or "https://" (any case) counts
     * as absolute; any other input is joined to the image base URL with exactly one slash.
     */
    public static String getEncodedUrl(@Nullable String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if(url.regionMatches(true, 0, "http://", 0, 7) || url.regionMatches(true, 0, "https://", 0, 8)){
            return urlEncode(url);
        }else{
            StringBuffer sb = new StringBuffer();
            sb.append(AppEnvironment.getImageBaseUrl());
            if(!url.startsWith("/")){
                sb.append("/");
            }
            sb.append(url);
            return urlEncode(sb.toString());
        }
    }

    private static String urlEncode(String url){
        String encoded = "";
        try {
            // URLEncoder turns spaces into '+', so they are rewritten to %20. Then ':' and '/' are
            // restored, e.g. "a b/c" becomes "a%20b/c", and so are '?', '=', '&' and '%' (an escape
            // already in the URL stays as it is).
            encoded = URLEncoder.encode(url, "utf-8").replaceAll("\\+", "%20");
            encoded = encoded.replaceAll("%3A", ":").replaceAll("%2F", "/");
            encoded = encoded.replaceAll("%3F", "?").replaceAll("%3D", "=").replaceAll("%26", "&").replaceAll("%25", "%");
        } catch (Exception e) {
            // On failure the result is "".
            return encoded;
        }
        return encoded;
    }
}
