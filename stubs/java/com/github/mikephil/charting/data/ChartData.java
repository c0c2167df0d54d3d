// Stand-in for MPAndroidChart 3.0.x (not served): the data sets of a chart. The value settings
// are passed on to every set already added. Ranges are worked out when the chart draws, so
// notifyDataChanged has nothing to do.
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T> {

    protected List<T> mDataSets;
    private boolean mHighlightEnabled = true;

    public ChartData(List<T> dataSets) {
        mDataSets = dataSets == null ? new ArrayList<T>() : dataSets;
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public T getDataSetByIndex(int index) {
        // An index out of range throws here; the library returns null.
        return mDataSets.get(index);
    }

    public void notifyDataChanged() {
    }

    /** When off, taps select nothing. */
    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }

    public boolean isHighlightEnabled() {
        return mHighlightEnabled;
    }

    public void setValueTextSize(float size) {
        for (T set : mDataSets) ((DataSet<?>) set).setValueTextSize(size);
    }

    public void setValueTextColor(int color) {
        for (T set : mDataSets) ((DataSet<?>) set).mValueTextColor = color;
    }

    public void setValueTypeface(Typeface typeface) {
        for (T set : mDataSets) ((DataSet<?>) set).mValueTypeface = typeface;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        for (T set : mDataSets) ((DataSet<?>) set).mValueFormatter = formatter;
    }
}
