// Stand-in for MPAndroidChart 3.0.x (not served): a y axis. The stand-in draws the left axis with
// its labels outside the chart; the right axis (turned off by the project) is not drawn.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class YAxis extends AxisBase {

    public enum YAxisLabelPosition {
        OUTSIDE_CHART
    }

    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
    private float mSpaceTop = 10f;
    private float mSpaceBottom = 10f;
    private int mZeroLineColor = Color.GRAY;

    public void setPosition(YAxisLabelPosition position) {
        mPosition = position;
    }

    /** Extra room above the largest value, in percent of the value range. */
    public void setSpaceTop(float percent) {
        mSpaceTop = percent;
    }

    public float getSpaceTop() {
        return mSpaceTop;
    }

    /** Extra room below the smallest value, in percent of the value range. */
    public void setSpaceBottom(float percent) {
        mSpaceBottom = percent;
    }

    public float getSpaceBottom() {
        return mSpaceBottom;
    }

    /** Held only: the stand-in draws no zero line. */
    public void setZeroLineColor(int color) {
        mZeroLineColor = color;
    }
}
