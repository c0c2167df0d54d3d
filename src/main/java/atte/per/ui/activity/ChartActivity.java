/*
 * Shows a bar chart of server data, filtered by a period tab, an optional type and an optional
 * label. init sets up the refresh layout and two selection dialogs, then calls loadData. loadData
 * builds the request from the selected tab and from the ids stored as tags on tvType and tvLabel.
 * On success it feeds the chart manager and, when the response has a menu, refills both dialogs. A
 * bar selection arriving on the event bus opens ConsumeRecordRankActivity with the same filters.
 */
package atte.per.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import atte.per.base.BaseNavigationActivity;
import atte.per.entity.BarChartEntity;
import atte.per.entity.ConsumeTypeEntity;
import atte.per.entity.LabelEntity;
import atte.per.entity.bus.BarSelectBusEntity;
import atte.per.personalattendance.R;
import atte.per.retrofit.NetModel;
import atte.per.retrofit.ResponseCall;
import atte.per.retrofit.RetrofitUtils;
import atte.per.retrofit.RxManager;
import atte.per.ui.dialog.ChartLabelDialog;
import atte.per.ui.dialog.ChartTypeDialog;
import atte.per.utils.AppUtils;
import atte.per.utils.BarChartManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.BarChart;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class ChartActivity extends BaseNavigationActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.tab1)
    View tab1;
    @BindView(R.id.tab2)
    View tab2;
    @BindView(R.id.tab3)
    View tab3;
    @BindView(R.id.vParent)
    View vParent;
    @BindView(R.id.vSelect)
    View vSelect;
    @BindView(R.id.barChart1)
    BarChart barChart;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.tvLabel)
    TextView tvLabel;
    @BindView(R.id.ivArrow)
    View ivArrow;
    @BindView(R.id.ivArrow2)
    View ivArrow2;
    /**
     * Read from the intent extra; it is passed to the chart manager and sent as a request
     * parameter only when true.
     */
    private boolean isOther;
    private ChartLabelDialog labelDialog;
    private ChartTypeDialog typeDialog;
    private BarChartManager barManager;

    @Override
    protected void init() {
        setTitle("统计");
        // tab3 starts selected, so the first request uses type 3.
        tab3.setSelected(true);
        isOther = getIntent().getBooleanExtra("isOther", false);
        barManager = new BarChartManager(this, barChart, isOther);
        refreshLayout.setProgressViewOffset(false, 0, 100);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.common));
        refreshLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
        refreshLayout.setOnRefreshListener(this);
        // The spinner shows before the first load. Success turns it off and also disables
        // pull-to-refresh, so later reloads come only from the tabs and the dialogs.
        refreshLayout.setRefreshing(true);
        typeDialog = new ChartTypeDialog(this, ivArrow, new ChartTypeDialog.OnSelectListener() {
            @Override
            public void select(ConsumeTypeEntity entity) {
                tvType.setText(entity.name);
                // A type id of 0 means no type filter: the tag is cleared so loadData leaves
                // typeId out.
                if (entity.id == 0) {
                    tvType.setTag(null);
                } else {
                    tvType.setTag(entity.id);
                }
                refreshLayout.setRefreshing(true);
                onRefresh();
            }
        });
        labelDialog = new ChartLabelDialog(activity, ivArrow2, new ChartLabelDialog.OnSelectListener() {
            @Override
            public void select(LabelEntity entity) {
                tvLabel.setText(entity.name);
                // For labels, the entry meaning no filter has id -1, not 0.
                if (entity.id == -1) {
                    tvLabel.setTag(null);
                } else {
                    tvLabel.setTag(entity.id);
                }
                refreshLayout.setRefreshing(true);
                onRefresh();
            }
        });
        loadData();
    }

    @OnClick({R.id.tab1, R.id.tab2, R.id.tab3})
    public void tabClick(View view) {
        // Clicking the tab that is already selected does nothing, so it sends no duplicate
        // request.
        if (view.isSelected()) return;
        tab1.setSelected(tab1 == view);
        tab2.setSelected(tab2 == view);
        tab3.setSelected(tab3 == view);
        loadData();
    }

    @OnClick(R.id.tvType)
    public void typeClick() {
        typeDialog.show();
    }

    @OnClick(R.id.tvLabel)
    public void labelClick() {
        labelDialog.show();
    }

    private void loadData() {
        Map<String, Object> map = new HashMap<>();
        if (isOther) map.put("isOther", isOther);
        // The filter ids live as view tags; a null tag means that filter is not applied.
        if (tvType.getTag() != null) {
            map.put("typeId", tvType.getTag().toString());
        }
        if (tvLabel.getTag() != null) {
            map.put("labelId", tvLabel.getTag().toString());
        }
        map.put("type", getType());
        RxManager.http(RetrofitUtils.getApi().getBarChart(map), new ResponseCall() {
            @Override
            public void success(NetModel netModel) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setEnabled(false);
                vParent.setVisibility(View.VISIBLE);
                BarChartEntity entity = netModel.dataToObject(BarChartEntity.class);
                barManager.addData(entity.list, getType());
                // The dialogs are refilled only when menu is non-empty; otherwise they keep their
                // earlier entries.
                if (!TextUtils.isEmpty(entity.menu)) {
                    typeDialog.refresh(AppUtils.parseToList(entity.menu, ConsumeTypeEntity.class));
                    labelDialog.refresh(netModel.dataToList("labelList", LabelEntity.class));
                }
                vSelect.setVisibility(View.VISIBLE);
            }

            @Override
            public void error() {
                refreshLayout.setRefreshing(false);
                showHttpError();
            }
        });
    }

    /**
     * Maps the selected tab to the request's type code: tab2 gives 2, tab3 gives 3, and tab1 or no
     * selection gives 1.
     */
    private int getType() {
        if (tab2.isSelected()) {
            return 2;
        } else if (tab3.isSelected()) {
            return 3;
        } else {
            return 1;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_chart;
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Subscribe
    public void onEvent(BarSelectBusEntity entity) {
        Intent intent = new Intent(this, ConsumeRecordRankActivity.class);
        intent.putExtra("type", entity.type);
        intent.putExtra("value", entity.value);
        intent.putExtra("isOther", entity.isOther);
        if (tvType.getTag() != null) {
            intent.putExtra("typeId", tvType.getTag().toString());
        }
        if (tvLabel.getTag() != null) {
            intent.putExtra("labelId", tvLabel.getTag().toString());
        }
        startActivity(intent);
    }
}
