// Stand-in for MPAndroidChart 3.0.x (not served): base chart view. Holds the data, legend,
// description, marker and selection; draws the no-data text or the chart, then the marker; and
// turns a tap (down and up within the touch slop) into a selection reported to the listener.
// Animations are not played: animate* just redraws. Offsets and text sizes are in dp.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.Locale;

public abstract class Chart<T extends ChartData<?>> extends View {

    protected T mData;
    protected Highlight[] mIndicesToHighlight;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected float mExtraLeft, mExtraTop, mExtraRight, mExtraBottom;
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private String mNoDataText = "暂无数据";
    private OnChartValueSelectedListener mListener;
    private MarkerView mMarker;
    private boolean mTouchEnabled = true;
    private boolean mHighlightPerTap = true;
    private float mDownX, mDownY;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        mData = data;
        mIndicesToHighlight = null;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    /**
     * Held only: this stub never draws the description, while MPAndroidChart draws its text in a
     * corner of the chart.
     */
    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeft = left;
        mExtraTop = top;
        mExtraRight = right;
        mExtraBottom = bottom;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTap = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mListener = listener;
    }

    public void setMarker(MarkerView marker) {
        mMarker = marker;
    }

    /** The selected values, or null when nothing is selected. */
    public Highlight[] getHighlighted() {
        return mIndicesToHighlight;
    }

    /** Selects the value without telling the listener; null clears the selection. */
    public void highlightValue(Highlight high) {
        highlightValues(high == null ? null : new Highlight[]{high});
    }

    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs == null || highs.length == 0 ? null : highs;
        invalidate();
    }

    /**
     * Plays no animation in this stub, unlike MPAndroidChart, which animates the chart over
     * durationMillis; here it only redraws.
     */
    public void animateX(int durationMillis) {
        invalidate();
    }

    public void animateY(int durationMillis) {
        invalidate();
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        invalidate();
    }

    /** Draws the data; called only when there is at least one entry. */
    protected abstract void drawChart(Canvas canvas);

    /** The value under a tap at (x, y) in view pixels, or null. */
    protected abstract Highlight getHighlightAt(float x, float y);

    /** The entry a highlight points at, or null if the data no longer has it. */
    protected abstract Entry getEntryForHighlight(Highlight h);

    /** Where the marker for this entry points, in view pixels. */
    protected abstract float[] getMarkerPosition(Entry e, Highlight h);

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    protected DataSet<?> dataSet(int index) {
        return (DataSet<?>) mData.getDataSetByIndex(index);
    }

    protected boolean isHighlighted(int dataSetIndex, float x) {
        if (mIndicesToHighlight == null) return false;
        for (Highlight h : mIndicesToHighlight) {
            if (h.getDataSetIndex() == dataSetIndex && h.getX() == x) return true;
        }
        return false;
    }

    protected void setValuePaint(DataSet<?> set) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setPathEffect(null);
        mPaint.setColor(set.getValueTextColor());
        mPaint.setTextSize(dp(set.getValueTextSize()));
        mPaint.setTypeface(set.getValueTypeface());
    }

    protected String formatValue(DataSet<?> set, float value, Entry e, int dataSetIndex) {
        IValueFormatter formatter = set.getValueFormatter();
        if (formatter != null) return formatter.getFormattedValue(value, e, dataSetIndex, mViewPortHandler);
        return plain(value);
    }

    /** "12" for whole numbers, "12.5" otherwise. */
    protected static String plain(float value) {
        return value == (int) value ? String.valueOf((int) value) : String.format(Locale.US, "%.1f", value);
    }

    private int entryCount() {
        int count = 0;
        for (int i = 0; i < mData.getDataSetCount(); i++) count += dataSet(i).getEntryCount();
        return count;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || entryCount() == 0) {
            if (!TextUtils.isEmpty(mNoDataText)) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setPathEffect(null);
                mPaint.setTypeface(null);
                mPaint.setColor(Color.GRAY);
                mPaint.setTextSize(dp(12f));
                mPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
                mPaint.setTextAlign(Paint.Align.LEFT);
            }
            return;
        }
        drawChart(canvas);
        if (mMarker != null && mIndicesToHighlight != null) {
            for (Highlight h : mIndicesToHighlight) {
                Entry e = getEntryForHighlight(h);
                if (e == null) continue;
                float[] pos = getMarkerPosition(e, h);
                mMarker.refreshContent(e, h);
                mMarker.draw(canvas, pos[0], pos[1]);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - mDownX) <= slop && Math.abs(event.getY() - mDownY) <= slop) {
                    performClick();
                    onTap(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Selects the tapped value and tells the listener. A tap on nothing, or on the value already
     * selected, clears the selection and reports onNothingSelected.
     */
    private void onTap(float x, float y) {
        if (!mHighlightPerTap || !mData.isHighlightEnabled()) return;
        Highlight h = getHighlightAt(x, y);
        Entry e = h == null ? null : getEntryForHighlight(h);
        if (e == null || isHighlighted(h.getDataSetIndex(), h.getX())) {
            mIndicesToHighlight = null;
            invalidate();
            if (mListener != null) mListener.onNothingSelected();
            return;
        }
        mIndicesToHighlight = new Highlight[]{h};
        invalidate();
        if (mListener != null) mListener.onValueSelected(e, h);
    }
}
