/*
 * Turns empty or null text into an empty string and strips every occurrence of the substring
 * "null".
 */
package com.evdanix.notice.utils;

import android.text.TextUtils;

public class StringUtils {
    /**
     *消除null字符串以空白字符串出现
     */
    public static String removeNull(String text){
        if (TextUtils.isEmpty(text)){
            return "";
        }
        // The replacement also removes "null" inside longer words. For example, "nullable" becomes
        // "able" and "a null b" becomes "a  b".
        if (text.contains("null")){
           return text.replace("null","");
        }
        return text;
    }
}
