/*
 * Edits attendance rules. It loads the current settings from the server and shows each one in a
 * TextView whose text is the display label and whose tag is the value to send. The user picks new
 * values through a ListSelectDialog opened for each field. Saving reads only the seven tags, sends
 * them in one request, then reloads and posts RefreshAtteBusEntity so listening screens refresh.
 */
package atte.per.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import atte.per.base.BaseNavigationActivity;
import atte.per.entity.AtteSettingEntity;
import atte.per.entity.bus.RefreshAtteBusEntity;
import atte.per.personalattendance.R;
import atte.per.retrofit.NetModel;
import atte.per.retrofit.ResponseCall;
import atte.per.retrofit.RetrofitUtils;
import atte.per.retrofit.RxManager;
import atte.per.ui.dialog.ListSelectDialog;
import atte.per.utils.AppUtils;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AtteSettingActivity extends BaseNavigationActivity {

    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv5)
    TextView tv5;
    @BindView(R.id.tv6)
    TextView tv6;
    @BindView(R.id.tv7)
    TextView tv7;
    @BindView(R.id.tv8)
    TextView tv8;
    /**
     * Last settings returned by the server. It stays null until loadData succeeds, and setData
     * skips its work while it is null.
     */
    private AtteSettingEntity entity;

    @Override
    protected int getLayoutId() {
        return R.layout.act_atte_setting;
    }

    @Override
    protected void init() {
        setTitle("规则设置");
        tvRight.setText("保存");
        loadData();
    }

    /**
     * Returns true if any of the seven fields, tv1–tv3 and tv5–tv8, has a null or empty tag. That
     * blocks saving until every field has a value.
     */
    private boolean havaEmpty() {
        return TextUtils.isEmpty(getTag(tv1)) ||
                TextUtils.isEmpty(getTag(tv2)) ||
                TextUtils.isEmpty(getTag(tv3)) ||
                TextUtils.isEmpty(getTag(tv5)) ||
                TextUtils.isEmpty(getTag(tv6)) ||
                TextUtils.isEmpty(getTag(tv7)) ||
                TextUtils.isEmpty(getTag(tv8));
    }

    /**
     * A missing tag gives null, which TextUtils.isEmpty treats as empty. Integer tags such as
     * elasticTime become their decimal string, for example "30".
     */
    private String getTag(TextView textView) {
        return textView.getTag() == null ? null : textView.getTag().toString();
    }

    private void loadData() {
        Map<String, Object> map = new HashMap<>();
        RxManager.http(RetrofitUtils.getApi().getAttesetting(map), new ResponseCall() {
            @Override
            public void success(NetModel model) {
                entity = model.dataToObject(AtteSettingEntity.class);
                setData();
            }

            @Override
            public void error() {
                showHttpError();
            }
        });
    }

    private void setData() {
        if (entity == null) {
            return;
        }
        tv1.setText(entity.sTime);
        tv1.setTag(entity.sTime);
        tv2.setText(entity.eTime);
        tv2.setTag(entity.eTime);
        // The text shows the number, and the tag keeps the raw value that onRightClick sends.
        tv3.setText(String.valueOf(entity.elasticTime));
        tv3.setTag(entity.elasticTime);
        String[] strings = getStrings(1);
        // The stored rule is an index into the label array; lateRule 1 shows the second label. The
        // tag keeps the index, not the label.
        tv5.setText(Arrays.asList(strings).get(entity.lateRule).toString());
        tv5.setTag(entity.lateRule);
        tv6.setText(String.valueOf(entity.soverTime));
        tv6.setTag(entity.soverTime);
        strings = getStrings(2);
        tv7.setText(Arrays.asList(strings).get(entity.overtimeRule).toString());
        tv7.setTag(entity.overtimeRule);
        strings = getStrings(3);
        tv8.setText(Arrays.asList(strings).get(entity.forgetRule).toString());
        tv8.setTag(entity.forgetRule);
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
        if (havaEmpty()) {
            showToast("请选择设置考勤参数");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // Every value is sent as the string form of its tag, whatever type it was loaded as.
        map.put("sTime", getTag(tv1));
        map.put("eTime", getTag(tv2));
        map.put("elasticTime", getTag(tv3));
        map.put("lateRule", getTag(tv5));
        map.put("soverTime", getTag(tv6));
        map.put("overtimeRule", getTag(tv7));
        map.put("forgetRule", getTag(tv8));
        RxManager.http(RetrofitUtils.getApi().updateAttesetting(map), new ResponseCall() {
            @Override
            public void success(NetModel model) {
                showToast("保存成功");
                // Reloading shows what the server now holds. The event makes AtteDateActivity
                // fetch its month again.
                loadData();
                EventBus.getDefault().post(new RefreshAtteBusEntity());
            }

            @Override
            public void error() {
                showHttpError();
            }
        });
    }

    @OnClick({R.id.v1, R.id.v2, R.id.v3, R.id.v5, R.id.v6, R.id.v7, R.id.v8})
    public void onViewClicked(View view) {
        // Stays null for any id not listed in the switch, so the check below shows nothing.
        ListSelectDialog listSelectDialog = null;

        switch (view.getId()) {
            case R.id.v1:
                // The arguments vary by field kind: times pass true, false with hour and minute
                // lists; numeric fields pass false, false with a number list; rule fields pass
                // false, true with labels from getStrings.
                listSelectDialog = new ListSelectDialog(this, "上班时间", true, false, tv1,
                        AppUtils.getHourList(), AppUtils.getMinuteList());
                break;
            case R.id.v2:
                listSelectDialog = new ListSelectDialog(this, "下班时间", true, false, tv2,
                        AppUtils.getHourList(), AppUtils.getMinuteList());
                break;
            case R.id.v3:
                listSelectDialog = new ListSelectDialog(this, "弹性时间", false, false, tv3,
                        AppUtils.getNumList());
                break;
            case R.id.v5:
                String[] strings = getStrings(1);
                listSelectDialog = new ListSelectDialog(this, "迟到规则", false, true, tv5,
                        Arrays.asList(strings));
                break;
            case R.id.v6:
                listSelectDialog = new ListSelectDialog(this, "起算加班时间", false, false, tv6,
                        AppUtils.getNumList());
                break;
            case R.id.v7:
                strings = getStrings(2);
                listSelectDialog = new ListSelectDialog(this, "加班计算规则", false, true, tv7,
                        Arrays.asList(strings));
                break;
            case R.id.v8:
                strings = getStrings(3);
                listSelectDialog = new ListSelectDialog(this, "忘记打卡规则", false, true, tv8,
                        Arrays.asList(strings));
                break;
        }
        if (listSelectDialog != null) listSelectDialog.show();
    }

    /**
     * The position of each label is the stored rule code, which is how setData turns a code into
     * its label. Any type other than 1–3 returns null.
     */
    public static String[] getStrings(int type) {
        String[] strings = null;
        if (type == 1) {
            //迟到规则：0半小时，1整小时
            strings = new String[]{"半小时制", "整小时制"};
        } else if (type == 2) {
            //加班计算规则：0不足小时舍弃制，1超过半小时算半小时，2超过半小时算小时制
            strings = new String[]{"不足小时舍弃制", "超过半小时算半小时制", "超过半小时算小时制"};
        } else if (type == 3) {
            //忘记打卡规则：0无影响，1迟到或早退1小时，2迟到或早退2小时，3迟到或早退4小时
            strings = new String[]{"无影响", "迟到或早退1小时", "迟到或早退2小时", "迟到或早退4小时"};
        }
        return strings;
    }
}
