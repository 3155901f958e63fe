/*
 * Static month-grid arithmetic for a Sunday-first calendar: days in a month, the weekday of the
 * first day, and how many week rows the grid needs.
 */
package com.evdanix.banji.ui.coursecalendar.other;

import java.util.Calendar;

public class CalendarUtils {

    /**
     * The month is zero-based, as in Calendar, hence month + 1. An out-of-range month returns -1.
     * February follows the Gregorian rule: 2000 gives 29, 1900 gives 28.
     */
    public static int getDaysInMonth(int year, int month) {
        int num = -1;
        switch (month + 1) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                num = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                num = 30;
                break;
            case 2:
                if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
                    num = 29;
                } else {
                    num = 28;
                }
                break;
        }
        return num;
    }

    /**
     * Returns Calendar.DAY_OF_WEEK (SUNDAY = 1 ... SATURDAY = 7) for the 1st, using the default
     * time zone and locale.
     */
    public static int getFirstDayOfWeek(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.set(year, month, 1);
        return cal.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Example: a 30-day month starting Saturday fills 1 cell in row one, and its other 29 days
     * need 5 more rows, so 6. A 28-day month starting Sunday fills exactly 4 rows.
     */
    public static int getWeekRowCount(int daysOfMonth, int firstDayOfWeek) {
        if (firstDayOfWeek < Calendar.FRIDAY) {
            if (firstDayOfWeek == Calendar.SUNDAY) {
                if (daysOfMonth == 28)
                    return 4;
            }
        } else if (firstDayOfWeek == Calendar.FRIDAY) {
            if (daysOfMonth == 31)
                return 6;
        } else if (firstDayOfWeek == Calendar.SATURDAY) {
            if (daysOfMonth >= 30)
                return 6;
        }
        return 5;
    }
}
