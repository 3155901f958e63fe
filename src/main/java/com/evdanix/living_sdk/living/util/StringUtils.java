package com.evdanix.living_sdk.living.util;

public class StringUtils {

    /**
     * null gives "", and a literal "null" (as servers send) gives "" too; other text is returned
     * as is.
     */
    public static String subStrNull(String str) {
        if (str == null || "null".equals(str)) {
            return "";
        }
        return str;
    }
}
