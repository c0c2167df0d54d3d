/*
 * Renders a month grid of calendar cells at a fixed row height and marks days that have entries in
 * a date-keyed map. One selected cell gets a highlight and white text, and it reads 今 when it is
 * today within the shown month. Cells whose monthType is not 2 are gray and never show a marker.
 */
package atte.per.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import atte.per.base.BaseListAdapter;
import atte.per.entity.CalendarEntity;
import atte.per.personalattendance.R;
import atte.per.utils.ViewHolder;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class CalendarAdapter extends BaseListAdapter<CalendarEntity> {
    private int selectPosition = -1;

    private int year;
    private int month;
    private int day;

    private int grayColor = Color.parseColor("#B5B1AB");
    private int whiteColor = Color.parseColor("#FFFFFF");
    private int blackColor = Color.parseColor("#333333");
    private int height;//item的高度
    /**
     * Keyed by CalendarEntity.date; a non-empty list for a date shows that cell's status marker.
     */
    private Map<String, List> map;

    public CalendarAdapter(int height, Map<String, List> map) {
        this.height = height;
        this.map = map;
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

    }

    /**
     * Replaces the contents of the map given to the constructor rather than the reference, so that
     * same map instance changes for anyone holding it.
     */
    public void setMap(Map<String, List> map) {
        this.map.clear();
        this.map.putAll(map);
    }

    @Override
    public void fillView(ViewHolder holder, CalendarEntity item, int position) {
        // Every cell is forced to the height passed to the constructor.
        holder.getConvertView().getLayoutParams().height = height;
        TextView tvDay = holder.getView(R.id.day);
        TextView tvStatus = holder.getView(R.id.tvStatus);
        View vParent = holder.getView(R.id.vParent);
        tvDay.setText("" + item.day);


        List list = map.get(item.date);

        if (list != null && !list.isEmpty()) {
            tvStatus.setVisibility(View.VISIBLE);
        } else {
            tvStatus.setVisibility(View.GONE);
        }

        if (position == selectPosition) {
            vParent.setBackgroundResource(R.drawable.shape_calendar_today);
            tvStatus.setVisibility(View.GONE);
            tvDay.setTextColor(whiteColor);
            if (isTodayThisMonth(item)) {
                tvDay.setText("今");
            }
        } else {
            vParent.setBackgroundResource(R.drawable.transparency);

            // Any monthType other than 2 is grayed and loses its marker.
            if (item.monthType == 2) {
                tvDay.setTextColor(blackColor);
            } else {
                tvDay.setTextColor(grayColor);
                tvStatus.setVisibility(View.GONE);
            }
        }


    }

    /**
     * month comes from Calendar.MONTH, so it is zero-based, and entity.month must use the same
     * base to match.
     */
    private boolean isTodayThisMonth(CalendarEntity entity) {
        return entity.year == year && entity.month == month && entity.day == day && entity.monthType == 2;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * Requires a selection to be set first, since it looks up the item at selectPosition.
     */
    public List getSelectList() {
        return map.get(getItem(selectPosition).date);
    }


    @Override
    public int getLayoutId() {
        return R.layout.item_canledar;
    }
}
