/*
 * Pages through records fetched with isOther set to true, 20 at a time, via getBookRecordByDay.
 * The ConsumeReEntity list is unwrapped from each response, the same way as the by-type list. The
 * right icon opens RankConsumeActivity with the same isOther flag, and the adapter's refresh
 * callback reloads the list.
 */
package atte.per.ui.activity;

import android.content.Intent;

import atte.per.base.BaseListActivity;
import atte.per.entity.ConsumeReEntity;
import atte.per.personalattendance.R;
import atte.per.retrofit.NetModel;
import atte.per.retrofit.ResponseCall;
import atte.per.retrofit.RetrofitUtils;
import atte.per.retrofit.RxManager;
import atte.per.ui.adapter.ConsumeRecordAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class ConsumeRecordOtherActivity extends BaseListActivity implements ConsumeRecordAdapter.OnRefreshListener {
    @Override
    protected BaseQuickAdapter getAdapter() {
        // Both adapter flags are false, unlike the by-type screen, which passes the inverse of
        // isOther.
        adapter = new ConsumeRecordAdapter(activity, false, false, this);
        return adapter;
    }

    @Override
    protected void initUi() {
        pageSize = 20;
        setTitle("账单");
        ivRight.setImageResource(R.drawable.img_tongji);
        // The refresh spinner is shown from the start, before the first page arrives.
        refreshLayout.setRefreshing(true);
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
        Intent intent = new Intent(activity, RankConsumeActivity.class);
        intent.putExtra("isOther", true);
        startActivity(intent);
    }

    @Override
    protected void startLoadData() {
        Map<String, Object> param = new HashMap<>();
        param.put("pageIndex", pageIndex);
        param.put("pageSize", pageSize);
        // isOther is always true for this screen, and no date, type or label filter is sent.
        param.put("isOther", true);
        ResponseCall call = new ResponseCall() {
            @Override
            public void success(NetModel netModel) {
                // Null data hands completeLoadData a null list. Otherwise the data is converted
                // through a JSON round trip.
                if (netModel.data == null) {
                    completeLoadData(null);
                } else {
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
        RxManager.http(RetrofitUtils.getApi().getBookRecordByDay(param), call);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_consume_list2;
    }

    @Override
    public void refreshCall() {
        // Only reloads this list. No rank refresh is posted, unlike the by-type screen.
        refresh();
    }

}
