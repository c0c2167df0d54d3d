/*
 * Parses the optional "entity" extra once in init to choose add or edit mode. On the save button
 * it checks the name and posts it through addLabel, sending the id only when editing. On success
 * it posts RefreshLabelBusEntity so the label list reloads, and closes.
 */
package atte.per.ui.activity;

import android.text.TextUtils;
import android.widget.EditText;

import atte.per.base.BaseNavigationActivity;
import atte.per.entity.LabelEntity;
import atte.per.entity.bus.RefreshLabelBusEntity;
import atte.per.personalattendance.R;
import atte.per.retrofit.NetModel;
import atte.per.retrofit.ResponseCall;
import atte.per.retrofit.RetrofitUtils;
import atte.per.retrofit.RxManager;
import atte.per.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加或编辑标签. With the extra "entity" (a LabelEntity as JSON) the label is renamed, otherwise
 * a new one is added.
 */
public class LabelAddActivity extends BaseNavigationActivity {

    private EditText etName;

    private LabelEntity entity;

    @Override
    protected int getLayoutId() {
        return R.layout.act_label_add;
    }

    @Override
    protected void init() {
        etName = findViewById(R.id.etName);
        tvRight.setText("保存");
        // Gson returns null for a null string, so a missing extra means add mode.
        entity = gson.fromJson(getIntent().getStringExtra("entity"), LabelEntity.class);
        if (entity == null) {
            setTitle("添加标签");
        } else {
            setTitle("编辑标签");
            etName.setText(entity.name);
            // Puts the cursor after the prefilled name so typing continues at its end.
            etName.setSelection(etName.getText().length());
        }
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
        AppUtils.hideSoftInput(this);
        // Trimmed, so a name of spaces only counts as empty and no request is made.
        String name = getValue(etName).trim();
        if (TextUtils.isEmpty(name)) {
            showToast("请输入标签名称");
            return;
        }
        showLoading();
        Map<String, Object> params = new HashMap<>();
        // Sending the id renames that label; without it a new label is added.
        if (entity != null) {
            params.put("id", entity.id);
        }
        params.put("name", name);
        RxManager.http(RetrofitUtils.getApi().addLabel(params), new ResponseCall() {
            @Override
            public void success(NetModel model) {
                // Loading is hidden before the outcome is checked, so it closes on success and on
                // a refusal alike.
                hideLoading();
                if (model.success()) {
                    busPost(new RefreshLabelBusEntity());
                    finish();
                } else {
                    showToast(model.msg);
                }
            }

            @Override
            public void error() {
                hideLoading();
                showHttpError();
            }
        });
    }
}
