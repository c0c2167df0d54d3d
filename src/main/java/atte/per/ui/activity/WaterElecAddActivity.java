/*
 * Form for a new meter reading. Electricity is required, while the cold and hot water values are
 * sent as typed, even when empty. All three fields share one CashierInputFilter. On a successful
 * reply it posts WaterelecAddBusEntity, which makes the list screen reload, and then closes.
 */
package atte.per.ui.activity;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import atte.per.base.BaseNavigationActivity;
import atte.per.entity.bus.WaterelecAddBusEntity;
import atte.per.personalattendance.R;
import atte.per.retrofit.NetModel;
import atte.per.retrofit.ResponseCall;
import atte.per.retrofit.RetrofitUtils;
import atte.per.retrofit.RxManager;
import atte.per.utils.CashierInputFilter;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加水电记录
 */
public class WaterElecAddActivity extends BaseNavigationActivity {

    @BindView(R.id.etElec)
    EditText etElec;
    @BindView(R.id.etColdWater)
    EditText etColdWater;
    @BindView(R.id.etHotWater)
    EditText etHotWater;

    @Override
    protected void init() {
        setTitle("水电");

        // One filter array and one filter instance serve all three fields.
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new CashierInputFilter(1);
        etElec.setFilters(filters);
        etColdWater.setFilters(filters);
        etHotWater.setFilters(filters);
    }

    @OnClick(R.id.btCommit)
    public void commit(View view) {
        // Only the electricity field is checked here, so the water values may reach the server
        // empty.
        if (TextUtils.isEmpty(getValue(etElec))) {
            showToast("请输入电量数");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("elecNum", getValue(etElec));
        params.put("coldWaterNum", getValue(etColdWater));
        params.put("hotWaterNum", getValue(etHotWater));
        RxManager.http(RetrofitUtils.getApi().waterelecAdd(params), new ResponseCall() {
            @Override
            public void success(NetModel model) {
                // A reply that is not successful does nothing here: the screen stays open and no
                // message appears.
                if (model.success()) {
                    busPost(new WaterelecAddBusEntity());
                    finish();
                }
            }

            @Override
            public void error() {
                showHttpError();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_water_elec_add;
    }
}
