/*
 * Stores response text on disk under keys derived from a URL and its parameters. The ACache
 * instance is created once, when the class is first used, in a "HttpCache" directory chosen by
 * StorageUtils. Every put passes a lifetime of 7*24*60*60. buildCacheKeyFromQuery turns a query
 * string into a map and passes it to buildCacheKey. That method collapses a doubled slash after
 * the host, sorts the name=value pairs, and appends them after "?", so parameter order does not
 * change the key.
 */
package duia.duiaapp.login.core.net;

import android.text.TextUtils;
import android.util.Log;

import duia.duiaapp.login.core.cache.ACache;
import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.login.core.util.StorageUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpCacheStore {

    /**
     * 50 * 1024 * 1024 is 52,428,800, and it is passed with 99999 to ACache.get; ACache defines
     * what each limit means.
     */
    static final ACache cache = ACache.get(StorageUtils.getCacheFile(AppContextHolder.getApplication().getApplicationContext(), "HttpCache"),
            50 * 1024 * 1024, 99999);

    public static void putCache(String key,String data){
        // 7*24*60*60 is 604,800, the number of seconds in a week.
        cache.put(key,data,7*24*60*60);
    }

    /**
     * The cached text, or null when there is none or it has expired.
     */
    public static String getCache(String key){
        // Returns whatever ACache returns for this key.
        return cache.getAsString(key);
    }

    public static void removeCache(String key){
        cache.remove(key);
    }

    public static String buildCacheKeyFromQuery(String url, String queryStr) {
        Map<String, String> params = null;
        // A string with no "=" gives a null map, so the key is the URL alone. Pairs with an empty
        // name or value, such as "=x" or "a=", are dropped. A repeated name keeps its last value,
        // and a value keeps everything after its first "=". Example: "b=2&a=1&c=" gives {a=1,
        // b=2}.
        if (!TextUtils.isEmpty(queryStr) && queryStr.contains("=")) {
            params = new HashMap<>();
            String[] queryArray = queryStr.split("&");
            for (String query : queryArray) {
                if (query.contains("=") && !query.startsWith("=") && !query.endsWith("=")) {
                    int index = query.indexOf("=");
                    String name = query.substring(0, index);
                    String value = query.substring(index + 1);
                    params.put(name, value);
                }
            }
        }
        return buildCacheKey(url, params);
    }


    /**
     * 生成缓存键
     *
     * @param url    url
     * @param params 网络请求参数
     */
    public static String buildCacheKey(String url, Map<String, String> params) {
        // A null or empty url throws instead of producing a key.
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("-----url is null-----");
        }
        if (url.contains("http://") || url.contains("https://")) {
            int index = url.lastIndexOf("//");
            int lastIndex = url.indexOf("http") + "https://".length() - 1;
            if (index > lastIndex) {
                url = url.substring(0, index) + url.substring(index + 1);
            }
        } else {
            // A URL without a scheme is only logged; it is still used as the key unchanged.
            Log.e("DUIA_", "请在进行网络缓存操作时提供完整URL ：\n newKey(String url, Map<String, String> map)\n you url is :" + url);
        }
        if (params != null && !params.isEmpty()) {
            List<String> paramsList = new ArrayList<>();
            for (Map.Entry<String, String> item : params.entrySet()) {
                paramsList.add(item.getKey() + "=" + item.getValue() + "&");
            }
            // Sorting the "name=value&" strings fixes the order, so {b=2, a=1} and {a=1, b=2} both
            // end in ?a=1&b=2. A null value is written as the text null.
            Collections.sort(paramsList);
            StringBuilder builder = new StringBuilder();
            for (String p : paramsList) {
                builder.append(p);
            }
            int n = builder.length();
            if (n > 0) {
                // Removes the trailing "&" of the last pair.
                builder.deleteCharAt(n - 1);
            }
            url += "?" + builder.toString();
        }
        return url;
    }


}
