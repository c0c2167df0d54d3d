/*
 * Converts between solar and lunar dates by counting days from the base day, 31 January 1900.
 * LunarToSolar adds up the lengths of the whole lunar years and months before the date, taken from
 * LunarUtils, and moves the base forward by that many days. SolarToLunar takes the day count since
 * the base and peels off whole years, then months. Both use UTC calendars, so a millisecond
 * difference divides into whole days.
 */
package atte.per.utils;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Converts between solar (Gregorian) dates and Chinese lunar dates, using the month table in
 * LunarUtils. Lunar day 1 of month 1 of 1900 is 31 January 1900. Dates outside lunar 1900 to 2099
 * are clamped to that range.
 */
public class LunarSolarConverter {

    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;
    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    public static class Lunar {
        public int lunarYear;
        public int lunarMonth;
        public int lunarDay;
    }

    public static class Solar {
        public int solarYear;
        public int solarMonth;
        public int solarDay;
    }

    /**
     * Converts a date in an ordinary (not leap) lunar month.
     */
    public static Solar LunarToSolar(Lunar lunar) {
        // Only the year is clamped; month and day are used as given.
        int year = Math.max(LunarUtils.MIN_YEAR, Math.min(LunarUtils.MAX_YEAR, lunar.lunarYear));
        int offset = 0;
        for (int y = LunarUtils.MIN_YEAR; y < year; y++) {
            offset += yearDays(y);
        }
        int leap = LunarUtils.leapMonth(year);
        // Each month before the target adds its days, and passing the leap month adds its leap
        // copy too, so a leap month counts right after its ordinary namesake. The target month
        // itself is taken as the ordinary one.
        for (int m = 1; m < lunar.lunarMonth; m++) {
            offset += LunarUtils.monthDays(year, m);
            if (m == leap) {
                offset += LunarUtils.leapDays(year);
            }
        }
        offset += lunar.lunarDay - 1;

        Calendar c = baseDay();
        c.add(Calendar.DAY_OF_MONTH, offset);
        Solar solar = new Solar();
        solar.solarYear = c.get(Calendar.YEAR);
        solar.solarMonth = c.get(Calendar.MONTH) + 1;
        solar.solarDay = c.get(Calendar.DAY_OF_MONTH);
        return solar;
    }

    /**
     * A day in a leap month is given that month's number, e.g. the leap fourth month gives 4.
     */
    public static Lunar SolarToLunar(Solar solar) {
        Calendar c = Calendar.getInstance(UTC);
        c.clear();
        c.set(solar.solarYear, solar.solarMonth - 1, solar.solarDay);
        // Days before the base come out negative and are raised to 0, which is lunar 1900-1-1.
        long offset = (c.getTimeInMillis() - baseDay().getTimeInMillis()) / DAY_MILLIS;
        offset = Math.max(0, offset);

        int year = LunarUtils.MIN_YEAR;
        while (year < LunarUtils.MAX_YEAR && offset >= yearDays(year)) {
            offset -= yearDays(year);
            year++;
        }
        int leap = LunarUtils.leapMonth(year);
        int month = 1;
        // Stops in month m when the remaining days fit in it; otherwise it subtracts them, and for
        // the leap month it also checks the leap copy and stops there with month still m. Example:
        // leap month 4, month 4 has 29 days and the leap copy 30. A remainder of 40 drops to 11
        // after month 4, and 11 is under 30, so the date is leap 4, day 12.
        for (; month < 12; month++) {
            int days = LunarUtils.monthDays(year, month);
            if (offset < days) {
                break;
            }
            offset -= days;
            if (month == leap) {
                if (offset < LunarUtils.leapDays(year)) {
                    break;
                }
                offset -= LunarUtils.leapDays(year);
            }
        }
        Lunar lunar = new Lunar();
        lunar.lunarYear = year;
        lunar.lunarMonth = month;
        lunar.lunarDay = (int) offset + 1;
        return lunar;
    }

    /**
     * A new calendar each call, because LunarToSolar moves the one it gets.
     */
    private static Calendar baseDay() {
        Calendar c = Calendar.getInstance(UTC);
        c.clear();
        c.set(1900, Calendar.JANUARY, 31);
        return c;
    }

    private static int yearDays(int lunarYear) {
        int days = LunarUtils.leapDays(lunarYear);
        for (int m = 1; m <= 12; m++) {
            days += LunarUtils.monthDays(lunarYear, m);
        }
        return days;
    }
}
