/*
 * Shows the clock-in timer list fetched from the server, with a header view that summarizes it and
 * a title switch that hides records whose status is 1. getAdapter creates the header so the
 * adapter can be built around it, and initUi then attaches that same header. startLoadData
 * requests the list, filters it by the switch and feeds both the list and the header. The switch
 * state is stored under "daka_status" and each toggle reloads the list. Event-bus messages either
 * reload the list or delete one timer on the server and then reload.
 */
package atte.per.ui.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import atte.per.base.BaseListActivity;
import atte.per.base.BaseNavigationActivity;
import atte.per.entity.TimerEntity;
import atte.per.entity.bus.DeleteTimerBusEntity;
import atte.per.entity.bus.RefreshTimerBusEntity;
import atte.per.personalattendance.R;
import atte.per.retrofit.NetModel;
import atte.per.retrofit.ResponseCall;
import atte.per.retrofit.RetrofitUtils;
import atte.per.retrofit.RxManager;
import atte.per.ui.adapter.TimerListAdapter;
import atte.per.ui.widgets.TimerHeaderView;
import atte.per.utils.PreferenceUtils;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 打卡记录列表
 */
public class TimerListActivity extends BaseListActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.titleSwitch)
    Switch titleSwitch;
    private TimerHeaderView headerView;

    @Override
    protected BaseQuickAdapter getAdapter() {
        // The header is built here because the adapter constructor needs it; initUi later adds
        // this same instance as the adapter's header row.
        headerView = new TimerHeaderView(activity);
        return new TimerListAdapter(activity, headerView);
    }

    protected void initUi() {
        adapter.addHeaderView(headerView);
        setTitle("打卡");
        ivRight.setImageResource(R.drawable.img_add);
        titleSwitch.setOnCheckedChangeListener(this);
        // The listener is attached first, so if the stored value differs from the switch's current
        // state, onCheckedChanged fires, writes the value back and reloads. When nothing is
        // stored, the default of true hides status-1 records.
        titleSwitch.setChecked(PreferenceUtils.getBoolean(activity, "daka_status", true));
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
        startActivity(TimerAddActivity.class);
    }

    @Override
    protected void startLoadData() {
        // The request sends no parameters, and the whole list arrives in one response.
        Map<String, Object> params = new HashMap<>();
        RxManager.http(RetrofitUtils.getApi().timerGetList(params), new ResponseCall() {
            @Override
            public void success(NetModel model) {
                List<TimerEntity> list = model.dataToList("timerList", TimerEntity.class);
                // hasWorking is worked out on the unfiltered list, so the switch stays visible
                // even when filtering removes every status-1 record. For example, with three
                // records and one of them at status 1, the switch shows, and with the switch on
                // only two rows remain.
                boolean hasWorking = false;
                for (TimerEntity t : list) {
                    if (t.status == 1) {
                        hasWorking = true;
                        break;
                    }
                }
                titleSwitch.setVisibility(hasWorking ? View.VISIBLE : View.GONE);

                // 开关打开时隐藏状态为1的记录
                if (list != null && !list.isEmpty()) {
                    if (titleSwitch.isChecked()) {
                        Iterator<TimerEntity> iterator = list.iterator();
                        while (iterator.hasNext()) {
                            TimerEntity next = iterator.next();
                            if (next.status == 1) {
                                iterator.remove();
                            }
                        }
                    }
                }

                // The adapter gets the filtered list, so the rows match what the switch allows.
                completeLoadData(list);
                if (list != null) {
                    // The header gets the filtered count and list, plus the response's "recList"
                    // array and "num" value.
                    headerView.setData(list.size(), model.dataFromArray("recList"), list, model.dataToObject("num", Integer.class));
                }
            }

            @Override
            public void error() {
                completeLoadDataError();
            }
        });
    }

    @Subscribe
    public void onEvent(RefreshTimerBusEntity entity) {
        refresh();
    }

    @Subscribe
    public void delete(DeleteTimerBusEntity entity) {
        ((BaseNavigationActivity) activity).showLoading();
        Map<String, Object> params = new HashMap<>();
        // The server deletes by the id of the timer carried in the event.
        params.put("id", entity.entity.id);
        RxManager.http(RetrofitUtils.getApi().timerDelete(params), new ResponseCall() {
            @Override
            public void success(NetModel model) {
                ((BaseNavigationActivity) activity).hideLoading();
                refresh();
            }

            @Override
            public void error() {
                ((BaseNavigationActivity) activity).hideLoading();
                showHttpError();
            }
        });
    }

    @Override
    protected boolean isLoadMoreEnable() {
        // Paging is off, so one request supplies the whole list.
        return false;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The choice is stored so the next visit restores it, and refresh re-runs the status-1
        // filtering on fresh data.
        PreferenceUtils.setBoolean(activity, "daka_status", isChecked);
        refresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_timer;
    }
}
