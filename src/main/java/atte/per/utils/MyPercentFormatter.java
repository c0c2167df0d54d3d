/*
 * Labels pie values as percents with one decimal. The value must already be a percentage: 12.46
 * gives "12.5%".
 */
package atte.per.utils;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

/**
 * Pie slice labels as percents with one decimal, e.g. "12.5%".
 */
public class MyPercentFormatter implements IValueFormatter {

    private final DecimalFormat format = new DecimalFormat("0.0");

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return format.format(value) + "%";
    }
}
