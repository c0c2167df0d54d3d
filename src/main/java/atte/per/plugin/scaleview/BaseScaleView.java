package atte.per.plugin.scaleview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A ruler between min and max. position is the scale value under the indicator; it is fractional
 * while moving, and every change of its rounded value is reported to the listener.
 */
public abstract class BaseScaleView extends View {

    public interface OnScrollListener {
        void onScaleScroll(int scale);
    }

    protected int max = 100;
    protected int min = 0;
    protected float position;
    /**
     * A start value no rounded scale normally has, so the first move reports.
     */
    private int lastScale = Integer.MIN_VALUE;
    private OnScrollListener listener;

    public BaseScaleView(Context context) {
        super(context);
    }

    public BaseScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }

    /**
     * Note the order: the maximum comes first.
     */
    public void setMaxMin(int max, int min) {
        this.max = max;
        this.min = min;
        // Clamps the current position into the new range and reports it if its rounded value
        // changed.
        moveTo(position);
    }

    /**
     * Jumps to scale and reports it even when it is unchanged.
     */
    public void setInit(int scale) {
        // Stopped first, so a running fling cannot carry the ruler away from scale.
        stopScroll();
        lastScale = Integer.MIN_VALUE;
        moveTo(scale);
    }

    /**
     * Stops any running drag or fling animation.
     */
    protected abstract void stopScroll();

    protected void moveTo(float value) {
        // Clamped to min..max; if min is above max, the result is min.
        position = Math.max(min, Math.min(max, value));
        // Math.round rounds halves up: 2.5 reports 3 and -2.5 reports -2.
        int scale = Math.round(position);
        if (scale != lastScale) {
            lastScale = scale;
            if (listener != null) {
                listener.onScaleScroll(scale);
            }
        }
        invalidate();
    }

    protected int dp(float value) {
        // Truncated to whole pixels: 1 dp at density 1.5 gives 1.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    protected float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
