/*
 * Formats the current system time as a yyyyMMdd string in the device's default time zone.
 */
package com.evdanix.puwmanager.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatter {

    public String getDateString(){
        Date now = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");//设置日期格式
        return  sdf.format(now);// new Date()为获取当前系统时间
    }
}
