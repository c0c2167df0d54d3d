// Stand-in for MPAndroidChart 3.0.x (not served): a series of bars. With a single colour the chart
// paints every bar with getColor(); with more it asks getColor(index) per bar.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {

    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }
}
