/*
 * Lists clock-in records, each showing its day label and time, with a swipe-out delete and a tap
 * to edit. Both labels come from entity.time, a string that DateUtils.getLong turns into
 * milliseconds. Deleting asks for confirmation first, then calls deleteById and, on success, posts
 * a RefreshAtteBusEntity so the screen that owns the list reloads it. Tapping the row opens
 * ClockinUpdateActivity with the record's time and id as extras. The Activity passed in serves
 * both as the dialog's context and as the starter of that screen.
 */
package atte.per.ui.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import atte.per.entity.AttendanceEntity;
import atte.per.entity.bus.RefreshAtteBusEntity;
import atte.per.personalattendance.R;
import atte.per.retrofit.NetModel;
import atte.per.retrofit.ResponseCall;
import atte.per.retrofit.RetrofitUtils;
import atte.per.retrofit.RxManager;
import atte.per.ui.activity.ClockinUpdateActivity;
import atte.per.utils.AppUtils;
import atte.per.utils.DateUtils;
import atte.per.utils.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ClockinAdapter extends BaseQuickAdapter<AttendanceEntity, BaseViewHolder> {

    private Activity activity;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public ClockinAdapter(Activity activity) {
        super(R.layout.item_clockin);
        this.activity = activity;
    }

	/**
	 * Builds zero-padded month and day joined by a dot, then a space and the weekday from
	 * DateUtils.getWeek with pattern "E". Calendar.MONTH counts from 0, hence the +1: month index
	 * 2 with day 5 gives "03.05 " followed by the weekday.
	 */
	private String getDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return pareNumber(calendar.get(Calendar.MONTH) + 1) + "." + pareNumber(calendar.get(Calendar.DAY_OF_MONTH))
                 + " "+ DateUtils.getWeek(time, "E");
    }

   

    /**
     * Pads single-digit values with a leading zero: 7 becomes "07", and 12 stays "12".
     */
    private String pareNumber(int num) {
        String s;
        if (num < 10) {
            s = "0" + num;
        } else {
            s = String.valueOf(num);
        }
        return s;
    }

    @Override
    protected void convert(BaseViewHolder helper, final AttendanceEntity entity) {
        TextView tvDay = helper.getView(R.id.tvDay);
        TextView tvTime = helper.getView(R.id.tvTime);
        tvDay.setText(getDay(DateUtils.getLong(entity.time)));
        tvTime.setText(AppUtils.getHourMinute(DateUtils.getLong(entity.time)));

        final SwipeMenuLayout swipeMenuLayout = helper.getView(R.id.vRoot);

        helper.getView(R.id.vDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the swipe menu before the dialog opens, so the row is already back
                // whether the user confirms or cancels.
                swipeMenuLayout.smoothClose();

                new AlertDialog.Builder(activity)
                        .setCancelable(true)
                        .setMessage("删除后数据记录不可恢复，是否继续")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                Map<String, Object> params = new HashMap<>();
                                // The id is sent as a string; the same string form goes to
                                // ClockinUpdateActivity below.
                                params.put("id", String.valueOf(entity.id));
                                RxManager.http(RetrofitUtils.getApi().deleteById(params), new ResponseCall() {
                                    @Override
                                    public void success(NetModel netModel) {
                                        ToastUtils.show("删除成功");
                                        EventBus.getDefault().post(new RefreshAtteBusEntity());
                                    }

                                    @Override
                                    public void error() {
                                        ToastUtils.showHttpError();
                                    }
                                });

                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            // Cancelling only dismisses the dialog; nothing is sent.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show();


            }
        });

        helper.getView(R.id.vContent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ClockinUpdateActivity.class);
                // The raw time string from the entity is passed, not the parsed milliseconds.
                intent.putExtra("time", entity.time);
                intent.putExtra("id", String.valueOf(entity.id));
                activity.startActivity(intent);
            }
        });

    }


    public interface OnRefreshListener{
        void refresh();
    }

}
