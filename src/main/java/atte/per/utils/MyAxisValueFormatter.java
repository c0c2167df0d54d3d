/*
 * Chart axis formatter that returns an empty label for every value, which hides the axis numbers.
 */
package atte.per.utils;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class MyAxisValueFormatter implements IAxisValueFormatter {

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return "";// 不显示坐标轴的值
    }
}
