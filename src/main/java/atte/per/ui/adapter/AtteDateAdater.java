/*
 * Lists attendance days in a grid of item_atte_date cells, each showing the day of the month and
 * its start and end punch times. Times turn red when the day has a missing punch, a late start or
 * an early leave, and one selected cell gets a highlighted background. An item that is null or has
 * an empty date renders as a blank cell.
 */
package atte.per.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import atte.per.base.BaseListAdapter;
import atte.per.entity.ExporEntity;
import atte.per.personalattendance.R;
import atte.per.utils.ViewHolder;

import java.util.Calendar;

public class AtteDateAdater extends BaseListAdapter<ExporEntity> {
    private int selectPosition = -1;

    private int year;
    private int month;
    private int day;

    public AtteDateAdater() {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

    }

    @Override
    public void fillView(ViewHolder holder, ExporEntity item, int position) {
        TextView tvDay = holder.getView(R.id.day);
        TextView tvSTime = holder.getView(R.id.sTime);
        TextView tvETime = holder.getView(R.id.eTime);

        // Both times are reset to gray first, because a recycled cell may still be red from an
        // earlier day.
        setTextColor(tvSTime, false);
        setTextColor(tvETime, false);

        if (item != null && !TextUtils.isEmpty(item.date)) {
            tvDay.setText(getDay(item));
            tvSTime.setText(item.sTime);
            tvETime.setText(item.eTime);
            // A missing start makes the end time red and a missing end makes the start time red; a
            // non-empty lateTime reddens the start and a non-empty beforeTime reddens the end.
            if (TextUtils.isEmpty(item.sTime)) {
                setTextColor(tvETime, true);
            }
            if (TextUtils.isEmpty(item.eTime)) {
                setTextColor(tvSTime, true);
            }
            if (!TextUtils.isEmpty(item.lateTime)) {
                setTextColor(tvSTime, true);
            }
            if (!TextUtils.isEmpty(item.beforeTime)) {
                setTextColor(tvETime, true);
            }
        } else {
            tvDay.setText("");
            tvSTime.setText("");
            tvETime.setText("");
        }


        if (selectPosition == position) {
            holder.getConvertView().setBackgroundResource(R.drawable.shape_atte_date_bg);
        } else {
            holder.getConvertView().setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * Only stores the index; rows pick it up the next time they are filled.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;

    }

    private void setTextColor(TextView textView, boolean isRed) {
        String color = "#666666";

        if (isRed) {
            color = "#CC5D5D";
        }
        textView.setTextColor(Color.parseColor(color));
    }

    /**
     * Takes the text after the last slash as the day and drops leading zeros, so a date like
     * "2021/05/07" gives "7".
     */
    private String getDay(ExporEntity item) {
        String date = item.date;
        String day = date.substring(date.lastIndexOf("/") + 1);
        return String.valueOf(Integer.parseInt(day));
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_atte_date;
    }
}
