/*
 * Orders YearMonthEntity values by time, by building a calendar at the start of each entity's year
 * and month and comparing their milliseconds.
 */
package atte.per.utils;

import atte.per.entity.YearMonthEntity;

import java.util.Calendar;
import java.util.Comparator;

public class YearMonthComparator implements Comparator<YearMonthEntity> {

    @Override
    public int compare(YearMonthEntity y1, YearMonthEntity y2) {
        Calendar c1 = Calendar.getInstance();
        // clear() resets the other fields so the current time of day doesn't change the result.
        c1.clear();
        c1.set(Calendar.YEAR, y1.year);
        c1.set(Calendar.MONTH, y1.month);
        Calendar c2 = Calendar.getInstance();
        c2.clear();
        c2.set(Calendar.YEAR, y2.year);
        c2.set(Calendar.MONTH, y2.month);
        long res = c1.getTimeInMillis() - c2.getTimeInMillis();
        // the millisecond difference of two months does not fit in an int
        return Long.compare(res, 0);
    }
}
