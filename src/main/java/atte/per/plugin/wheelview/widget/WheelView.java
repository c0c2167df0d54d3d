package atte.per.plugin.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import atte.per.plugin.wheelview.adapter.ArrayWheelAdapter;

import java.util.List;

/**
 * Vertical picker showing wheelSize rows; the middle row is the selection. Scrolling snaps to a
 * row, and once it settles the listener gets the selected position and item.
 */
public class WheelView extends ListView {

    public enum Skin {
        None, Holo
    }

    /**
     * Text sizes are in sp, holoBorderWidth in dp.
     */
    public static class WheelViewStyle {
        public int selectedTextSize = 16;
        public int textSize = 16;
        public int selectedTextColor = Color.BLACK;
        public int textColor = Color.GRAY;
        public int holoBorderColor = Color.LTGRAY;
        public int holoBorderWidth = 1;
    }

    public interface OnWheelItemSelectedListener {
        void onItemSelected(int position, Object o);
    }

    private static final int ITEM_HEIGHT_DP = 40;
    private static final int SNAP_DURATION = 150;

    private ArrayWheelAdapter adapter;
    private Skin skin = Skin.None;
    private WheelViewStyle style = new WheelViewStyle();
    /**
     * Default 3 rows; must be odd for a single middle row.
     */
    private int wheelSize = 3;
    private boolean loop;
    /**
     * An index into the data, not a list row.
     */
    private int currentPosition;
    private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;
    private int itemHeight;
    private final Paint borderPaint = new Paint();
    private OnWheelItemSelectedListener listener;

    /**
     * Posted from the idle callback, because the list stops its own scroller right after that
     * callback returns.
     */
    private final Runnable settle = new Runnable() {
        @Override
        public void run() {
            // If scrolling started again, that scroll's own idle callback settles it.
            View first = getChildAt(0);
            if (scrollState != OnScrollListener.SCROLL_STATE_IDLE || first == null) {
                return;
            }
            int row = getFirstVisiblePosition();
            int top = first.getTop();
            if (first.getBottom() <= 0) {
                // A row scrolled just out of view can stay as the first child.
                row++;
                top += itemHeight;
            }
            // top is 0 or negative. With itemHeight 100 and top -70, the list scrolls by 30 to the
            // next row; with top -30 it scrolls by -30 back.
            if (top != 0) {
                // Snaps to the nearer row; the next idle callback reports it.
                smoothScrollBy(-top > itemHeight / 2 ? itemHeight + top : top, SNAP_DURATION);
            } else {
                // With an odd wheelSize the first row stays between 0 and size - 1, so the middle
                // row is an item from 0 to size - 1.
                currentPosition = adapter.getDataIndex(row + wheelSize / 2);
                notifySelected();
            }
        }
    };

    public WheelView(Context context) {
        super(context);
        init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Every row is this tall; measuring, snapping and the Holo lines all depend on it.
        itemHeight = dp(ITEM_HEIGHT_DP);
        setDivider(null);
        setSelector(new ColorDrawable(Color.TRANSPARENT));
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        // Set through super for snapping and styling; another setOnScrollListener call replaces it
        // and turns both off.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
                scrollState = state;
                if (state == SCROLL_STATE_IDLE) {
                    post(settle);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Restyled on every scroll frame, so the size and colour follow the row in the
                // middle.
                refreshItems();
            }
        });
    }

    public void setWheelAdapter(ArrayWheelAdapter adapter) {
        this.adapter = adapter;
        // Set before update, which needs the adapter to work out rows.
        setAdapter(adapter);
        update();
    }

    public void setSkin(Skin skin) {
        this.skin = skin;
        invalidate();
    }

    /**
     * Keeps the current position, moved back onto the last item if the new list is shorter.
     */
    public void setWheelData(List list) {
        adapter.setData(list);
        // Position 7 with a new list of 5 gives 4; an empty list gives 0.
        currentPosition = Math.max(0, Math.min(currentPosition, list.size() - 1));
        // Moves without reporting; the listener hears only when a scroll settles or setSelection
        // is called.
        update();
    }

    public void setStyle(WheelViewStyle style) {
        this.style = style;
        refreshItems();
        invalidate();
    }

    /**
     * Number of visible rows, odd so that one row is in the middle.
     */
    public void setWheelSize(int wheelSize) {
        this.wheelSize = wheelSize;
        update();
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
        update();
    }

    /**
     * When clickable, a tapped row scrolls to the middle.
     */
    public void setWheelClickable(boolean clickable) {
        if (!clickable) {
            setOnItemClickListener(null);
            return;
        }
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int row, long id) {
                // Scrolls the tapped row's top to the middle row's top. With itemHeight 100 and
                // wheelSize 5, a row at top 300 scrolls by 100.
                smoothScrollBy(view.getTop() - wheelSize / 2 * itemHeight, SNAP_DURATION);
            }
        });
    }

    /**
     * Moves to the item at position and reports it. A position outside the list is ignored.
     */
    @Override
    public void setSelection(int position) {
        // position is a data index, the same kind getCurrentPosition returns.
        if (position < 0 || position >= getList().size()) {
            return;
        }
        currentPosition = position;
        moveTo(adapter.getFirstRow(position));
        notifySelected();
    }

    /**
     * Redraws the Holo lines for the wheel's current width, after a neighbouring wheel is shown or
     * hidden.
     */
    public void setBackground2() {
        // requestLayout measures again, and dispatchDraw then draws the lines across the new
        // width.
        requestLayout();
        invalidate();
    }

    public List getList() {
        return adapter.getData();
    }

    public Object getSelectionItem() {
        return getList().get(currentPosition);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Attaching makes the list reload its adapter and forget the requested row, so it is set again.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        update();
    }

    private void update() {
        if (adapter == null) {
            return;
        }
        // setup comes before notify, so getCount already uses the new loop and wheelSize.
        adapter.setup(loop, wheelSize, itemHeight);
        adapter.notifyDataSetChanged();
        // Keeps currentPosition across changes of size, loop and data.
        moveTo(adapter.getFirstRow(currentPosition));
    }

    /**
     * In touch mode the list keeps the row it selected when it was first laid out and goes back
     * to it at each later layout (e.g. when a wheel beside it is hidden); dropping that selection
     * as a touch does makes the row asked for stay.
     */
    private void moveTo(int row) {
        // Calls super's, since setSelection here takes a data index.
        super.setSelectionFromTop(row, 0);
        if (isInTouchMode()) {
            onTouchModeChanged(true);
        }
    }

    private void notifySelected() {
        if (listener != null) {
            listener.onItemSelected(currentPosition, getSelectionItem());
        }
    }

    /**
     * The row whose centre is in the middle row gets the selected text size and colour.
     */
    private void refreshItems() {
        int middle = getHeight() / 2;
        for (int i = 0; i < getChildCount(); i++) {
            // Every child is a TextView made by ArrayWheelAdapter.
            TextView textView = (TextView) getChildAt(i);
            // Compares the row's centre with the view's. With itemHeight 100 and height 500, a row
            // centred at 260 is selected and one at 150 is not.
            boolean selected = Math.abs((textView.getTop() + textView.getBottom()) / 2 - middle) < itemHeight / 2;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? style.selectedTextSize : style.textSize);
            textView.setTextColor(selected ? style.selectedTextColor : style.textColor);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is always wheelSize rows; the parent's height spec is ignored.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * wheelSize, MeasureSpec.EXACTLY));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (skin == Skin.Holo) {
            borderPaint.setColor(style.holoBorderColor);
            int border = dp(style.holoBorderWidth);
            // Top of the middle row: with wheelSize 5 and itemHeight 100, the lines lie inside 200
            // to 300.
            int top = wheelSize / 2 * itemHeight;
            canvas.drawRect(0, top, getWidth(), top + border, borderPaint);
            canvas.drawRect(0, top + itemHeight - border, getWidth(), top + itemHeight, borderPaint);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
