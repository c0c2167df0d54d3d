/*
 * Bar data set that colours bars by date. When type is 1, it looks up each bar's date in the map
 * by the bar's x value, and weekend bars get the second colour in the set's colour list while the
 * rest get the first. With any other type, every bar gets the first colour.
 */
package atte.per.utils;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyBarDataSet extends BarDataSet {
    Map<Integer, String> map = new HashMap<>();
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    int type; // 是1 就区分周末的颜色

    public MyBarDataSet(List<BarEntry> yVals, Map<Integer, String> map, int type) {
        super(yVals, "图表");
        this.map = map;
        this.type = type;
    }

    @Override
    public int getColor(int index) {
        // The index is treated as an x value. The x of the first entry found there, truncated to
        // an int, is the key into the date map.
        List<BarEntry> entries = getEntriesForXValue(index);
        // 获取到x轴的点
        int x = (int) entries.get(0).getX();
        if (type == 1) {  // 要判断这个点的日期是否是周六 或 周日
            if (isWeekend(map.get(x))) {
                // With type 1, the set needs at least two colours.
                return mColors.get(1);
            } else {
                return mColors.get(0);
            }
        } else {
            return mColors.get(0);
        }
    }


    private boolean isWeekend(String date) {
        String week = getWeek(date);
        if ("周六".equals(week) || "周日".equals(week)) {
            return true;
        } else {
            return false;
        }
    }

    // 获取星期
    private String getWeek(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            // Dates must be in yyyy-MM-dd form. An unparsable date gives an empty weekday, so the
            // bar counts as a weekday.
            calendar.setTime(sdf.parse(date));
            return DateUtils.getWeek(calendar.getTimeInMillis());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

}
