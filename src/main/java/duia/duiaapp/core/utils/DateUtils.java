/*
 * Date and time helpers: formatting and parsing with SimpleDateFormat, month lengths and bounds,
 * day counts, "hh:mm" style text turned into seconds, minutes or minute labels, and year, month
 * and day lists. Formatting and parsing use the device time zone, while getDayStartMillis and the
 * day-count methods built on it fix day boundaries at UTC+8. "Today", "this year" and the current
 * year and month come from ServerTimeHelper.getServerTime() rather than the device clock. The
 * smart formatters combine isThisYear and isToday to drop the year, or the whole date, when they
 * match the server time. Many parse failures yield 0 or an empty string instead of throwing.
 */
package duia.duiaapp.core.utils;

import android.text.TextUtils;

import duia.duiaapp.core.helper.ServerTimeHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateUtils {
    public static String formatDateString(String dateTime, String format) {
        // Null or empty text gives ""; any other text must be a decimal millisecond value, or
        // Long.parseLong throws NumberFormatException.
        if (dateTime == null || dateTime.length() == 0) {
            return "";
        }
        return formatDate(Long.parseLong(dateTime), format);
    }

    public static String formatDate(long dateTime, String format) {
        return formatDateObject(new Date(dateTime), format);
    }

    public static String formatDateObject(Date date, String format) {
        // A null date or format, or a pattern that makes SimpleDateFormat throw, gives ""; a new
        // formatter per call means no formatter state is shared between threads.
        String formatted = "";
        try {
            if (!(date == null || format == null)) {
                formatted = new SimpleDateFormat(format).format(date);
            }
        } catch (Exception e) {
        }
        return formatted;
    }

    public static long parseDateToMillis(String dateStr, String format) {
        // Empty or "null" text and any parse failure all return 0, which cannot be told apart from
        // the epoch itself; parsing uses the device time zone.
        long time = 0;
        if (CommonUtils.isStringNotEmpty(dateStr)) {
            try {
                time = new SimpleDateFormat(format).parse(dateStr).getTime();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return time;
    }

    /**
     * month is zero-based as in Calendar, so 1 is February; the Gregorian leap rule gives 29 days
     * for 2024 and 2000 but 28 for 1900, and months outside 0 to 11 throw.
     */
    public static int getDaysInMonth(int month, int year) {
        switch (month) {
            case 0:
            case 2:
            case 4:
            case 6:
            case 7:
            case 9:
            case 11:
                return 31;
            case 1:
                if (year % 4 == 0 && year % 100 != 0) {
                    return 29;
                }
                if (year % 400 == 0) {
                    return 29;
                }
                return 28;
            case 3:
            case 5:
            case 8:
            case 10:
                return 30;
            default:
                throw new IllegalArgumentException("Invalid Month，月份值必须为0到11 之间");
        }
    }

    public static int getDayOfMonth(long dateTime) {
        int dayOfMonth = 0;
        if (dateTime > 0) {
            try {
                Date date = new Date(dateTime);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // The day is read in the device time zone; non-positive input gives 0.
                dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            } catch (Exception e) {
            }
        }
        return dayOfMonth;
    }

    public static boolean isThisYear(long dateTime) {
        // Non-positive input or any exception gives false; years are compared in the device time
        // zone, with the server time taken as now.
        boolean sameYear = true;
        boolean result = false;
        if (dateTime > 0) {
            try {
                Date date = new Date(dateTime);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                Date serverDate = new Date(ServerTimeHelper.getServerTime());
                Calendar serverCalendar = Calendar.getInstance();
                serverCalendar.setTime(serverDate);
                if (calendar.get(Calendar.YEAR) != serverCalendar.get(Calendar.YEAR)) {
                    sameYear = false;
                }
                result = sameYear;
            } catch (Exception e) {
            }
        }
        return result;
    }

    public static boolean isToday(long dateTime) {
        // Compares the two calendar dates as "yyyy-MM-dd" text in the device time zone.
        return formatDate(dateTime, "yyyy-MM-dd").equals(formatDate(ServerTimeHelper.getServerTime(), "yyyy-MM-dd"));
    }

    public static long getMonthStartMillis(int month, int year) {
        // month is zero-based, so month 2 of 2024 builds "2024-3-01 00:00:00"; parsing "MM" also
        // accepts a single digit, and a parse failure returns 0.
        String dateTimeStr = year + "-" + (month + 1) + "-01 00:00:00";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long dateTime = 0;
        try {
            dateTime = sdf.parse(dateTimeStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateTime;
    }

    public static long getMonthEndMillis(int month, int year) {
        // The day comes from getDaysInMonth, so an invalid month throws before parsing; month 11
        // of 2023 gives "2023-12-31 23:59:59", with the final 999 ms of the day after the result.
        String dateTimeStr = year + "-" + (month + 1) + "-" + getDaysInMonth(month, year) + " 23:59:59";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long dateTime = 0;
        try {
            dateTime = sdf.parse(dateTimeStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateTime;
    }

    public static String formatDateSmart(long dateTime) {
        // Other years give the full date, today gives "", and other days this year give month and
        // day; non-empty results end with two spaces, so 5 March of this year prints "03-05  ".
        return !isThisYear(dateTime) ? formatDate(dateTime, "yyyy-MM-dd") + "  " : isToday(dateTime) ? "" : formatDate(dateTime, "MM-dd") + "  ";
    }

    public static String formatDateSlash(long dateTime) {
        // Same choice as formatDateSmart, but with slashes.
        return !isThisYear(dateTime) ? formatDate(dateTime, "yyyy/MM/dd") + "  " : isToday(dateTime) ? "" : formatDate(dateTime, "MM/dd") + "  ";
    }

    public static String formatDateShortSlash(long dateTime) {
        // Produces the same output as formatDateSlash.
        return !isThisYear(dateTime) ? formatDate(dateTime, "yyyy/MM/dd") + "  " : isToday(dateTime) ? "" : formatDate(dateTime, "MM/dd") + "  ";
    }

    public static String formatDateDash(long dateTime) {
        // Produces the same output as formatDateSmart.
        return !isThisYear(dateTime) ? formatDate(dateTime, "yyyy-MM-dd") + "  " : isToday(dateTime) ? "" : formatDate(dateTime, "MM-dd") + "  ";
    }

    public static long getTodayStartMillis() {
        Calendar calendar = Calendar.getInstance();
        // This uses the device time zone, unlike getDayStartMillis.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static String formatDateTimeDash(long dateTime) {
        // Like formatDateSmart, but the non-empty forms add 24-hour hours and minutes.
        return !isThisYear(dateTime) ? formatDate(dateTime, "yyyy-MM-dd HH:mm") + "  " : isToday(dateTime) ? "" : formatDate(dateTime, "MM-dd HH:mm") + "  ";
    }

    public static String formatDateTimeSlash(long dateTime) {
        // Today gets no special case here, so a time from today still prints month, day and time.
        return !isThisYear(dateTime) ? formatDate(dateTime, "yyyy/MM/dd HH:mm") + "  " : formatDate(dateTime, "MM/dd HH:mm") + "  ";
    }

    public static String formatDateTimeDot(long dateTime) {
        // Dates only, separated by dots; today also prints month and day.
        return !isThisYear(dateTime) ? formatDate(dateTime, "yyyy.MM.dd") + "  " : formatDate(dateTime, "MM.dd") + "  ";
    }

    public static int daysUntilNow(long endTime) {
        // Subtracts the raw server time, not its day start, from the UTC+8 midnight of endTime and
        // truncates; with any endTime tomorrow and now at 15:00 today, the gap is 9 hours, which
        // gives 0, and past days give negative counts.
        return (int) ((getDayStartMillis(endTime) - ServerTimeHelper.getServerTime()) / 1000 / 60 / 60 / 24);
    }

    public static int daysBetweenAbs(long startTime, long endTime) {
        // Both times are snapped to UTC+8 midnight first, so 23:00 and 01:00 the next day count as
        // 1 day apart; the sign is then dropped.
        long endDayMillis = getDayStartMillis(endTime);
        long startDayMillis = getDayStartMillis(startTime);
        return Math.abs((int) ((endDayMillis - startDayMillis) / 1000 / 60 / 60 / 24));
    }

    public static int daysBetween(long startTime, long endTime) {
        // Same as daysBetweenAbs but keeps the sign, which is negative when endTime falls on an
        // earlier day than startTime.
        long endDayMillis = getDayStartMillis(endTime);
        long startDayMillis = getDayStartMillis(startTime);
        return (int) ((endDayMillis - startDayMillis) / 1000 / 60 / 60 / 24);
    }

    // Midnight of the given time's day in UTC+8 (28800 s offset)
    public static long getDayStartMillis(long time) {
        long timeSecond = time / 1000;
        // Adding 28800 gives the seconds into the UTC+8 day; for time 0 (08:00 there) the
        // remainder is 28800, so the result is -28800000, which is midnight UTC+8 on that date.
        return (timeSecond - ((28800 + timeSecond) % 86400)) * 1000;
    }

    /**
     * An ASCII colon is looked for before a full-width one, and only hours and minutes are used,
     * so "01:30" and "01:30:45" both give 5400. Text with neither colon gives 0, and a missing or
     * non-numeric part is logged and also gives 0.
     */
    public static int parseHhMmToSeconds(String timeStr) {
        int seconds = 0;
        if (!TextUtils.isEmpty(timeStr)) {
            String[] strings = null;
            if (timeStr.contains(":")) {
                strings = timeStr.split(":");
            } else if (timeStr.contains("：")) {
                strings = timeStr.split("：");
            }
            if (strings != null) {
                try {
                    seconds = 0 + (Integer.valueOf(strings[0]).intValue() * 60 * 60) + (Integer.valueOf(strings[1]).intValue() * 60);
                } catch (Exception e) {
                    com.tencent.mars.xlog.Log.e("LG", "时间格式为hh:mm的工具转换异常：" + e.getMessage());
                }
            }
        }
        return seconds;
    }

    /**
     * Same parsing as parseHhMmToSeconds, but returns hours * 60 plus minutes, so "02:15" gives
     * 135.
     */
    public static int parseHhMmToMinutes(String timeStr) {
        int minutes = 0;
        if (!TextUtils.isEmpty(timeStr)) {
            String[] strings = null;
            if (timeStr.contains(":")) {
                strings = timeStr.split(":");
            } else if (timeStr.contains("：")) {
                strings = timeStr.split("：");
            }
            if (strings != null) {
                try {
                    minutes = 0 + (Integer.valueOf(strings[0]).intValue() * 60) + Integer.valueOf(strings[1]).intValue();
                } catch (Exception e) {
                    com.tencent.mars.xlog.Log.e("LG", "时间格式为hh:mm的工具转换异常：" + e.getMessage());
                }
            }
        }
        return minutes;
    }

    /**
     * Only the first field is read and reported as minutes, so "45:10" gives "45分钟"; empty text,
     * text without a colon and unparsable text all give "0分钟".
     */
    public static String formatMinutesText(String timeStr) {
        int minutes = 0;
        if (TextUtils.isEmpty(timeStr)) {
            return "0分钟";
        }
        String[] strings = null;
        if (timeStr.contains(":")) {
            strings = timeStr.split(":");
        } else if (timeStr.contains("：")) {
            strings = timeStr.split("：");
        }
        if (strings != null) {
            try {
                minutes = Integer.valueOf(strings[0]).intValue();
            } catch (Exception e) {
                com.tencent.mars.xlog.Log.e("LG", "时间格式为hh:mm的工具转换异常：" + e.getMessage());
            }
            return minutes + "分钟";
        }
        return "0分钟";
    }

    /**
     * With three or more parts the first two are read as hours and minutes, so "1:05:30" gives
     * "65分钟"; with two parts only the first counts, so "25:40" gives "25分钟".
     */
    public static String formatHhMmSsToMinutesText(String timeStr) {
        int minutes = 0;
        if (TextUtils.isEmpty(timeStr)) {
            return "0分钟";
        }
        String[] strings = null;
        if (timeStr.contains(":")) {
            strings = timeStr.split(":");
        } else if (timeStr.contains("：")) {
            strings = timeStr.split("：");
        }
        if (strings != null) {
            try {
                if (strings.length > 2) {
                    minutes = (Integer.valueOf(strings[0]).intValue() * 60) + Integer.valueOf(strings[1]).intValue();
                } else {
                    minutes = Integer.valueOf(strings[0]).intValue();
                }
            } catch (Exception e) {
                com.tencent.mars.xlog.Log.e("LG", "时间格式为hh:mm的工具转换异常：" + e.getMessage());
            }
            return minutes + "分钟";
        }
        return "0分钟";
    }

    public static long parseDateTimeAt(long dateTime, String time) {
        // Joins the calendar date of dateTime with an "HH:mm" time, both in the device time zone;
        // an unparsable time gives 0 through parseDateToMillis.
        return parseDateToMillis(formatDate(dateTime, "yyyy-MM-dd") + " " + time, "yyyy-MM-dd HH:mm");
    }

    public static String diffMinutesText(String startTime, String endTime) {
        // Both inputs must be "HH:mm" with ASCII colons, because malformed text throws; an end
        // before the start gives a negative count, so 10:30 to 09:45 gives -45.
        String[] startTimes = startTime.split(":");
        String[] endTimes = endTime.split(":");
        int startHour = Integer.valueOf(startTimes[0]).intValue();
        int startMinute = Integer.valueOf(startTimes[1]).intValue();
        int endHour = Integer.valueOf(endTimes[0]).intValue();
        int endMinute = Integer.valueOf(endTimes[1]).intValue();
        return ((endHour - startHour) * 60) + (endMinute - startMinute) + "分钟";
    }

    public static String formatSeconds(int time) {
        // Leading zero units are left out: 3725 gives 1小时2分5秒 and 65 gives 1分5秒, while 3605 keeps
        // the middle zero as 1小时0分5秒.
        int hour = time / 3600;
        int minute = (time - (hour * 3600)) / 60;
        int second = (time - (hour * 3600)) % 60;
        if (hour > 0) {
            return hour + "小时" + minute + "分" + second + "秒";
        } else if (minute > 0) {
            return minute + "分" + second + "秒";
        } else {
            return second + "秒";
        }
    }

    public static String getCurrentYear() {
        // The server time's year, formatted in the device time zone.
        return formatDate(ServerTimeHelper.getServerTime(), "yyyy");
    }

    public static String getCurrentMonth() {
        return formatDate(ServerTimeHelper.getServerTime(), "MM");
    }

    public static List<String> getYearListFrom1960() {
        List<String> years = new ArrayList();
        // A fixed range from 1960 through 2004 inclusive, 45 entries, whatever the current date.
        for (int i = 1960; i <= 2004; i++) {
            years.add("" + i);
        }
        return years;
    }

    public static List<String> getYearListToNow() {
        List<String> years = new ArrayList();
        // Runs from 1960 up to and including the server's current year.
        int currentYear = Integer.valueOf(getCurrentYear()).intValue();
        for (int i = 1960; i <= currentYear; i++) {
            years.add("" + i);
        }
        return years;
    }

    public static List<String> getYearListWithOffset(int offset) {
        List<String> years = new ArrayList();
        // offset moves the last year, and an offset that brings it below 1960 gives an empty list.
        int currentYear = Integer.valueOf(getCurrentYear()).intValue() + offset;
        for (int i = 1960; i <= currentYear; i++) {
            years.add("" + i);
        }
        return years;
    }

    public static List<String> getMonthListToNow() {
        List<String> months = new ArrayList();
        // Lists months from 1 through the server's current month, padded to two digits, so July
        // gives "01" to "07".
        int currentMonth = Integer.valueOf(getCurrentMonth()).intValue();
        for (int i = 1; i <= currentMonth; i++) {
            if (i < 10) {
                months.add("0" + i);
            } else {
                months.add("" + i);
            }
        }
        return months;
    }

    public static List<String> getAllMonthList() {
        List<String> months = new ArrayList();
        Integer.valueOf(getCurrentMonth()).intValue();
        // Always lists all twelve months, "01" to "12".
        for (int i = 1; i <= 12; i++) {
            if (i < 10) {
                months.add("0" + i);
            } else {
                months.add("" + i);
            }
        }
        return months;
    }

    public static int yearsSince(long timeStamp) {
        Calendar now = Calendar.getInstance();
        // A timestamp later than the device clock's now gives 0; otherwise only calendar years are
        // subtracted, so 31 December of last year counts as 1 on 1 January.
        if (now.getTimeInMillis() < timeStamp) {
            return 0;
        }
        int currentYear = now.get(Calendar.YEAR);
        now.setTimeInMillis(timeStamp);
        return currentYear - now.get(Calendar.YEAR);
    }

    public static int getMaxDayOfMonth(int year, int month) {
        // month is one-based here, unlike getDaysInMonth; rolling day 1 back by one wraps to the
        // month's last day without changing the month, so year 2024, month 2 gives 29.
        Calendar calDay = Calendar.getInstance();
        calDay.set(Calendar.YEAR, year);
        calDay.set(Calendar.MONTH, month - 1);
        calDay.set(Calendar.DAY_OF_MONTH, 1);
        calDay.roll(Calendar.DAY_OF_MONTH, -1);
        return calDay.get(Calendar.DAY_OF_MONTH);
    }

    public static List<String> getDayList(int endDay) {
        List<String> days = new ArrayList();
        // Days are padded to two digits from "01" through endDay, and zero or a negative endDay
        // gives an empty list.
        for (int i = 1; i <= endDay; i++) {
            if (i < 10) {
                days.add("0" + i);
            } else {
                days.add("" + i);
            }
        }
        return days;
    }
}
