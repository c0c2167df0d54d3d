// Stand-in for MPAndroidChart 3.0.x (not served): bar chart view. Bars are rectangles from 0 to
// their value, BarData's bar width wide; values are drawn above (or inside the top of) each bar
// through the data set's value formatter. A tap within half an x step of a shown bar's centre
// selects it, wherever it falls in the column.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public class BarChart extends BarLineChartBase<BarData> {

    private boolean mDrawValueAboveBar = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    /** Nothing to do: the x range always has half a bar of room at each end. */
    public void setFitBars(boolean enabled) {
    }

    /** Nothing to do: the stand-in draws no bar shadows. */
    public void setDrawBarShadow(boolean enabled) {
    }

    @Override
    protected float getXPadding() {
        return mData.getBarWidth() / 2f;
    }

    private boolean isShown(Entry e) {
        float half = mData.getBarWidth() / 2f;
        return e.getX() + half >= mXMin && e.getX() - half <= mXMax;
    }

    /**
     * A selected bar is drawn like any other here; MPAndroidChart draws a highlight over it.
     */
    @Override
    protected void drawData(Canvas canvas) {
        float half = mData.getBarWidth() / 2f;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setPathEffect(null);
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            DataSet<?> set = dataSet(i);
            boolean singleColor = set.getColors().size() == 1;
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                if (!isShown(e)) continue;
                mPaint.setColor(singleColor ? set.getColor() : set.getColor(j));
                float zero = py(0f);
                float value = py(e.getY());
                canvas.drawRect(px(e.getX() - half), Math.min(zero, value), px(e.getX() + half), Math.max(zero, value), mPaint);
            }
        }
    }

    @Override
    protected void drawValues(Canvas canvas) {
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            DataSet<?> set = dataSet(i);
            if (!set.isDrawValuesEnabled()) continue;
            setValuePaint(set);
            mPaint.setTextAlign(Paint.Align.CENTER);
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                if (e.getX() < mXMin || e.getX() > mXMax) continue;
                float top = py(e.getY());
                float y = mDrawValueAboveBar ? top - dp(4f) : top + textHeight() + dp(4f);
                canvas.drawText(formatValue(set, e.getY(), e, i), px(e.getX()), y, mPaint);
            }
            mPaint.setTextAlign(Paint.Align.LEFT);
        }
    }

    @Override
    protected Highlight getHighlightAt(float x, float y) {
        if (!mContent.contains(x, y)) return null;
        float xValue = xValueAt(x);
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            DataSet<?> set = dataSet(i);
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                if (e.getX() >= mXMin && e.getX() <= mXMax && Math.abs(e.getX() - xValue) <= 0.5f) {
                    return new Highlight(e.getX(), i);
                }
            }
        }
        return null;
    }
}
