package atte.per.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import atte.per.base.BaseNavigationActivity;
import atte.per.constants.Constants;
import atte.per.entity.bus.LoginSucBusEntity;
import atte.per.personalattendance.R;
import atte.per.ui.widgets.ClearEditText;
import atte.per.utils.AppUtils;
import atte.per.utils.RegexUtils;

import butterknife.BindView;

import org.greenrobot.eventbus.Subscribe;

/**
 * 手机号登录：输入手机号后到验证码页面，验证通过即登录
 */
public class LoginActivity extends BaseNavigationActivity {

    @BindView(R.id.etPhone)
    ClearEditText etPhone;
    @BindView(R.id.vLogin)
    Button btLogin;

    @Override
    protected void init() {
        setTitle("登录");
        ivBack.setVisibility(View.INVISIBLE);
        etPhone.setButton(btLogin);
        etPhone.setIsPhone(true);
    }

    /**
     * 获取验证码
     */
    public void submit(View view) {
        AppUtils.hideSoftInput(this);
        String phone = getValue(etPhone).replaceAll(" ", "");
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        if (!RegexUtils.checkMobile(phone)) {
            showToast("请输入正确的手机号码");
            return;
        }
        Intent intent = new Intent(this, MsgCodeActivity.class);
        intent.putExtra(Constants.CODE_TYPE, Constants.CODE_TYPE_LOGIN);
        intent.putExtra("phone", getValue(etPhone));
        startActivity(intent);
    }

    /**
     * Closes the login screen once the code is accepted and home has opened.
     */
    @Subscribe
    public void onEvent(LoginSucBusEntity entity) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_login;
    }
}
