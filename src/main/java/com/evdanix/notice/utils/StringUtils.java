package com.evdanix.notice.utils;

import android.text.TextUtils;

public class StringUtils {
    /**
     *消除null字符串以空白字符串出现
     */
    public static String removeNull(String str){
        if (TextUtils.isEmpty(str)){
            return "";
        }
        // Removes every "null" substring, even inside words, e.g. "nullable" becomes "able".
        if (str.contains("null")){
           return str.replace("null","");
        }
        return str;
    }
}
