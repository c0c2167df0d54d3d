/*
 * Lists the names returned by getSeekingNames, with load-more turned off, and opens
 * CaseNameAddActivity from the right icon. A RefreshCaseNameBusEntity, which CaseNameAddActivity
 * posts after a successful save, triggers refresh so the new name appears.
 */
package atte.per.ui.activity;

import atte.per.base.BaseListActivity;
import atte.per.entity.CaseNameEntity;
import atte.per.entity.bus.RefreshCaseNameBusEntity;
import atte.per.personalattendance.R;
import atte.per.retrofit.NetModel;
import atte.per.retrofit.ResponseCall;
import atte.per.retrofit.RetrofitUtils;
import atte.per.retrofit.RxManager;
import atte.per.ui.adapter.CaseNameAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

public class CaseNameListActivity extends BaseListActivity {
    @Override
    protected BaseQuickAdapter getAdapter() {
        return new CaseNameAdapter();
    }

    @Override
    protected void initUi() {
        setTitle("就诊人");
        ivRight.setImageResource(R.drawable.img_add);
    }

    @Subscribe
    public void onEvent(RefreshCaseNameBusEntity entity) {
        refresh();
    }

    protected void onRightClick() {
        super.onRightClick();
        startActivity(CaseNameAddActivity.class);
    }

    /**
     * Returning false stops BaseListActivity from asking for more pages. This matches
     * startLoadData, which sends no paging parameters.
     */
    @Override
    protected boolean isLoadMoreEnable() {
        return false;
    }

    @Override
    protected void startLoadData() {
        // No parameters are sent, not even pageIndex, so every load asks for the same data.
        HashMap<String, Object> params = new HashMap<>();
        RxManager.http(RetrofitUtils.getApi().getSeekingNames(params), new ResponseCall() {
            @Override
            public void success(NetModel model) {
                completeLoadData(model.dataToList(CaseNameEntity.class));
            }

            @Override
            public void error() {
                completeLoadDataError();
            }
        });
    }
}
