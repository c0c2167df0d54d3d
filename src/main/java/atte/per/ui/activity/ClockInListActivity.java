/*
 * Shows a paged list of attendance records through the base list activity. startLoadData sends
 * pageIndex and pageSize, then hands the parsed list to completeLoadData, or calls
 * completeLoadDataError on failure. A RefreshAtteBusEntity event triggers refresh, for example the
 * one ClockinUpdateActivity posts after a successful edit.
 */
package atte.per.ui.activity;

import android.view.View;

import atte.per.base.BaseListActivity;
import atte.per.entity.AttendanceEntity;
import atte.per.entity.bus.RefreshAtteBusEntity;
import atte.per.personalattendance.R;
import atte.per.retrofit.NetModel;
import atte.per.retrofit.ResponseCall;
import atte.per.retrofit.RetrofitUtils;
import atte.per.retrofit.RxManager;
import atte.per.ui.adapter.ClockinAdapter;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class ClockInListActivity extends BaseListActivity {
    @BindView(R.id.ivClockin)
    View ivClockin;

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new ClockinAdapter(activity);
    }

    @Subscribe
    public void onEvent(RefreshAtteBusEntity entity) {
        refresh();
    }

    @Override
    protected void initUi() {
        setTitle("考勤明细");
        // A page holds 20 records; this is set here, before any load uses it.
        pageSize = 20;
        // The ivClockin view from the shared layout is hidden on this screen.
        ivClockin.setVisibility(View.GONE);
    }

    @Override
    protected void startLoadData() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageIndex", pageIndex);
        map.put("pageSize", pageSize);
        RxManager.http(RetrofitUtils.getApi().getAtList(map), new ResponseCall() {
            @Override
            public void success(NetModel netModel) {
                completeLoadData(netModel.dataToList(AttendanceEntity.class));
            }

            @Override
            public void error() {
                completeLoadDataError();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_atte_details;
    }
}
