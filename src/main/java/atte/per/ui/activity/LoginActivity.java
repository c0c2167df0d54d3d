/*
 * Offers two ways in. Phone login checks the number, hands it to MsgCodeActivity and closes when
 * LoginSucBusEntity arrives. QQ login authorizes through ShareSDK, exports the stored account data
 * and sends its id, nickname and icon to qqLogin. It then saves the returned user as JSON under
 * "user", sets the alias, opens MenuActivity and closes. The QQ path shows loading at its start
 * and hides it on every outcome: success, server refusal, network error, parse error and cancel.
 */
package atte.per.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import atte.per.app.MyApplication;
import atte.per.base.BaseNavigationActivity;
import atte.per.constants.Constants;
import atte.per.entity.bus.LoginSucBusEntity;
import atte.per.personalattendance.R;
import atte.per.retrofit.NetModel;
import atte.per.retrofit.ResponseCall;
import atte.per.retrofit.RetrofitUtils;
import atte.per.retrofit.RxManager;
import atte.per.ui.widgets.ClearEditText;
import atte.per.utils.AppUtils;
import atte.per.utils.PreferenceUtils;
import atte.per.utils.RegexUtils;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机号登录：输入手机号后到验证码页面，验证通过即登录；或用QQ登录
 */
public class LoginActivity extends BaseNavigationActivity {

    @BindView(R.id.etPhone)
    ClearEditText etPhone;
    @BindView(R.id.vLogin)
    Button btLogin;

    @Override
    protected void init() {
        setTitle("登录");
        // INVISIBLE hides the back arrow but keeps its space, so the title stays where it would be
        // with the arrow shown.
        ivBack.setVisibility(View.INVISIBLE);
        etPhone.setButton(btLogin);
        etPhone.setIsPhone(true);
    }

    /**
     * 获取验证码
     */
    public void submit(View view) {
        AppUtils.hideSoftInput(this);
        // Spaces are removed only for the checks, so a number typed in spaced groups is tested as
        // plain digits.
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
        // CODE_TYPE_LOGIN tells the code screen that the code it sends is for signing in.
        intent.putExtra(Constants.CODE_TYPE, Constants.CODE_TYPE_LOGIN);
        // The extra carries the number as typed, spaces included, not the stripped copy used for
        // the checks.
        intent.putExtra("phone", getValue(etPhone));
        startActivity(intent);
    }

    /**
     * QQ登录: signs in through ShareSDK as PersonActivity's bindQQ does, then the server finds or
     * makes the user of that QQ id and home opens as after a phone login.
     */
    public void qqLogin(View view) {
        showLoading();
        Platform platform = ShareSDK.getPlatform(QQ.NAME);
        platform.SSOSetting(false);
        // Removing a still-valid authorization forces a fresh one, so the exported data belongs to
        // the account chosen now.
        if (platform.isAuthValid()) {
            platform.removeAccount(true);
        }
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                Map<String, Object> map = new HashMap<>();
                try {
                    // exportData gives the stored account as a JSON string; if any of the three
                    // keys is missing, getString throws and the login stops.
                    JSONObject object = new JSONObject(platform.getDb().exportData());
                    map.put("userID", object.getString("userID"));
                    map.put("nickname", object.getString("nickname"));
                    map.put("icon", object.getString("icon"));
                } catch (JSONException e) {
                    // Routed through onError so loading is hidden and the same toast appears as
                    // for a failed authorization.
                    onError(platform, action, e);
                    return;
                }
                RxManager.http(RetrofitUtils.getApi().qqLogin(map), new ResponseCall() {
                    @Override
                    public void success(NetModel model) {
                        hideLoading();
                        // data must be present because it is saved as the user; a success without
                        // it is treated like a refusal and shows msg.
                        if (model.success() && model.data != null) {
                            // The whole data map is saved as JSON before setUserAlias runs, so the
                            // user is already stored when the alias is set.
                            PreferenceUtils.setString(MyApplication.getContext(), "user", new Gson().toJson(model.data));
                            AppUtils.setUserAlias();
                            startActivity(MenuActivity.class);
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

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                hideLoading();
                showToast("登录异常");
            }

            @Override
            public void onCancel(Platform platform, int action) {
                hideLoading();
                showToast("登录异常");
            }
        });
        // Starts QQ authorization; every outcome arrives through the listener set above.
        platform.showUser(null);
    }

    /**
     * Closes the login screen once the code is accepted and home has opened.
     */
    @Subscribe
    public void onEvent(LoginSucBusEntity entity) {
        // Ends the login screen once the phone-code path has succeeded and home is open.
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_login;
    }
}
