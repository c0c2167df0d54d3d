/*
 * Lets the user record a blood pressure reading from three ScaleView controls and a date text,
 * saved through the navigation bar's right button. init seeds the scales and today's date. The
 * date picker dialog overwrites that text. onRightClick parses the date and rejects future days.
 * It then posts the values and, on success, broadcasts a RefreshBloodBusEntity before closing.
 */
package atte.per.ui.activity;

import android.widget.TextView;

import atte.per.base.BaseNavigationActivity;
import atte.per.entity.bus.RefreshBloodBusEntity;
import atte.per.personalattendance.R;
import atte.per.retrofit.NetModel;
import atte.per.retrofit.ResponseCall;
import atte.per.retrofit.RetrofitUtils;
import atte.per.retrofit.RxManager;
import atte.per.ui.dialog.DateSelectDialog;
import atte.per.ui.widgets.ScaleView;

import butterknife.BindView;
import butterknife.OnClick;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BloodPressureAddActivity extends BaseNavigationActivity {

    @BindView(R.id.vScale1)
    ScaleView vScale1;
    @BindView(R.id.vScale2)
    ScaleView vScale2;
    @BindView(R.id.vScale3)
    ScaleView vScale3;
    @BindView(R.id.tvDate)
    TextView tvDate;

    @OnClick({R.id.tvDate})
    public void onViewClicked() {
        // The dialog is built on the first tap with today's date and reused after that; its
        // callback writes the chosen string straight into tvDate.
        if (dialog == null) {
            int year = Calendar.getInstance().get(Calendar.YEAR);
            // Calendar.MONTH counts from zero, so one is added: in March it returns 2 and the
            // dialog gets 3.
            int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
            int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            dialog = new DateSelectDialog(activity, year, month, day, new DateSelectDialog.OnSelectListener() {
                @Override
                public void select(String date) {
                    tvDate.setText(date);
                }
            });
        }
        dialog.show();
    }

    private DateSelectDialog dialog;

    /**
     * init and onRightClick share this one pattern, so the date written at start parses back on
     * save; a date chosen in the dialog must match yyyy-MM-dd to be checked.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected void init() {
        vScale1.setInit("收缩压", 120, 250, 70, "mmHg");
        vScale2.setInit("舒张压", 80, 150, 40, "mmHg");
        vScale3.setInit("心率", 60, 250, 20, "次/分");

        tvRight.setText("保存");
        tvDate.setText(sdf.format(Calendar.getInstance().getTime()));
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(sdf.parse(getValue(tvDate)));
            // The parsed value is midnight of the chosen day, so today passes because its midnight
            // is already behind now, while tomorrow's midnight lies ahead and is rejected.
            if (calendar.getTimeInMillis() > System.currentTimeMillis()) {
                showToast("请重新选择日期");
                return;
            }
        } catch (ParseException e) {
            // If the text does not parse, the future-date check is skipped and the save goes on
            // with the raw text.
            e.printStackTrace();
        }

        Map<String, Object> params = new HashMap<>();
        // The keys sent are date and blood1 to blood3, matching the three scales in order.
        params.put("date", getValue(tvDate));
        params.put("blood1", vScale1.getScaleValue());
        params.put("blood2", vScale2.getScaleValue());
        params.put("blood3", vScale3.getScaleValue());
        showLoading();
        RxManager.http(RetrofitUtils.getApi().addBloodPressure(params), new ResponseCall() {
            @Override
            public void success(NetModel netModel) {
                hideLoading();
                // A reply can still report a failure; then its msg is shown and the screen stays.
                if (!netModel.success()) {
                    showToast(netModel.msg);
                    return;
                }
                showToast("添加成功");
                // Posted before finish so any screen listening for this event can reload its
                // readings.
                EventBus.getDefault().post(new RefreshBloodBusEntity());
                finish();
            }

            @Override
            public void error() {
                // Loading is hidden on both paths; otherwise the indicator would stay over the
                // screen after a failure.
                hideLoading();
                showHttpError();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_blood_pressure_add;
    }
}
