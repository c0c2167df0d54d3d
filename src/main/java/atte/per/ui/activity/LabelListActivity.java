/*
 * Fills BaseListActivity's list from getLabelList and hands the result to completeLoadData.
 * Load-more is off, so one request shows all labels. A RefreshLabelBusEntity, posted when
 * LabelAddActivity saves, reloads the list through refresh().
 */
package atte.per.ui.activity;

import atte.per.base.BaseListActivity;
import atte.per.entity.LabelEntity;
import atte.per.entity.bus.RefreshLabelBusEntity;
import atte.per.personalattendance.R;
import atte.per.retrofit.NetModel;
import atte.per.retrofit.ResponseCall;
import atte.per.retrofit.RetrofitUtils;
import atte.per.retrofit.RxManager;
import atte.per.ui.adapter.LabelManagerAdpater;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

/**
 * 标签管理: lists the user's labels; a row opens it for editing, its delete button removes it
 * (both handled by LabelManagerAdpater), the title-bar add button opens LabelAddActivity.
 */
public class LabelListActivity extends BaseListActivity {

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new LabelManagerAdpater(this);
    }

    @Override
    protected void initUi() {
        setTitle("标签管理");
        ivRight.setImageResource(R.drawable.img_add);
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
        startActivity(LabelAddActivity.class);
    }

    @Subscribe
    public void onEvent(RefreshLabelBusEntity entity) {
        refresh();
    }

    @Override
    protected boolean isLoadMoreEnable() {
        // The endpoint returns every label at once.
        return false;
    }

    @Override
    protected void startLoadData() {
        HashMap<String, Object> params = new HashMap<>();
        RxManager.http(RetrofitUtils.getApi().getLabelList(params), new ResponseCall() {
            @Override
            public void success(NetModel model) {
                // The code is not checked: an answer with a failure code and no array in data
                // yields an empty list, shown as no labels rather than as an error.
                completeLoadData(model.dataToList(LabelEntity.class));
            }

            @Override
            public void error() {
                completeLoadDataError();
            }
        });
    }
}
