// Stand-in for MPAndroidChart 3.0.x (not served): shared part of the bar and line charts. Lays
// out the content area, works out the x and y ranges, and draws grid, limit lines, axis lines,
// axis labels (through the axes' formatters) and a one-row legend. With a visible x range set,
// the chart shows that many x units starting at the moveViewToX value, kept inside the data, so
// moving to the last x shows the last values; a sideways drag moves that range. No zoom.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;
import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {

    private static final float MIN_OFFSET = 10f;

    /** The data area, in view pixels, from the last draw. */
    protected final RectF mContent = new RectF();
    /** The x and y values shown at the edges of the data area, from the last draw. */
    protected float mXMin, mXMax, mYMin, mYMax;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private float mVisibleXRange;
    private float mMoveToX = Float.NaN;
    private boolean mDragEnabled = true;
    private float mLastTouchX;
    private boolean mDrawGridBackground;
    private int mGridBackgroundColor = Color.rgb(240, 240, 240);
    private boolean mDrawBorders;
    private int mBorderColor = Color.BLACK;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    /** Held only: the stand-in does not draw the right axis. */
    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /** Shows at most this many x units at a time. */
    public void setVisibleXRangeMaximum(float range) {
        mVisibleXRange = range;
        invalidate();
    }

    /** Nothing to do: without zoom the shown range never shrinks below the maximum. */
    public void setVisibleXRangeMinimum(float range) {
    }

    /** Puts this x value at the left edge, as far as the data allows. */
    public void moveViewToX(float xValue) {
        mMoveToX = xValue;
        invalidate();
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundColor = color;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setBorderColor(int color) {
        mBorderColor = color;
    }

    // Nothing to do for these: the stand-in has no zoom.

    public void setPinchZoom(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setScaleXEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    /** A sideways drag over a limited visible range moves it with the finger; a tap still selects. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A drag stops as soon as the finger lifts, unlike the library, which by default lets a
        // fling keep the chart sliding and slowing down.
        if (mDragEnabled && mData != null && mVisibleXRange > 0f && mContent.width() > 1f) {
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                float xMin = mXAxis.mAxisMinimum, last = mXAxis.mAxisMaximum - mVisibleXRange;
                float start = Math.max(xMin, Math.min(last, Float.isNaN(mMoveToX) ? xMin : mMoveToX));
                start -= (event.getX() - mLastTouchX) / mContent.width() * mVisibleXRange;
                mMoveToX = Math.max(xMin, Math.min(last, start));
                getParent().requestDisallowInterceptTouchEvent(true);
                invalidate();
            }
            mLastTouchX = event.getX();
        }
        return super.onTouchEvent(event);
    }

    /** Room added on both sides of the data's x range (half a bar for bar charts). */
    protected abstract float getXPadding();

    /** Draws the data, clipped to mContent. */
    protected abstract void drawData(Canvas canvas);

    /** Draws the value labels, not clipped. */
    protected abstract void drawValues(Canvas canvas);

    protected float px(float x) {
        return mContent.left + (x - mXMin) / (mXMax - mXMin) * mContent.width();
    }

    protected float py(float y) {
        return mContent.bottom - (y - mYMin) / (mYMax - mYMin) * mContent.height();
    }

    /** The x value at a view pixel. */
    protected float xValueAt(float pixel) {
        return mXMin + (pixel - mContent.left) / mContent.width() * (mXMax - mXMin);
    }

    @Override
    protected Entry getEntryForHighlight(Highlight h) {
        if (h.getDataSetIndex() >= mData.getDataSetCount()) return null;
        List<? extends Entry> entries = dataSet(h.getDataSetIndex()).getEntriesForXValue(h.getX());
        return entries.isEmpty() ? null : entries.get(0);
    }

    @Override
    protected float[] getMarkerPosition(Entry e, Highlight h) {
        return new float[]{px(e.getX()), py(e.getY())};
    }

    @Override
    protected void drawChart(Canvas canvas) {
        calcRanges();
        float[] yValues = yLabelValues();
        String[] yLabels = new String[yValues.length];
        for (int i = 0; i < yValues.length; i++) yLabels[i] = axisLabel(mAxisLeft, yValues[i]);
        Legend legend = getLegend();

        float left = getPaddingLeft() + dp(mExtraLeft) + dp(MIN_OFFSET);
        float right = getWidth() - getPaddingRight() - dp(mExtraRight) - dp(MIN_OFFSET);
        float top = getPaddingTop() + dp(mExtraTop) + dp(MIN_OFFSET);
        float bottom = getHeight() - getPaddingBottom() - dp(mExtraBottom) - dp(MIN_OFFSET);
        float legendBaseline = bottom;
        if (legend.isEnabled()) {
            setTextPaint(legend);
            bottom -= Math.max(textHeight(), dp(legend.getFormSize())) + dp(6f);
        }
        boolean yLabelsShown = mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled();
        if (yLabelsShown) {
            setTextPaint(mAxisLeft);
            float width = 0f;
            for (String label : yLabels) width = Math.max(width, mPaint.measureText(label));
            if (width > 0f) left += width + dp(4f);
        }
        boolean xLabelsShown = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled();
        float xLabelBaseline = bottom;
        if (xLabelsShown) {
            setTextPaint(mXAxis);
            bottom -= textHeight() + dp(4f);
        }
        mContent.set(left, top, Math.max(left + 1f, right), Math.max(top + 1f, bottom));

        if (mDrawGridBackground) {
            setLinePaint(mGridBackgroundColor, 0f, null);
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(mContent, mPaint);
        }
        float[] xValues = xLabelValues();
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawGridLinesEnabled()) {
            // Grid lines here are always half a dp wide for both axes, unlike the library, which
            // uses each axis's own grid line width (1 by default).
            setLinePaint(mAxisLeft.getGridColor(), dp(0.5f), mAxisLeft);
            for (float v : yValues) canvas.drawLine(mContent.left, py(v), mContent.right, py(v), mPaint);
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            setLinePaint(mXAxis.getGridColor(), dp(0.5f), mXAxis);
            for (float v : xValues) canvas.drawLine(px(v), mContent.top, px(v), mContent.bottom, mPaint);
        }
        if (mAxisLeft.isDrawLimitLinesBehindDataEnabled()) drawLimitLines(canvas);
        int save = canvas.save();
        canvas.clipRect(mContent);
        drawData(canvas);
        canvas.restoreToCount(save);
        if (!mAxisLeft.isDrawLimitLinesBehindDataEnabled()) drawLimitLines(canvas);

        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            // The axis lines here are always grey and 1 dp wide, unlike the library, which uses
            // each axis's own axis line colour and width (grey and 1 by default).
            setLinePaint(Color.GRAY, dp(1f), null);
            canvas.drawLine(mContent.left, mContent.bottom, mContent.right, mContent.bottom, mPaint);
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawAxisLineEnabled()) {
            setLinePaint(Color.GRAY, dp(1f), null);
            canvas.drawLine(mContent.left, mContent.top, mContent.left, mContent.bottom, mPaint);
        }
        if (mDrawBorders) {
            setLinePaint(mBorderColor, dp(1f), null);
            canvas.drawRect(mContent, mPaint);
        }
        if (yLabelsShown) {
            setTextPaint(mAxisLeft);
            mPaint.setTextAlign(Paint.Align.RIGHT);
            for (int i = 0; i < yValues.length; i++) {
                canvas.drawText(yLabels[i], mContent.left - dp(4f), py(yValues[i]) + textHeight() / 2f, mPaint);
            }
        }
        if (xLabelsShown) {
            setTextPaint(mXAxis);
            mPaint.setTextAlign(Paint.Align.CENTER);
            for (float v : xValues) canvas.drawText(axisLabel(mXAxis, v), px(v), xLabelBaseline, mPaint);
        }
        mPaint.setTextAlign(Paint.Align.LEFT);
        drawValues(canvas);
        if (legend.isEnabled()) drawLegend(canvas, legend, legendBaseline);
    }

    /** Data ranges, widened by the axis spaces, unless the axes have fixed ones. */
    private void calcRanges() {
        float dataXMin = Float.MAX_VALUE, dataXMax = -Float.MAX_VALUE;
        float dataYMin = Float.MAX_VALUE, dataYMax = -Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            DataSet<?> set = dataSet(i);
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                dataXMin = Math.min(dataXMin, e.getX());
                dataXMax = Math.max(dataXMax, e.getX());
                dataYMin = Math.min(dataYMin, e.getY());
                dataYMax = Math.max(dataYMax, e.getY());
            }
        }
        float xMin = mXAxis.isAxisMinCustom() ? mXAxis.mAxisMinimum : dataXMin - getXPadding();
        float xMax = mXAxis.isAxisMaxCustom() ? mXAxis.mAxisMaximum : dataXMax + getXPadding();
        if (xMax <= xMin) xMax = xMin + 1f;
        mXAxis.mAxisMinimum = xMin;
        mXAxis.mAxisMaximum = xMax;
        if (mVisibleXRange > 0f && mVisibleXRange < xMax - xMin) {
            float start = Float.isNaN(mMoveToX) ? xMin : mMoveToX;
            mXMin = Math.max(xMin, Math.min(start, xMax - mVisibleXRange));
            mXMax = mXMin + mVisibleXRange;
        } else {
            mXMin = xMin;
            mXMax = xMax;
        }

        float range = dataYMax - dataYMin;
        if (range == 0f) range = Math.max(1f, Math.abs(dataYMax));
        float yMin = mAxisLeft.isAxisMinCustom() ? mAxisLeft.mAxisMinimum
                : dataYMin - range * mAxisLeft.getSpaceBottom() / 100f;
        float yMax = mAxisLeft.isAxisMaxCustom() ? mAxisLeft.mAxisMaximum
                : dataYMax + range * mAxisLeft.getSpaceTop() / 100f;
        if (yMax <= yMin) yMax = yMin + 1f;
        mAxisLeft.mAxisMinimum = mYMin = yMin;
        mAxisLeft.mAxisMaximum = mYMax = yMax;
    }

    private float[] yLabelValues() {
        int count = Math.max(2, mAxisLeft.getLabelCount());
        if (mAxisLeft.isForceLabelsEnabled()) {
            float[] values = new float[count];
            for (int i = 0; i < count; i++) values[i] = mYMin + (mYMax - mYMin) * i / (count - 1);
            return values;
        }
        return steppedValues(mAxisLeft, mYMin, mYMax, count);
    }

    private float[] xLabelValues() {
        return steppedValues(mXAxis, mXMin, mXMax, Math.max(1, mXAxis.getLabelCount()));
    }

    /** Round values from min to max, about count of them, no closer than the granularity. */
    private static float[] steppedValues(AxisBase axis, float min, float max, int count) {
        double raw = (max - min) / count;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double n = raw / magnitude;
        double step = (n < 1.5 ? 1 : n < 3 ? 2 : n < 7 ? 5 : 10) * magnitude;
        step = Math.max(step, axis.getGranularity());
        List<Float> values = new ArrayList<>();
        for (double v = Math.ceil(min / step) * step; v <= max + step * 1e-4; v += step) {
            values.add((float) (Math.round(v / step) * step));
        }
        float[] result = new float[values.size()];
        for (int i = 0; i < result.length; i++) result[i] = values.get(i);
        return result;
    }

    private String axisLabel(AxisBase axis, float value) {
        IAxisValueFormatter formatter = axis.getValueFormatter();
        return formatter != null ? formatter.getFormattedValue(value, axis) : plain(value);
    }

    /**
     * Only the left axis's limit lines are drawn here, and only as lines, unlike the library,
     * which also draws the limit lines of the x and right axes and each limit line's label text.
     */
    private void drawLimitLines(Canvas canvas) {
        for (LimitLine line : mAxisLeft.getLimitLines()) {
            float y = py(line.getLimit());
            if (y < mContent.top || y > mContent.bottom) continue;
            setLinePaint(line.getLineColor(), dp(line.getLineWidth()), null);
            mPaint.setPathEffect(line.getDashPathEffect());
            canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
        }
        mPaint.setPathEffect(null);
    }

    /** One row at the bottom left: for each set a form in its colour, then its label. */
    private void drawLegend(Canvas canvas, Legend legend, float baseline) {
        float x = mContent.left;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            DataSet<?> set = dataSet(i);
            float formSize = dp(Float.isNaN(set.getFormSize()) ? legend.getFormSize() : set.getFormSize());
            setTextPaint(legend);
            float centerY = baseline - textHeight() / 2f + dp(1f);
            if (legend.getForm() == Legend.LegendForm.LINE) {
                float width = dp(Float.isNaN(set.getFormLineWidth()) ? 2f : set.getFormLineWidth());
                setLinePaint(set.getColor(), width, null);
                mPaint.setPathEffect(set.getFormLineDashEffect());
                canvas.drawLine(x, centerY, x + formSize, centerY, mPaint);
                mPaint.setPathEffect(null);
            } else {
                mPaint.setColor(set.getColor());
                canvas.drawRect(x, centerY - formSize / 2f, x + formSize, centerY + formSize / 2f, mPaint);
            }
            x += formSize + dp(legend.getFormToTextSpace());
            String label = set.getLabel() == null ? "" : set.getLabel();
            setTextPaint(legend);
            canvas.drawText(label, x, baseline, mPaint);
            x += mPaint.measureText(label) + dp(legend.getXEntrySpace());
        }
    }

    private void setTextPaint(ComponentBase component) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setPathEffect(null);
        mPaint.setColor(component.getTextColor());
        mPaint.setTextSize(dp(component.getTextSize()));
        mPaint.setTypeface(component.getTypeface());
    }

    /** Stroke paint; a grid axis also brings its dash effect. */
    protected void setLinePaint(int color, float width, AxisBase gridAxis) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(color);
        mPaint.setStrokeWidth(width);
        mPaint.setPathEffect(gridAxis == null ? null : gridAxis.getGridDashPathEffect());
    }

    protected float textHeight() {
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        return -fm.ascent;
    }
}
