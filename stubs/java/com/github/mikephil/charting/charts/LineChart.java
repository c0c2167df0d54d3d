// Stand-in for MPAndroidChart 3.0.x (not served): line chart view. Each set is a polyline with
// circles at its points and, when filled, a fill (drawable or colour) down to the fill
// formatter's position. A tap in the data area selects the nearest point; a selected point gets a
// vertical line and the marker.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;

public class LineChart extends BarLineChartBase<LineData> implements LineDataProvider {

    private static final int FILL_ALPHA = 85;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float getXPadding() {
        return 0f;
    }

    private LineDataSet lineSet(int index) {
        return (LineDataSet) mData.getDataSetByIndex(index);
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            LineDataSet set = lineSet(i);
            int count = set.getEntryCount();
            if (count == 0) continue;
            Path line = new Path();
            for (int j = 0; j < count; j++) {
                Entry e = set.getEntryForIndex(j);
                if (j == 0) line.moveTo(px(e.getX()), py(e.getY()));
                else line.lineTo(px(e.getX()), py(e.getY()));
            }
            if (set.isDrawFilledEnabled()) drawFill(canvas, set, line);

            // Each set is drawn with straight segments between its points, whatever mode the set
            // carries; the library can also draw cubic or stepped lines.
            setLinePaint(set.getColor(), dp(set.getLineWidth()), null);
            canvas.drawPath(line, mPaint);

            // Selection lines here are always grey, 1 dp wide and vertical only. The library takes
            // the colour and width from the data set and by default also draws a horizontal line.
            if (mIndicesToHighlight != null) {
                setLinePaint(Color.GRAY, dp(1f), null);
                mPaint.setPathEffect(set.getDashPathEffectHighlight());
                for (Highlight h : mIndicesToHighlight) {
                    if (h.getDataSetIndex() != i) continue;
                    canvas.drawLine(px(h.getX()), mContent.top, px(h.getX()), mContent.bottom, mPaint);
                }
                mPaint.setPathEffect(null);
            }

            mPaint.setStyle(Paint.Style.FILL);
            float radius = dp(set.getCircleRadius());
            // Circles are drawn for every set even when setDrawCircles was turned off, and the
            // hole is always white at half the circle radius. The library honours that switch and
            // takes the hole colour and radius from the set.
            for (int j = 0; j < count; j++) {
                Entry e = set.getEntryForIndex(j);
                mPaint.setColor(set.getCircleColor());
                canvas.drawCircle(px(e.getX()), py(e.getY()), radius, mPaint);
                if (set.isDrawCircleHoleEnabled()) {
                    mPaint.setColor(Color.WHITE);
                    canvas.drawCircle(px(e.getX()), py(e.getY()), radius / 2f, mPaint);
                }
            }
        }
    }

    private void drawFill(Canvas canvas, LineDataSet set, Path line) {
        float fillValue = set.getFillFormatter() != null
                ? set.getFillFormatter().getFillLinePosition(set, this) : mYMin;
        float fillY = py(fillValue);
        Entry first = set.getEntryForIndex(0);
        Entry last = set.getEntryForIndex(set.getEntryCount() - 1);
        Path fill = new Path(line);
        fill.lineTo(px(last.getX()), fillY);
        fill.lineTo(px(first.getX()), fillY);
        fill.close();
        Drawable drawable = set.getFillDrawable();
        if (drawable != null) {
            int save = canvas.save();
            canvas.clipPath(fill);
            drawable.setBounds((int) mContent.left, (int) mContent.top, (int) mContent.right, (int) Math.max(mContent.top + 1f, fillY));
            drawable.draw(canvas);
            canvas.restoreToCount(save);
        } else {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setPathEffect(null);
            mPaint.setColor(set.getFillColor());
            // The alpha is fixed at 85 here and any fill alpha set on the data set is ignored; the
            // library uses the set's value, whose default is 85.
            mPaint.setAlpha(FILL_ALPHA);
            canvas.drawPath(fill, mPaint);
        }
    }

    @Override
    protected void drawValues(Canvas canvas) {
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            LineDataSet set = lineSet(i);
            if (!set.isDrawValuesEnabled()) continue;
            setValuePaint(set);
            mPaint.setTextAlign(Paint.Align.CENTER);
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                if (e.getX() < mXMin || e.getX() > mXMax) continue;
                float y = py(e.getY()) - dp(set.getCircleRadius()) - dp(3f);
                canvas.drawText(formatValue(set, e.getY(), e, i), px(e.getX()), y, mPaint);
            }
            mPaint.setTextAlign(Paint.Align.LEFT);
        }
    }

    @Override
    protected Highlight getHighlightAt(float x, float y) {
        if (!mContent.contains(x, y)) return null;
        Highlight best = null;
        double bestDistance = Double.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            LineDataSet set = lineSet(i);
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                if (e.getX() < mXMin || e.getX() > mXMax) continue;
                double distance = Math.hypot(px(e.getX()) - x, py(e.getY()) - y);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = new Highlight(e.getX(), i);
                }
            }
        }
        return best;
    }
}
