/*
 * Shows one page at a time of consume records for a single rank entry, filtered by values passed
 * in the launching intent. startLoadData builds the request from pageIndex, pageSize, type and
 * value, adds the isOther, typeId and labelId extras when present, and calls
 * getBookRecordByRankType. The parsed list goes to completeLoadData. A
 * RefreshConsumeRecordBusEntity event and the adapter's refresh callback both call refresh, and
 * the callback also posts RefreshRankBusEntity.
 */
package atte.per.ui.activity;

import android.text.TextUtils;

import atte.per.base.BaseListActivity;
import atte.per.entity.ConsumeReEntity;
import atte.per.entity.bus.RefreshConsumeRecordBusEntity;
import atte.per.entity.bus.RefreshRankBusEntity;
import atte.per.personalattendance.R;
import atte.per.retrofit.NetModel;
import atte.per.retrofit.ResponseCall;
import atte.per.retrofit.RetrofitUtils;
import atte.per.retrofit.RxManager;
import atte.per.ui.adapter.ConsumeRecordAdapter;
import atte.per.ui.adapter.ConsumeRecordAdapter2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 消费记录排名的订单页面
 */
public class ConsumeRecordRankActivity extends BaseListActivity implements ConsumeRecordAdapter.OnRefreshListener {

    /**
     * Filter sent as the type parameter, taken from the int extra "type"; it is 0 when the extra
     * is absent.
     */
    private int type;
    private String value;

    /**
     * True only when the launching intent carries isOther set to true.
     */
    boolean isOther;

    @Override
    protected BaseQuickAdapter getAdapter() {
        // isOther is read here, not in initUi, because startLoadData needs it and getAdapter is
        // called before initUi.
        isOther = getIntent().getBooleanExtra("isOther",false);
        return adapter = new ConsumeRecordAdapter2(this, this);
    }

    @Override
    protected void initUi() {
        // Pages hold 20 records, and pageIndex and pageSize go with every request.
        pageSize = 20;
        type = getIntent().getIntExtra("type", 0);
        value = getIntent().getStringExtra("value");
        refreshLayout.setRefreshing(true);
        setTitle("账单");
    }

    @Override
    protected void startLoadData() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        params.put("type", type);
        params.put("value", value);
        // isOther is added only when true, so a false value is left out of the request rather than
        // sent.
        if(isOther) {
            params.put("isOther", isOther);
        }

        // typeId and labelId are read from the intent on every load and sent only when neither
        // null nor empty.
        String typeId = getIntent().getStringExtra("typeId");
        if(!TextUtils.isEmpty(typeId)) {
            params.put("typeId", typeId);
        }

        String labelId = getIntent().getStringExtra("labelId");
        if(!TextUtils.isEmpty(labelId)) {
            params.put("labelId", labelId);
        }

        RxManager.http(RetrofitUtils.getApi().getBookRecordByRankType(params), new ResponseCall() {
            @Override
            public void success(NetModel model) {
                // A null payload skips parsing and passes null to completeLoadData.
                if (model.data==null) {
                    completeLoadData(null);
                    return;
                }
                // model.data is serialised with Gson and parsed again as ConsumeReEntity, which
                // turns the untyped payload into a typed object whose list field holds the page.
                ConsumeReEntity consumeReEntity = new Gson().fromJson(new Gson().toJson(model.data), ConsumeReEntity.class);
                completeLoadData(consumeReEntity.list);
            }

            @Override
            public void error() {
                // A failed request is reported through completeLoadDataError, and no retry happens
                // here.
                completeLoadDataError();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_consume_list2;
    }

    /** The title bar's back arrow (bound by ConsumeRecordRankActivity_ViewBinding). */
    public void back() {
        finish();
    }

    /**
     * Also reached when ConsumeSearchActivity.refreshCall or a type delete in
     * ConsumeTypeSettingActivity posts this event.
     */
    @Subscribe
    public void onEvent(RefreshConsumeRecordBusEntity busEntity) {
        refresh();
    }

    @Override
    public void refreshCall() {
        // Also tells the list and the ranking to refresh, since a delete here changes them.
        refresh();
        EventBus.getDefault().post(new RefreshRankBusEntity());
    }


}
