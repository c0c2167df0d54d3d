/*
 * Sends free-text feedback: the right title button posts the box text as message through
 * feedback2, and a counter shows the typed length out of 200. On success a toast appears and the
 * screen closes; on failure an HTTP error is shown and the text stays.
 */
package atte.per.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import atte.per.base.BaseNavigationActivity;
import atte.per.personalattendance.R;
import atte.per.retrofit.NetModel;
import atte.per.retrofit.ResponseCall;
import atte.per.retrofit.RetrofitUtils;
import atte.per.retrofit.RxManager;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈页面
 */
public class FeedbackActivity extends BaseNavigationActivity implements TextWatcher {

    @BindView(R.id.etInput)
    EditText etInput;
    @BindView(R.id.tvNum)
    TextView tvNum;

    @Override
    protected int getLayoutId() {
        return R.layout.act_feedback;
    }

    @Override
    protected void init() {
        setTitle("意见反馈");
        tvRight.setText("发送");


        etInput.addTextChangedListener(this);
    }

    @OnClick(R.id.tv_right)
    public void submit() {
        // Empty input sends nothing and shows no message.
        if(TextUtils.isEmpty(getValue(etInput)))
            return;
        Map<String, Object> params = new HashMap<>();
        params.put("message", getValue(etInput));
        RxManager.http(RetrofitUtils.getApi().feedback2(params), new ResponseCall() {
            @Override
            public void success(NetModel model) {
                // Any reply that reaches success closes the screen, since model.success() is not
                // checked here.
                showToast("感谢您宝贵的意见 ):");
                finish();
            }

            @Override
            public void error() {
                showHttpError();
            }
        });
    }

    private void setInputLength() {
        // Shows the current length over 200, so 37 characters read 37/200; here the 200 is display
        // text only.
        tvNum.setText(getValue(etInput).length() + "/200");
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        setInputLength();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
