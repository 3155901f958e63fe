/*
 * Turns a string of epoch milliseconds into local "yyyy-MM-dd HH:mm:ss" text, and returns an empty
 * string for empty input.
 */
package com.evdanix.qbankbase.common.format;

import com.evdanix.library.duia_utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatter {

    public static String formatTimestamp(String time){
        if(StringUtils.isEmpty(time)){
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Non-numeric text throws NumberFormatException here.
        Long ts=new Long(time);
        String formatted = format.format(new Date(ts));
        return formatted;
    }
}
