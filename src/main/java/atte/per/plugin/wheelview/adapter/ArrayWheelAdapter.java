package atte.per.plugin.wheelview.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Text rows for WheelView, one per item, shown with toString().
 * Without loop, half a wheel of empty rows pads each end so the first and last items can reach the
 * middle row. With loop, the items repeat LOOP_TIMES times and the wheel starts in the middle.
 */
public class ArrayWheelAdapter<T> extends BaseAdapter {

    /**
     * With 12 items the list has 120000 rows, and the wheel starts near row 60000.
     */
    private static final int LOOP_TIMES = 10000;

    private final Context context;
    private final List<T> list = new ArrayList<>();
    private boolean loop;
    private int half;
    private int itemHeight;

    public ArrayWheelAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps a copy, so the caller may clear and refill its own list afterwards.
     */
    public void setData(List<T> data) {
        list.clear();
        // A null list throws here.
        list.addAll(data);
    }

    public List<T> getData() {
        return list;
    }

    public void setup(boolean loop, int wheelSize, int itemHeight) {
        this.loop = loop;
        // wheelSize 5 gives half 2: two padding rows above the first item and two below the last.
        this.half = wheelSize / 2;
        this.itemHeight = itemHeight;
    }

    /**
     * The item index shown on a row, or -1 for a padding row.
     */
    public int getDataIndex(int row) {
        if (loop) {
            // Needs a non-empty list, since % by size 0 throws. With an empty list getCount is 0.
            return row % list.size();
        }
        int index = row - half;
        // The first half rows and the last half rows are padding.
        return index >= 0 && index < list.size() ? index : -1;
    }

    /**
     * The first visible row that puts the item at index in the middle row.
     */
    public int getFirstRow(int index) {
        // With 12 items, wheelSize 5 and index 3: 12 * 5000 + 3 - 2 = 60001. The middle row 60003
        // gives 60003 % 12 = 3.
        return loop ? list.size() * (LOOP_TIMES / 2) + index - half : index;
    }

    @Override
    public int getCount() {
        if (list.isEmpty()) {
            return 0;
        }
        return loop ? list.size() * LOOP_TIMES : list.size() + 2 * half;
    }

    @Override
    public T getItem(int row) {
        int index = getDataIndex(row);
        return index < 0 ? null : list.get(index);
    }

    @Override
    public long getItemId(int row) {
        return row;
    }

    @Override
    public View getView(int row, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine(true);
        }
        // Set on every bind, because setup can change itemHeight after rows were made.
        textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        T item = getItem(row);
        textView.setText(item == null ? "" : item.toString());
        return textView;
    }
}
