/*
 * Form for adding or editing a case record, made of a name chosen on another screen, a short
 * symptom and a longer description. init decodes an optional CaseEntity from the intent's JSON
 * extra; when it is present, the edit title is set and the form is filled. A text watcher keeps
 * two length counters current, and an EventBus event fills the name. onRightClick checks the three
 * fields, sends them, and on success broadcasts a RefreshCaseBusEntity and closes.
 */
package atte.per.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import atte.per.base.BaseNavigationActivity;
import atte.per.entity.CaseEntity;
import atte.per.entity.bus.NameSelectBusEntity;
import atte.per.entity.bus.RefreshCaseBusEntity;
import atte.per.personalattendance.R;
import atte.per.retrofit.NetModel;
import atte.per.retrofit.ResponseCall;
import atte.per.retrofit.RetrofitUtils;
import atte.per.retrofit.RxManager;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CaseAddActivity extends BaseNavigationActivity implements TextWatcher {

    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.etSymptom)
    EditText etSymptom;
    @BindView(R.id.etMiaoshu)
    EditText etMiaoshu;
    @BindView(R.id.tvZhenZhuangNum)
    TextView tvZhenZhuangNum;
    @BindView(R.id.tvMiaoshuNum)
    TextView tvMiaoshuNum;

    @Override
    protected void init() {
        // Without the extra, Gson returns null, and that null marks add mode for the rest of the
        // activity.
        entity = gson.fromJson(getIntent().getStringExtra("entity"), CaseEntity.class);
        if (entity == null) {
            setTitle("添加病历");
        } else {
            setTitle("修改病历");
        }
        tvRight.setText("保存");
        initData();
        // The watchers are attached after initData, so filling the form does not fire them;
        // initData calls updateTextNum itself instead.
        etMiaoshu.addTextChangedListener(this);
        etSymptom.addTextChangedListener(this);
    }

    private void initData() {
        if (entity == null) {
            return;
        }
        tvName.setText(entity.name);
        etSymptom.setText(entity.symptom);
        etMiaoshu.setText(entity.miaoshu);
        updateTextNum();
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
        // Fields are checked in screen order, and the first empty one stops the save with its own
        // message.
        if (TextUtils.isEmpty(getValue(tvName))) {
            showToast("请选择就诊人");
            return;
        }
        if (TextUtils.isEmpty(getValue(etSymptom))) {
            showToast("请输入简要症状");
            return;
        }
        if (TextUtils.isEmpty(getValue(etMiaoshu))) {
            showToast("请输入病情描述");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("miaoshu", getValue(etMiaoshu));
        params.put("symptom", getValue(etSymptom));
        params.put("name", getValue(tvName));
        // Only an edit carries the entity's id; a new case goes through the same addCase call
        // without one.
        if (entity != null) {
            params.put("id", entity.id);
        }
        showLoading();
        RxManager.http(RetrofitUtils.getApi().addCase(params), new ResponseCall() {
            @Override
            public void success(NetModel netModel) {
                hideLoading();
                if (netModel.success()) {
                    showToast("操作成功");
                    EventBus.getDefault().post(new RefreshCaseBusEntity());
                    finish();
                } else {
                    showToast(netModel.msg);
                }
            }

            @Override
            public void error() {
                hideLoading();
                showHttpError();
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_case_add;
    }

    /**
     * Null in add mode, otherwise the case being edited; initData and onRightClick both read it.
     */
    private CaseEntity entity;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // One watcher serves both fields, so a change in either refreshes both counters.
        updateTextNum();
    }

    public void updateTextNum() {
        // Shows the current length over a fixed figure: seven characters of symptom read 7/10, and
        // 150 of description read 150/200.
        tvZhenZhuangNum.setText(etSymptom.getText().toString().length() + "/" + 10);
        tvMiaoshuNum.setText(etMiaoshu.getText().toString().length() + "/" + 200);
    }

    @Subscribe
    public void onEvent(NameSelectBusEntity data) {
        // EventBus delivers each posted NameSelectBusEntity here while this instance is
        // registered; the id is kept only as the view's tag.
        tvName.setText(data.name);
        tvName.setTag(data.id);
    }

    @OnClick(R.id.vName)
    public void selectName() {
        // Starts CaseNameListActivity without waiting for a result; after init, only onEvent
        // changes the name shown here.
        startActivity(CaseNameListActivity.class);
    }
}
