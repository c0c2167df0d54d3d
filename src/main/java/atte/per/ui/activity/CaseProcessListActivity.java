/*
 * Pages through process records from getCaseProcessAll without a case id, using the same
 * CaseDetailAdapter as the case detail screen. Tapping a record opens CaseCouActivity with the
 * record as processEntity, the same extra CaseDetailActivity sends for a record. A
 * RefreshCaseDetailBusEntity reloads this list, just as it reloads the detail screen.
 */
package atte.per.ui.activity;

import android.content.Intent;
import android.view.View;

import atte.per.base.BaseListActivity;
import atte.per.entity.CaseProcessEntity;
import atte.per.entity.bus.RefreshCaseDetailBusEntity;
import atte.per.retrofit.NetModel;
import atte.per.retrofit.ResponseCall;
import atte.per.retrofit.RetrofitUtils;
import atte.per.retrofit.RxManager;
import atte.per.ui.adapter.CaseDetailAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class CaseProcessListActivity extends BaseListActivity {
    @Override
    protected BaseQuickAdapter getAdapter() {
        return new CaseDetailAdapter();
    }

    @Override
    protected void initUi() {
        setTitle("病程历史");
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped record is serialized from this screen's adapter and sent under processEntity.
        Intent intent = new Intent(this, CaseCouActivity.class);
        intent.putExtra("processEntity", gson.toJson(this.adapter.getItem(position)));
        startActivity(intent);
    }

    @Subscribe
    public void onEvent(RefreshCaseDetailBusEntity entity) {
        refresh();
    }

    @Override
    protected void startLoadData() {
        // The paging values come from BaseListActivity. Unlike CaseDetailActivity's getCaseProcess
        // request, no caseId is sent.
        Map<String, Object> map = new HashMap<>();
        map.put("pageIndex", pageIndex);
        map.put("pageSize", pageSize);
        RxManager.http(RetrofitUtils.getApi().getCaseProcessAll(map), new ResponseCall() {
            @Override
            public void success(NetModel model) {
                completeLoadData(model.dataToList(CaseProcessEntity.class));
            }

            @Override
            public void error() {
                completeLoadDataError();
            }
        });
    }
}
