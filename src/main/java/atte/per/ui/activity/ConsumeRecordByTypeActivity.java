/*
 * Pages through the records of one type, 20 at a time, on top of BaseListActivity. getAdapter
 * reads the isOther flag, initUi reads the "bean" record for its type id and title, and
 * startLoadData sends the date, an optional label, the type id, the paging values and isOther when
 * true. Each response is unwrapped into ConsumeReEntity.list. The list refreshes on record-change
 * events, and the adapter's refresh callback also posts a rank refresh.
 */
package atte.per.ui.activity;

import android.text.TextUtils;
import android.view.View;

import atte.per.base.BaseListActivity;
import atte.per.entity.ConsumeReEntity;
import atte.per.entity.ConsumeRecordEntity;
import atte.per.entity.bus.RefreshConsumeRecordBusEntity;
import atte.per.entity.bus.RefreshRankBusEntity;
import atte.per.personalattendance.R;
import atte.per.retrofit.NetModel;
import atte.per.retrofit.ResponseCall;
import atte.per.retrofit.RetrofitUtils;
import atte.per.retrofit.RxManager;
import atte.per.ui.adapter.ConsumeRecordAdapter;

import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ConsumeRecordByTypeActivity extends BaseListActivity implements ConsumeRecordAdapter.OnRefreshListener {
    private ConsumeRecordEntity entity;
    /**
     * Set in getAdapter and read by startLoadData.
     */
    private boolean isOther;

    @Override
    protected BaseQuickAdapter getAdapter() {
        isOther = getIntent().getBooleanExtra("isOther", false);
        // The adapter's third flag is the inverse of isOther.
        adapter = new ConsumeRecordAdapter(activity, false, !isOther, this);
        return adapter;
    }

    @Override
    protected void initUi() {
        // The record must be present, because its typeName and typeId are read without a null
        // check.
        entity = new Gson().fromJson(getIntent().getStringExtra("bean"), ConsumeRecordEntity.class);
        pageSize = 20;
        tvTitle.setText(entity.typeName);
        // The clock-in button is hidden, and its click handler does nothing.
        findViewById(R.id.ivClockin).setVisibility(View.GONE);
    }

    @Override
    protected void startLoadData() {
        Map<String, Object> param = new HashMap<>();
        param.put("date", getIntent().getStringExtra("date"));
        String labelId = getIntent().getStringExtra("labelId");
        // labelId is sent only when the intent carries a non-empty value.
        if (!TextUtils.isEmpty(labelId)) {
            param.put("labelId", labelId);
        }
        param.put("typeId", entity.typeId);
        param.put("pageIndex", pageIndex);
        param.put("pageSize", pageSize);
        if (isOther) {
            // isOther is sent only when true.
            param.put("isOther", isOther);
        }
        ResponseCall call = new ResponseCall() {
            @Override
            public void success(NetModel netModel) {
                // Null data hands completeLoadData a null list.
                if (netModel.data == null) {
                    completeLoadData(null);
                } else {
                    // The untyped data object is turned into a ConsumeReEntity by a JSON round
                    // trip.
                    ConsumeReEntity consumeReEntity = new Gson().
                            fromJson(new Gson().toJson(netModel.data), ConsumeReEntity.class);
                    completeLoadData(consumeReEntity.list);
                }
            }

            @Override
            public void error() {
                completeLoadDataError();
            }
        };
        RxManager.http(RetrofitUtils.getApi().getBookRecordByType(param), call);
    }

    @Subscribe
    public void onEvent(RefreshConsumeRecordBusEntity busEntity) {
        refresh();
    }

    @OnClick(R.id.ivClockin)
    public void clockin() {
    }

    @Override
    public void refreshCall() {
        refresh();
        // Besides reloading this list, it posts RefreshRankBusEntity so rank subscribers reload
        // too.
        EventBus.getDefault().post(new RefreshRankBusEntity());
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_atte_details;
    }

}
