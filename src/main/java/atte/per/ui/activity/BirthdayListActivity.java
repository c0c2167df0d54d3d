/*
 * Lists every birthday from the server on one page and links to the calendar and add screens.
 * startLoadData hands the result to the base list. It also posts the result as JSON in a
 * LoadBirthdaysBusEntity on EventBus, or null when the server returns no data. A refresh can come
 * from the adapter's callback or from a RefreshBirthdayBusEntity event.
 */
package atte.per.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import atte.per.base.BaseListActivity;
import atte.per.entity.BirthdayEntity;
import atte.per.entity.bus.LoadBirthdaysBusEntity;
import atte.per.entity.bus.RefreshBirthdayBusEntity;
import atte.per.personalattendance.R;
import atte.per.retrofit.NetModel;
import atte.per.retrofit.ResponseCall;
import atte.per.retrofit.RetrofitUtils;
import atte.per.retrofit.RxManager;
import atte.per.ui.adapter.BirthdayAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BirthdayListActivity extends BaseListActivity implements BirthdayAdapter.OnRefreshListener {


    @BindView(R.id.ivRight)
    ImageView ivRight;

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new BirthdayAdapter(activity, this);
    }

    @Override
    protected void initUi() {
        // The largest int as page size lets one request cover every record.
        pageSize = Integer.MAX_VALUE;
        tvTitle.setText("生日");
        ivRight.setImageResource(R.drawable.img_calandar);
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, BirthdayCalendarActivity.class);
                // The calendar gets the loaded list as JSON under "data" only when the list is
                // non-empty; otherwise the extra is absent.
                if (adapter.getData() != null && !adapter.getData().isEmpty()) {
                    intent.putExtra("data", new Gson().toJson(adapter.getData()));
                }
                startActivity(intent);
            }
        });
    }

    @Override
    protected void startLoadData() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageIndex", pageIndex);
        map.put("pageSize", pageSize);
        RxManager.http(RetrofitUtils.getApi().getBirthday(map), new ResponseCall() {
            @Override
            public void success(NetModel netModel) {
                // Both branches post an event, so subscribers hear of every successful load, with
                // null standing for no data.
                if (netModel.data == null) {
                    completeLoadData(null);
                    EventBus.getDefault().post(new LoadBirthdaysBusEntity(null));
                } else {
                    List<BirthdayEntity> list = netModel.dataToList(BirthdayEntity.class);
                    completeLoadData(list);
                    EventBus.getDefault().post(new LoadBirthdaysBusEntity(new Gson().toJson(list)));
                }
            }

            @Override
            public void error() {
                // On failure only the base list is told; no event is posted.
                completeLoadDataError();
            }
        });
    }

    @OnClick(R.id.ivClockin)
    public void clockin() {
        startActivity(BirthdayAddActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_birthday;
    }

    @Override
    public void refreshCall() {
        refresh();
    }

    /**
     * A RefreshBirthdayBusEntity posted anywhere reloads the list, the same way the adapter
     * callback does.
     */
    @Subscribe
    public void onEvent(RefreshBirthdayBusEntity busEntity) {
        refresh();
    }
}
