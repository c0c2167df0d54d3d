/*
 * Turns chart x-axis positions into short date labels: each integer position is looked up in map
 * to get a date key string, and type picks how that key is read. Day keys are yyyy-MM-dd strings,
 * while week and month keys put a four-digit year before the number. Labels for the current day,
 * week or month are replaced by a fixed word, and setType lets one formatter switch modes.
 */
package atte.per.utils;

import android.text.TextUtils;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

public class XValueFormatter implements IAxisValueFormatter {

    private Map<Integer, String> map;

    /**
     * Shared by getToday and getWeek, so both use the same yyyy-MM-dd pattern.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    //类型，1--按日，2--按周，3--按月
    public int type;

    public XValueFormatter(Map<Integer, String> map, int type) {
        this.map = map;
        this.type = type;
    }

    public void setType(int type){
        this.type = type;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        int key = (int)value;
        // Ticks between entries give no label: 2.5 casts to 2, and since 2.5 != 2 it returns "".
        if (value != key) {
            return "";
        }
        String valueStr = map.get(key);
        if ( TextUtils.isEmpty(valueStr) ) return "";
        if ( type == 1 ) {
            if ( valueStr.equals(getToday()) ) {
                return "今天";
            } else {
                String weekday = getWeek(valueStr);
                // Weekend days show the weekday name; other days show the day of month from the
                // third dash segment, so "05" becomes 5.
                if ( "周六".equals(weekday) || "周日".equals(weekday) ) {
                    return weekday;
                }
                return Integer.parseInt(valueStr.split("-")[2]) + "日";
            }
        } else if ( type == 2 ) {
            // The week number is everything after the first four characters; a key ending in "07"
            // gives 7. Only the week is matched against the current one.
            int week = Integer.parseInt(valueStr.substring(4, valueStr.length()));
            if ( week == thisWeek() ) {
                return "本周";
            } else {
                return week + "周";
            }
        } else if ( type == 3 ) {
            int month = Integer.parseInt(valueStr.substring(4, valueStr.length()));
            // The month must match the 1-based current month and the year must also match.
            int year = Integer.parseInt(valueStr.substring(0, 4));
            if ( month == thisMonth() && year == thisYear() ) {
                return "本月";
            } else {
                return month + "月";
            }
        } else {
            return "";
        }
    }

    private int thisMonth(){
        // Calendar.MONTH is zero-based, so 1 is added to match the month in the keys.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    private int thisYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    private int thisWeek() {
        return Calendar.getInstance().get(Calendar.WEEK_OF_YEAR);
    }

    private String getToday() {
        return sdf.format(Calendar.getInstance().getTime());
    }

    private String getWeek(String day) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(sdf.parse(day));
        } catch (ParseException e) {
            e.printStackTrace();
            // An unparsable day yields an empty weekday, so the caller falls through to the
            // day-of-month label.
            return "";
        }
        return DateUtils.getWeek(calendar.getTimeInMillis());
    }
}
