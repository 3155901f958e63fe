/*
 * Turns second counts into clock-style text and provides a server-corrected timestamp from
 * QbankTimeSync.
 */
package com.evdanix.qbankbase.util;

import com.tencent.mars.xlog.Log;

public class TimeFormatter {
    public static String getTimestamp() {
        // Returns the corrected server time as a decimal string and logs it.
        String timestamp = String.valueOf(getCorrectionTime());
        Log.e("QBankLog", "getTimestamp:  CorrectionTime: " + timestamp);
        return timestamp;
    }

    public static long getCorrectionTime() {
        return QbankTimeSync.getServerTime();
    }

    /**
     * @param second seconds
     * @return xx:xx:xx
     */
    public static String formatDuration(Long second) {
        return formatDurationWithOptions(second, true);
    }

    /**
     * @param second   seconds
     * @param fullTime 不足一小时时是否补全小时位
     * @return xx:xx:xx，不足一小时且 fullTime 为 false 时为 xx:xx
     */
    public static String formatDurationWithOptions(Long second, boolean fullTime) {
        String result;
        if (second <= 0) {
            //小于等于0时显示
            if (fullTime) {
                result = "00:00:00";
            } else {
                result = "00:00";
            }
            return result;
        }
        long tempMin = second / 60;
        if (tempMin < 60) {
            long tempSecond = second % 60;
            if (fullTime) {
                result = "00:" + padTwoDigits(tempMin) + ":" + padTwoDigits(tempSecond);
            } else {
                result = padTwoDigits(tempMin) + ":" + padTwoDigits(tempSecond);
            }
            return result;
        }
        long tempHour = tempMin / 60;
        String tempHourStr;
        if (tempHour > 99) {
            //超过99小时
            tempHourStr = "99";
            tempMin = 59;
            second = 59L;
            return tempHourStr + ":" + padTwoDigits(tempMin) + ":" + padTwoDigits(second);
        }
        tempMin = tempMin % 60;
        // What remains after removing whole hours and minutes: for 3725, 3725 - 3600 - 120 = 5.
        second = second - tempHour * 3600 - tempMin * 60;

        return padTwoDigits(tempHour) + ":" + padTwoDigits(tempMin) + ":" + padTwoDigits(second);
    }

    /**
     * 根据总时间的毫秒数和已用的秒数生成剩余时间的文本
     *
     * @param limitTime            总时间的毫秒数
     * @param durationSecond       已用的秒数
     * @return 格式化之后的文本
     */
    public static String formatRemaining(Long limitTime, long durationSecond) {
        String result;
        // The limit is in milliseconds and the used time in seconds, so the used time is scaled up
        // first. Integer division then drops partial seconds. Example: 600000 ms with 125 s used
        // gives 475 s, shown as "07:55".
        long left = limitTime - durationSecond * 1000;
        left = left / 1000;
        result = formatDurationWithOptions(left, false);
        return result;
    }

    /**
     * Only values 0 to 9 get a leading zero; negatives and larger values are printed as they are.
     */
    private static String padTwoDigits(long time) {
        String tmp;
        if (time >= 0 && time < 10) {
            tmp = "0" + time;
        } else {
            tmp = "" + time;
        }
        return tmp;
    }
}
