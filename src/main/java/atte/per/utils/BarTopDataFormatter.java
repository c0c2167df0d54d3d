/*
 * Formats the value label drawn above each bar. A zero value gets no label; any other value is cut
 * to an int and passed through AppUtils.parseNum.
 */
package atte.per.utils;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * 主页统计商上面的统计文字
 */
public class BarTopDataFormatter implements IValueFormatter {
    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        if (value == 0) {
            return "";
        } else {
            // The cast truncates toward zero, so 12.9 becomes "12".
            return AppUtils.parseNum(String.valueOf((int) value));
        }
    }
}
