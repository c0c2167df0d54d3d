// Stand-in for AndroidPicker's WheelView (cn.qqtheme.framework, not served): a vertical wheel of
// string items that scrolls and flings, snaps to the nearest item and reports it when it settles.
package cn.qqtheme.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {

    private final List<String> items = new ArrayList<>();
    private int selectedIndex;
    // Scroll position in items: equals selectedIndex when the wheel is at rest.
    private float position;
    private int textColorNormal = 0xFF999999;
    private int textColorFocus = 0xFF333333;
    private float textSize;
    private int offset = 1;
    private int gravity = Gravity.CENTER;
    private DividerConfig dividerConfig = new DividerConfig();
    private OnItemSelectListener onItemSelectListener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    private float lastY;
    private boolean flinging;
    private boolean snapping;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        setTextSize(16);
    }

    public void setItems(List<String> list) {
        setItems(list, 0);
    }

    public void setItems(List<String> list, int index) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        requestLayout();
        setSelectedIndex(index);
    }

    public void setSelectedIndex(int index) {
        scroller.forceFinished(true);
        flinging = false;
        snapping = false;
        selectedIndex = Math.max(0, Math.min(items.size() - 1, index));
        position = selectedIndex;
        invalidate();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setTextColor(int normalColor, int focusColor) {
        textColorNormal = normalColor;
        textColorFocus = focusColor;
        invalidate();
    }

    /** Text size in sp. */
    public void setTextSize(float sp) {
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
        paint.setTextSize(textSize);
        requestLayout();
        invalidate();
    }

    /** Number of items shown above and below the selected one. */
    public void setOffset(int offset) {
        this.offset = offset;
        requestLayout();
    }

    /** In a horizontal LinearLayout, share the width equally with the other weighted children. */
    public void setUseWeight(boolean useWeight) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (useWeight && lp instanceof LinearLayout.LayoutParams && getParent() instanceof LinearLayout
                && ((LinearLayout) getParent()).getOrientation() == LinearLayout.HORIZONTAL) {
            lp.width = 0;
            ((LinearLayout.LayoutParams) lp).weight = 1;
            setLayoutParams(lp);
        }
    }

    /** Horizontal placement of the text: Gravity.LEFT, Gravity.RIGHT or centred. */
    public void setGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
    }

    public void setDividerConfig(DividerConfig config) {
        dividerConfig = config;
        invalidate();
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        onItemSelectListener = listener;
    }

    private int itemHeight() {
        return (int) (textSize * 2.2f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (String item : items) {
            textWidth = Math.max(textWidth, paint.measureText(item));
        }
        int width = (int) textWidth + (int) textSize * 2 + getPaddingLeft() + getPaddingRight();
        int height = itemHeight() * (2 * offset + 1) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = itemHeight();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float x;
        int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        if (horizontal == Gravity.LEFT) {
            paint.setTextAlign(Paint.Align.LEFT);
            x = getPaddingLeft();
        } else if (horizontal == Gravity.RIGHT) {
            paint.setTextAlign(Paint.Align.RIGHT);
            x = getWidth() - getPaddingRight();
        } else {
            paint.setTextAlign(Paint.Align.CENTER);
            x = getWidth() / 2f;
        }
        int focus = Math.round(position);
        int first = Math.max(0, (int) Math.floor(position) - offset - 1);
        int last = Math.min(items.size() - 1, (int) Math.ceil(position) + offset + 1);
        paint.setStyle(Paint.Style.FILL);
        for (int i = first; i <= last; i++) {
            float y = centerY + (i - position) * h;
            paint.setColor(i == focus ? textColorFocus : textColorNormal);
            canvas.drawText(items.get(i), x, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
        // Divider lines above and below the selected row.
        float inset = getWidth() * dividerConfig.ratio / 2;
        paint.setColor(dividerConfig.color);
        float top = centerY - h / 2f;
        float bottom = centerY + h / 2f;
        canvas.drawRect(inset, top - dividerConfig.thick, getWidth() - inset, top, paint);
        canvas.drawRect(inset, bottom, getWidth() - inset, bottom + dividerConfig.thick, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                scroller.forceFinished(true);
                flinging = false;
                snapping = false;
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                position += (lastY - event.getY()) / itemHeight();
                position = Math.max(0, Math.min(items.size() - 1, position));
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                int h = itemHeight();
                if (Math.abs(velocity) > minFlingVelocity) {
                    flinging = true;
                    scroller.fling(0, (int) (position * h), 0, (int) -velocity, 0, 0, 0, (items.size() - 1) * h);
                    invalidate();
                } else {
                    snap();
                }
                break;
        }
        return true;
    }

    private void snap() {
        int h = itemHeight();
        int start = (int) (position * h);
        snapping = true;
        scroller.startScroll(0, start, 0, Math.round(position) * h - start, 200);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            position = (float) scroller.getCurrY() / itemHeight();
            invalidate();
        } else if (flinging) {
            flinging = false;
            snap();
        } else if (snapping) {
            snapping = false;
            selectedIndex = Math.round(position);
            position = selectedIndex;
            invalidate();
            if (onItemSelectListener != null) {
                onItemSelectListener.onSelected(selectedIndex);
            }
        }
    }

    public interface OnItemSelectListener {
        void onSelected(int index);
    }

    /** Look of the divider lines: colour, thickness in px and the share of the width left blank. */
    public static class DividerConfig {
        private int color = 0xFFDDDDDD;
        private float thick = 1;
        private float ratio;

        public void setColor(int color) {
            this.color = color;
        }

        public void setThick(float thick) {
            this.thick = thick;
        }

        public void setRatio(float ratio) {
            this.ratio = ratio;
        }
    }
}
