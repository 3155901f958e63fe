/*
 * Joins values into one string, in order.
 */
package com.evdanix.duiba.kjb_lib.utils;

/**
 * 字符串处理工具类
 */
public class StringUtils {

    /** 将输入的数据按顺序拼接成字符串 */
    public static String concat(Object... values) {
        // A null array gives ""; each element must be non-null. Example: concat("a", 1, true)
        // gives "a1true".
        if(values == null) {
            return "";
        }else {
            StringBuilder builder = new StringBuilder();
            for(Object value : values) {
                builder.append(value.toString());
            }
            return builder.toString();
        }
    }
}
