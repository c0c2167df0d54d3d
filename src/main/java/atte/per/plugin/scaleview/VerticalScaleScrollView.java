/*
 * Draws the ruler and turns touches into changes of position, which is measured in scale units;
 * one unit is spacing pixels. Down stops any animation, move shifts position by the finger's
 * travel divided by spacing, and up measures velocity. A fast release starts a Scroller fling in
 * pixel space, Y = position × spacing, bounded by min and max. A slow release snaps to the nearest
 * whole value. computeScroll feeds each Scroller frame back through moveTo and snaps once a fling
 * ends. The snap is also a Scroller animation, so it too is driven by computeScroll.
 */
package atte.per.plugin.scaleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.Scroller;

/**
 * Vertical ruler with larger values at the top: a tick for each unit, a long labelled tick every
 * 10, and a fixed indicator line across the middle. Drag or fling to move; it settles on a whole
 * value.
 */
public class VerticalScaleScrollView extends BaseScaleView {

    private static final int TICK_COLOR = 0xFF999999;
    private static final int TEXT_COLOR = 0xFF666666;
    private static final int INDICATOR_COLOR = 0xFFEC5540;

    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Scroller scroller;
    private VelocityTracker velocityTracker;
    /**
     * spacing is the pixel gap between ticks and so the size of one unit; the fling limits come
     * from ViewConfiguration.
     */
    private int spacing, shortTick, longTick, minFling, maxFling;
    private float lastY;

    public VerticalScaleScrollView(Context context) {
        super(context);
        init();
    }

    public VerticalScaleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        scroller = new Scroller(getContext());
        spacing = dp(8);
        shortTick = dp(12);
        longTick = dp(24);
        ViewConfiguration config = ViewConfiguration.get(getContext());
        minFling = config.getScaledMinimumFlingVelocity();
        maxFling = config.getScaledMaximumFlingVelocity();
        tickPaint.setColor(TICK_COLOR);
        tickPaint.setStrokeWidth(dp(1));
        textPaint.setColor(TEXT_COLOR);
        textPaint.setTextSize(sp(12));
        indicatorPaint.setColor(INDICATOR_COLOR);
        indicatorPaint.setStrokeWidth(dp(2));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 80 × 200 dp is used unless the parent's spec fixes or limits the size.
        setMeasuredDimension(resolveSize(dp(80), widthMeasureSpec), resolveSize(dp(200), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float middle = getHeight() / 2f;
        // Ticks that fit in half the height, plus one; height 400 px with spacing 16 gives middle
        // 200 and range 13.
        int range = (int) (middle / spacing) + 1;
        // At position 50.4 this draws scales 37 to 64, clamped to min and max.
        int from = Math.max(min, (int) position - range);
        int to = Math.min(max, (int) position + range + 1);
        for (int scale = from; scale <= to; scale++) {
            // Larger values are drawn higher up.
            float y = middle - (scale - position) * spacing;
            // For scale 50 at position 50.4, y = 200 + 0.4 × 16 = 206.4, just below the indicator.
            boolean isLong = scale % 10 == 0;
            canvas.drawLine(0, y, isLong ? longTick : shortTick, y, tickPaint);
            if (isLong) {
                // The baseline moves down by a third of the text size so the label sits near its
                // tick.
                canvas.drawText(String.valueOf(scale), longTick + dp(4), y + textPaint.getTextSize() / 3, textPaint);
            }
        }
        // Drawn last, so the indicator lies over the ticks.
        canvas.drawLine(0, middle, getWidth(), middle, indicatorPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Obtained on the first event of a gesture and recycled at its end.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch during a fling or snap stops it where it is.
                stopScroll();
                lastY = event.getY();
                // Keeps a surrounding ScrollView from taking the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger down brings larger values to the middle.
                moveTo(position + (event.getY() - lastY) / spacing);
                // With spacing 16 px, a 24 px move down raises position by 1.5; updating lastY
                // makes each move count only its own step.
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Units of 1000 give pixels per second, capped at maxFling.
                velocityTracker.computeCurrentVelocity(1000, maxFling);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > minFling) {
                    // The fling starts at the current pixel offset; a downward velocity increases
                    // Y and therefore the value, matching a drag.
                    scroller.fling(0, Math.round(position * spacing), 0, velocity, 0, 0, min * spacing, max * spacing);
                    postInvalidateOnAnimation();
                } else {
                    snap();
                }
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // moveTo clamps the value, reports a changed whole value and redraws.
            moveTo(scroller.getCurrY() / (float) spacing);
            if (scroller.isFinished()) {
                // When the snap scroll ends, position is a whole value, so snap finds nothing to
                // do and the chain stops.
                snap();
            } else {
                // Asks for another frame until the Scroller is done.
                postInvalidateOnAnimation();
            }
        }
    }

    /**
     * Animates to the nearest whole value.
     */
    private void snap() {
        // With spacing 16 and position 50.4, from is 806 and to is 800, so a 6 px scroll up runs
        // over 150 ms.
        int from = Math.round(position * spacing);
        int to = Math.round(position) * spacing;
        // Already on a whole value: there is no animation, and that value has already been
        // reported.
        if (from != to) {
            scroller.startScroll(0, from, 0, to - from, 150);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void stopScroll() {
        // Leaves position at the last frame that was applied.
        scroller.forceFinished(true);
    }
}
