/*
 * Collects one name in etName and saves it through addSeekingName. On a successful response it
 * posts RefreshCaseNameBusEntity, so that listening lists reload, and then closes. A rejected
 * response or a network error keeps the screen open.
 */
package atte.per.ui.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;

import atte.per.base.BaseNavigationActivity;
import atte.per.entity.bus.RefreshCaseNameBusEntity;
import atte.per.personalattendance.R;
import atte.per.retrofit.NetModel;
import atte.per.retrofit.ResponseCall;
import atte.per.retrofit.RetrofitUtils;
import atte.per.retrofit.RxManager;
import atte.per.utils.AppUtils;
import atte.per.utils.ToastUtils;

import butterknife.BindView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CaseNameAddActivity extends BaseNavigationActivity {

    @BindView(R.id.etName)
    EditText etName;

    @Override
    protected int getLayoutId() {
        return R.layout.act_case_name_add;
    }

    @Override
    protected void init() {
        setTitle("添加就诊人");
        tvRight.setText("保存");

        // Waits 500 ms so that focus and the soft keyboard are requested after the layout has had
        // time to appear.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                etName.requestFocus();
                AppUtils.showSoftInput(activity);
            }
        }, 500);
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();

        // An empty value is rejected locally and no request is sent. The same getValue result is
        // used both for this check and for the name parameter.
        if (TextUtils.isEmpty(getValue(etName))) {
            showToast("请输入就诊人");
            return;
        }

        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("name", getValue(etName));
        RxManager.http(RetrofitUtils.getApi().addSeekingName(params), new ResponseCall() {
            @Override
            public void success(NetModel model) {
                hideLoading();
                // A response that arrives but is not successful shows the server's msg and leaves
                // the input in place for another try.
                if (model.success()) {
                    showToast("添加成功");

                    EventBus.getDefault().post(new RefreshCaseNameBusEntity());
                    finish();
                } else {
                    showToast(model.msg);
                }
            }

            @Override
            public void error() {
                hideLoading();
                ToastUtils.showHttpError();
            }
        });
    }
}
