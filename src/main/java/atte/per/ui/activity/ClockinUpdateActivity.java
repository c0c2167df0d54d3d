/*
 * Lets the user change the date and time of one attendance record using three looping wheels for
 * day, hour and minute. init reads the record's time and id from the intent, fills the wheels and
 * preselects the current value. getDateList must run before wheelView1.setSelection because it
 * sets position1. Saving builds a "yyyy-MM-dd HH:mm" string, refuses a future time, sends the
 * update, then posts RefreshAtteBusEntity and finishes on success.
 */
package atte.per.ui.activity;

import android.graphics.Color;

import atte.per.base.BaseNavigationActivity;
import atte.per.entity.bus.RefreshAtteBusEntity;
import atte.per.personalattendance.R;
import atte.per.plugin.wheelview.adapter.ArrayWheelAdapter;
import atte.per.plugin.wheelview.widget.WheelView;
import atte.per.retrofit.NetModel;
import atte.per.retrofit.ResponseCall;
import atte.per.retrofit.RetrofitUtils;
import atte.per.retrofit.RxManager;
import atte.per.utils.AppUtils;
import atte.per.utils.DateUtils;
import atte.per.utils.LogUtils;
import atte.per.utils.ToastUtils;

import butterknife.BindView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ClockinUpdateActivity extends BaseNavigationActivity {

    @BindView(R.id.wheelView1)
    WheelView wheelView1;
    @BindView(R.id.wheelView2)
    WheelView wheelView2;
    @BindView(R.id.wheelView3)
    WheelView wheelView3;
    /**
     * Split on the space: the second part's characters 0–2 are the hour and 3–5 the minute. For
     * example, "08:30" selects "08时" and "30分".
     */
    String time;
    private String id;
    /**
     * Stays 0, the oldest day, when the record's date is not inside the generated range.
     */
    int position1 = 0;
    private List<String> dateList = new ArrayList<>();
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    @Override
    protected void init() {
        setTitle("修改考勤");
        tvRight.setText("保存");
        time = getIntent().getStringExtra("time");
        id = getIntent().getStringExtra("id");
        initWheel(wheelView1, getDateList());
        initWheel(wheelView2, AppUtils.getHourList());
        initWheel(wheelView3, AppUtils.getMinuteList());
        wheelView1.setSelection(position1);
        // The hour text with "时" appended is looked up in the wheel's own list to find its index.
        wheelView2.setSelection(wheelView2.getList().indexOf(time.split(" ")[1].substring(0, 2) + "时"));
        wheelView3.setSelection(wheelView3.getList().indexOf(time.split(" ")[1].substring(3, 5) + "分"));
    }

    // Builds the day labels from two months ago up to today, remembering the full dates in dateList
    private List<String> getDateList() {
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        String now = s.format(c.getTime());
        List<String> dayLabels = new ArrayList<>();
        // The loop starts two months back and adds one day until the formatted date equals today,
        // so today is always the last entry.
        c.add(Calendar.MONTH, -2);
        do {
            String date = s.format(c.getTime());
            // dateList and dayLabels grow together, so a wheel position indexes dateList directly.
            dateList.add(date);
            // The label drops the "yyyy-" prefix, keeping "MM-dd" followed by the weekday.
            dayLabels.add(date.substring(5, date.length()) + " " + DateUtils.getWeek(c.getTimeInMillis()));
            if (date.equals(time.split(" ")[0])) {
                position1 = dateList.indexOf(date);
            }
            if (date.equals(now)) {
                break;
            } else {
                c.add(Calendar.DAY_OF_MONTH, 1);
            }
        } while (true);
        return dayLabels;
    }

    private void initWheel(WheelView wheelView, List<String> list) {
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextSize = 16;
        style.textSize = 16;
        style.selectedTextColor = Color.parseColor("#EC5540");
        style.textColor = Color.parseColor("#666666");
        style.holoBorderColor = Color.parseColor("#DCDCDA");
        style.holoBorderWidth = 1;
        wheelView.setWheelAdapter(new ArrayWheelAdapter(this));
        wheelView.setSkin(WheelView.Skin.Holo);
        wheelView.setWheelData(list);
        wheelView.setStyle(style);
        wheelView.setWheelSize(5);
        // Looping lets the wheels wrap, for example from the last minute back to the first.
        wheelView.setLoop(true);
        wheelView.setWheelClickable(false);
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
        // The day comes from dateList by position, and the hour and minute have their "时" and "分"
        // suffixes removed. For example, "08时" and "30分" give "<date> 08:30", which matches sdf.
        String date = dateList.get(wheelView1.getCurrentPosition()) + " " + wheelView2.getSelectionItem().toString().replace("时", "") +
                ":" + wheelView3.getSelectionItem().toString().replace("分", "");
        LogUtils.e(">>>>>>>>>date:" + date);
        try {
            // Times later than now are rejected. If parsing fails, only the stack trace is printed
            // and the request still goes out.
            if (Calendar.getInstance().getTimeInMillis() < sdf.parse(date).getTime()) {
                ToastUtils.show("时间选择错误，请重新选择");
                return;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("date", date);
        RxManager.http(RetrofitUtils.getApi().updateById(map), new ResponseCall() {
            @Override
            public void success(NetModel netModel) {
                hideLoading();
                ToastUtils.show("修改成功");
                // Tells listening screens such as ClockInListActivity to reload before this one
                // closes.
                EventBus.getDefault().post(new RefreshAtteBusEntity());
                finish();
            }

            @Override
            public void error() {
                hideLoading();
                ToastUtils.showHttpError();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_clockin_update;
    }
}
