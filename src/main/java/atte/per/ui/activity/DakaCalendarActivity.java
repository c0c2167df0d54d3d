/*
 * Shows a month-by-month check-in calendar for the item given by the id extra. init fetches that
 * item's check-in list and keeps it as a JSON string in data, then calls start() and adds a header
 * with the name extra. Each month page is a TimerRecCalendarFragment that receives that string.
 * The page count runs from getYear() up to the current month.
 */
package atte.per.ui.activity;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import atte.per.entity.DakaEntity;
import atte.per.personalattendance.R;
import atte.per.retrofit.NetModel;
import atte.per.retrofit.ResponseCall;
import atte.per.retrofit.RetrofitUtils;
import atte.per.retrofit.RxManager;
import atte.per.ui.adapter.DakaAdapter;
import atte.per.ui.fragment.TimerRecCalendarFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 *  打卡日历页面
 */
public class DakaCalendarActivity extends BasicCalendarActivity {
    public String data;

    @Override
    protected void init() {
        super.init();
        Map<String, Object> params = new HashMap<>();
        params.put("id", getIntent().getIntExtra("id", 0));
        // start() and the header run only in success; the error branch does nothing, so a failed
        // request leaves both undone.
        RxManager.http(RetrofitUtils.getApi().getDakaList(params), new ResponseCall() {
            @Override
            public void success(NetModel model) {
                // When the payload is null, data stays null and the fragments receive null.
                if(model.data != null )
                    data = new Gson().toJson(model.dataToList(DakaEntity.class));
                start();
                View headerView = View.inflate(activity, R.layout.act_daka_header, null);
                TextView tv = headerView.findViewById(R.id.tv);
                tv.setText(getIntent().getStringExtra("name"));
                adapter.addHeaderView(headerView);
            }

            @Override
            public void error() {

            }
        });
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new DakaAdapter(this);
    }

    @Override
    public int getMaxPosition() {
        int nowYear = Calendar.getInstance().get(Calendar.YEAR);
        int nowMonth = Calendar.getInstance().get(Calendar.MONTH);

        // Counts months from getYear() through the current month inclusive; Calendar.MONTH is
        // 0-based, hence the + 1. Example: getYear() two years back with MONTH 3 gives 2*12 + 3 +
        // 1 = 28.
        return (nowYear - getYear()) * 12 + nowMonth + 1;
    }

    @Override
    public int getCurDefaultPosition() {
        // The last position, the current month, is the one selected first.
        return getMaxPosition() - 1;
    }

    @Override
    public Fragment getFragment(int position) {
        int[] yearMonth = getYearMonth(position);

        return TimerRecCalendarFragment.create(yearMonth[0], yearMonth[1], viewPagerHeight,getIntent().getIntExtra("id", 0),data);
    }
    public String getData(){
        return data;
    }
}
