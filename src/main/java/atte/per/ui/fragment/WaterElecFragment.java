/*
 * Loads pages of WaterElecEntity records from the waterelecList API into the list that
 * BaseListFragment manages, 20 records per page. The user can switch the adapter into a check mode
 * for comparing entries. startLoadData turns that mode off and shows the compare button again
 * after each successful load, while compare turns the mode on and hides the button. The header
 * buttons post a menu event or open WaterElecAddActivity, and a posted WaterelecAddBusEntity
 * triggers a reload.
 */
package atte.per.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import atte.per.base.BaseListFragment;
import atte.per.entity.WaterElecEntity;
import atte.per.entity.bus.OpenMenuBusEntity;
import atte.per.entity.bus.WaterelecAddBusEntity;
import atte.per.personalattendance.R;
import atte.per.retrofit.NetModel;
import atte.per.retrofit.ResponseCall;
import atte.per.retrofit.RetrofitUtils;
import atte.per.retrofit.RxManager;
import atte.per.ui.activity.WaterElecAddActivity;
import atte.per.ui.adapter.WaterelecAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WaterElecFragment extends BaseListFragment implements WaterelecAdapter.OnRefreshListener {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivRight)
    ImageView ivRight;
    @BindView(R.id.ivCompare)
    View ivCompare;

    private WaterelecAdapter adapter;

    @Override
    protected BaseQuickAdapter getAdapter() {
        // Assigns the field as well as returning it. initUi, startLoadData and compare all use the
        // field, so they rely on this method having run first.
        return adapter = new WaterelecAdapter(this);
    }

    @Override
    protected void initUi() {
        pageSize = 20;
        tvTitle.setText("水电");
        ivRight.setImageResource(R.drawable.img_add);
        adapter.setCompareView(ivCompare);
    }

    @Override
    protected void startLoadData() {
        // Each load, including a refresh after compare, leaves check mode. The compare button is
        // shown again only on success, so after a failed load it stays hidden if compare had
        // hidden it.
        adapter.setCheckStatus(false);
        Map<String, Object> params = new HashMap<>();
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        RxManager.http(RetrofitUtils.getApi().waterelecList(params), new ResponseCall() {
            @Override
            public void success(NetModel data) {
                completeLoadData(data.dataToList(WaterElecEntity.class));
                ivCompare.setVisibility(View.VISIBLE);
            }

            @Override
            public void error() {
                completeLoadDataError();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_water_elec2;
    }

    @OnClick(R.id.ivLeft)
    public void showMenu() {
        EventBus.getDefault().post(new OpenMenuBusEntity());
    }

    @OnClick(R.id.ivRight)
    public void add() {
        startActivity(WaterElecAddActivity.class);
    }

    @OnClick(R.id.ivCompare)
    public void compare(View view) {
        adapter.setCheckStatus(true);
        adapter.notifyDataSetChanged();
        view.setVisibility(View.GONE);
    }

    @Subscribe
    public void onEvent(WaterelecAddBusEntity bus) {
        refresh();
    }
}
