/*
 * Collects a phone number either to bind a bookkeeping account or to bind or change the user's own
 * phone, then hands it to MsgCodeActivity for code verification. The "isBindAcount" extra selects
 * the mode, which sets the title and tip here and the code type passed on in submit. The screen
 * closes when a LoginSucBusEntity arrives on the event bus.
 */
package atte.per.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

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
 * 绑定手机号
 */
public class UpdatePhoneActivity extends BaseNavigationActivity {

    @BindView(R.id.etPhone)
    ClearEditText etPhone;
    @BindView(R.id.vLogin)
    Button btLogin;
    @BindView(R.id.tvTip)
    TextView tvTip;

    private boolean isBindAcount;

    @Override
    protected void init() {
        etPhone.setButton(btLogin);
        etPhone.setIsPhone(true);

        // The flag defaults to false, so a caller that omits the extra gets the own-phone flow.
        isBindAcount = getIntent().getBooleanExtra("isBindAcount", false);
        if (isBindAcount) {
            setTitle("绑定记账账号");
            tvTip.setText("注：绑定账号需绑定该手机号或已通过该手机号注册");
            tvTip.setVisibility(View.VISIBLE);
        } else {
            // With no phone on the user record, the screen reads as binding and shows the tip from
            // the layout. Otherwise it reads as changing the number, and the tip keeps its layout
            // visibility.
            if (TextUtils.isEmpty(AppUtils.getUser().phone)) {
                setTitle("绑定手机号");
                tvTip.setVisibility(View.VISIBLE);
            } else {
                setTitle("修改手机号");
            }
        }
    }

    /**
     * 绑定手机号
     */
    public void submit(View view) {
        AppUtils.hideSoftInput(this);
        // Spaces are removed before validation, so a number typed with spaces still passes the
        // empty and format checks.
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
        AppUtils.getUser();
        // The code type follows the same flag as the title, so MsgCodeActivity knows which binding
        // it is verifying.
        intent.putExtra("code_type", isBindAcount ? Constants.CODE_TYPE_BIND_CONSUME_PHONE : Constants.CODE_TYPE_BIND_UPDATE_PHONE);
        intent.putExtra("phone", getValue(etPhone));
        startActivity(intent);
    }

    @Subscribe
    public void onEvent(LoginSucBusEntity entity) {
        // A successful login finishes this screen as well, so it is not left behind in the back
        // stack.
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_update_phone;
    }
}
