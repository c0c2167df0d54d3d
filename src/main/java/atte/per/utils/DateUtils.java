package atte.per.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers. Months passed as month0 are zero-based, as in java.util.Calendar.
 */
public class DateUtils {

    /**
     * Indexed by DAY_OF_WEEK minus one, so Sunday comes first.
     */
    private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * The weekday as "周一" to "周日".
     */
    public static String getWeek(long time) {
        // The weekday follows the device's default time zone.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday).
        return WEEKS[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * The weekday in Chinese with a date pattern: "E" gives "周一", "EEEE" gives "星期一".
     */
    public static String getWeek(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * Parses "yyyy-MM-dd HH:mm"; unreadable text gives 0.
     */
    public static long getLong(String time) {
        return getMillisecond(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * Parses the text with the given pattern; unreadable text gives 0.
     */
    public static long getMillisecond(String time, String format) {
        try {
            return new SimpleDateFormat(format, Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            // 0 is the failure value and is also the epoch. The trace is only printed.
            return 0;
        }
    }

    /**
     * Calendar days from date1 to date2, e.g. 1 March 23:00 to 2 March 01:00 is 1. A null date gives 0.
     */
    public static int differentDays(Date date1, Date date2) {
        if (date1 == null || date2 == null) {
            return 0;
        }
        // Both ends are moved to midnight, so only calendar days count. Rounding absorbs a 23 or
        // 25 hour day across a daylight-saving change. The result is negative when date2 is
        // earlier.
        return (int) Math.round((startOfDay(date2) - startOfDay(date1)) / (24 * 60 * 60 * 1000.0));
    }

    private static long startOfDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /**
     * The column of the month's first day in a Sunday-first week: 1 for Sunday up to 7 for Saturday.
     */
    public static int getMonthFirstWeek(int year, int month0) {
        Calendar c = Calendar.getInstance();
        // clear() drops the current time fields, so the result depends only on the year, month and
        // day set below.
        c.clear();
        c.set(year, month0, 1);
        return c.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * The number of days in the month, e.g. 29 for February of a leap year.
     */
    public static int getMonthMaxDay(int year, int month0) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month0, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * The number of days in the month before; January looks at December of the year before.
     */
    public static int getBeforeMonthMaxDay(int year, int month0) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month0, 1);
        // Stepping back from day 1 always lands in the previous month. From January it also rolls
        // the year back.
        c.add(Calendar.MONTH, -1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
