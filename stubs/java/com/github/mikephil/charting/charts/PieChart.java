// Stand-in for MPAndroidChart 3.0.x (not served): pie chart view. Slices are arcs in the data
// set's colours starting at the rotation angle (0 = 3 o'clock, clockwise), with an optional hole;
// values (in percent of the total when set) are drawn through the value formatter, inside the
// ring or outside on a two-part line. A tap on a slice selects it; the selected slice sticks out
// by the selection shift. The transparent circle, centre text, entry labels and rotation by
// touch are not drawn or supported.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;

public class PieChart extends Chart<PieData> {

    private boolean mUsePercentValues;
    private boolean mDrawHole = true;
    private int mHoleColor = Color.WHITE;
    private float mHoleRadius = 50f;
    private float mRotationAngle = 270f;
    private final RectF mOval = new RectF();
    // From the last draw.
    private float mCenterX, mCenterY, mRadius;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Values are passed to the formatter as percent of the total. */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    /** In percent of the pie radius. */
    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    // Nothing to do for these: see the note at the top.

    public void setTransparentCircleColor(int color) {
    }

    public void setTransparentCircleAlpha(int alpha) {
    }

    public void setTransparentCircleRadius(float percent) {
    }

    public void setDrawCenterText(boolean enabled) {
    }

    public void setDrawEntryLabels(boolean enabled) {
    }

    public void setRotationEnabled(boolean enabled) {
    }

    public void setDragDecelerationFrictionCoef(float coef) {
    }

    private PieDataSet set() {
        return mData.getDataSetByIndex(0);
    }

    private float total() {
        float total = 0f;
        for (int i = 0; i < set().getEntryCount(); i++) total += set().getEntryForIndex(i).getY();
        return total;
    }

    private float sweep(int index, float total) {
        return set().getEntryForIndex(index).getY() / total * 360f;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        PieDataSet set = set();
        float total = total();
        if (total <= 0f) return;
        float left = getPaddingLeft() + dp(mExtraLeft);
        float top = getPaddingTop() + dp(mExtraTop);
        float right = getWidth() - getPaddingRight() - dp(mExtraRight);
        float bottom = getHeight() - getPaddingBottom() - dp(mExtraBottom);
        float half = Math.max(0f, Math.min(right - left, bottom - top) / 2f);
        boolean outside = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        mCenterX = (left + right) / 2f;
        mCenterY = (top + bottom) / 2f;
        // Only the value lines are given room here. The library also shrinks the pie by the
        // selection shift, so that a selected slice stays inside the chart.
        mRadius = outside ? half / (1f + set.getValueLinePart1Length() / 2f) : half;

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setPathEffect(null);
        float angle = mRotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = sweep(i, total);
            // A selected slice grows by the shift on a radius that left no room for it, so it can
            // reach past the padded area, unlike in the library.
            float r = isHighlighted(0, i) ? mRadius + dp(set.getSelectionShift()) : mRadius;
            mOval.set(mCenterX - r, mCenterY - r, mCenterX + r, mCenterY + r);
            mPaint.setColor(set.getColor(i));
            canvas.drawArc(mOval, angle, sweep, true, mPaint);
            angle += sweep;
        }
        float holeRadius = mDrawHole ? mRadius * mHoleRadius / 100f : 0f;
        if (mDrawHole) {
            mPaint.setColor(mHoleColor);
            canvas.drawCircle(mCenterX, mCenterY, holeRadius, mPaint);
        }
        if (!set.isDrawValuesEnabled()) return;

        angle = mRotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            float sweep = sweep(i, total);
            double mid = Math.toRadians(angle + sweep / 2f);
            angle += sweep;
            float cos = (float) Math.cos(mid);
            float sin = (float) Math.sin(mid);
            String text = formatValue(set, mUsePercentValues ? e.getY() / total * 100f : e.getY(), e, 0);
            setValuePaint(set);
            if (outside) {
                float r0 = mRadius * set.getValueLinePart1OffsetPercentage() / 100f;
                float x1 = mCenterX + cos * half;
                float y1 = mCenterY + sin * half;
                float x2 = x1 + (cos >= 0 ? 1 : -1) * mRadius * set.getValueLinePart2Length() * 0.3f;
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(dp(1f));
                mPaint.setColor(set.getValueLineColor());
                canvas.drawLine(mCenterX + cos * r0, mCenterY + sin * r0, x1, y1, mPaint);
                canvas.drawLine(x1, y1, x2, y1, mPaint);
                setValuePaint(set);
                mPaint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
                canvas.drawText(text, x2 + (cos >= 0 ? 1 : -1) * dp(2f), y1 + mPaint.getTextSize() / 3f, mPaint);
            } else {
                float r = (mRadius + holeRadius) / 2f;
                mPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(text, mCenterX + cos * r, mCenterY + sin * r + mPaint.getTextSize() / 3f, mPaint);
            }
        }
        mPaint.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    protected Highlight getHighlightAt(float x, float y) {
        float total = total();
        if (mRadius <= 0f || total <= 0f) return null;
        double distance = Math.hypot(x - mCenterX, y - mCenterY);
        if (distance > mRadius || (mDrawHole && distance < mRadius * mHoleRadius / 100f)) return null;
        float angle = (float) Math.toDegrees(Math.atan2(y - mCenterY, x - mCenterX));
        float relative = ((angle - mRotationAngle) % 360f + 360f) % 360f;
        float end = 0f;
        for (int i = 0; i < set().getEntryCount(); i++) {
            end += sweep(i, total);
            if (relative < end) return new Highlight(i, 0);
        }
        return null;
    }

    @Override
    protected Entry getEntryForHighlight(Highlight h) {
        int index = (int) h.getX();
        return index >= 0 && index < set().getEntryCount() ? set().getEntryForIndex(index) : null;
    }

    @Override
    protected float[] getMarkerPosition(Entry e, Highlight h) {
        float total = total();
        float angle = mRotationAngle;
        for (int i = 0; i < (int) h.getX(); i++) angle += sweep(i, total);
        double mid = Math.toRadians(angle + sweep((int) h.getX(), total) / 2f);
        return new float[]{mCenterX + (float) Math.cos(mid) * mRadius, mCenterY + (float) Math.sin(mid) * mRadius};
    }
}
