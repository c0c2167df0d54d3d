/*
 * Drives a four-box SMS code screen. It reads the phone number and a code type from the launching
 * Intent. It requests a code when the screen opens and on each tap of the send view, and counts
 * down on a Timer whose ticks reach the UI through a Handler. Text watchers move focus forward as
 * digits are typed, and key listeners move it back on delete. Every text change rechecks all four
 * boxes, and once each holds a value the joined code goes to the login, bind or update endpoint
 * chosen by the type; a successful reply stores the returned user as JSON, posts a login event and
 * closes the screen.
 */
package atte.per.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import atte.per.app.MyApplication;
import atte.per.base.BaseNavigationActivity;
import atte.per.constants.Constants;
import atte.per.entity.UserEntity;
import atte.per.entity.bus.LoginSucBusEntity;
import atte.per.personalattendance.R;
import atte.per.retrofit.NetModel;
import atte.per.retrofit.ResponseCall;
import atte.per.retrofit.RetrofitUtils;
import atte.per.retrofit.RxManager;
import atte.per.utils.AppUtils;
import atte.per.utils.PreferenceUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：消息验证码
 */

public class MsgCodeActivity extends BaseNavigationActivity {


    @BindView(R.id.et1)
    EditText et1;
    @BindView(R.id.et2)
    EditText et2;
    @BindView(R.id.et3)
    EditText et3;
    @BindView(R.id.et4)
    EditText et4;
    @BindView(R.id.vLine1)
    View vLine1;
    @BindView(R.id.vLine2)
    View vLine2;
    @BindView(R.id.vLine3)
    View vLine3;
    @BindView(R.id.vLine4)
    View vLine4;
    @BindView(R.id.vSendCode)
    TextView vSendCode;
    @BindView(R.id.etPhone)
    TextView etPhone;
    /**
     * Countdown length in ticks; with the one-second period used in start(), the send view shows
     * 60s down to 1s before it re-enables.
     */
    private static final int MAX_NUM = 60;
    /**
     * Decremented on the Timer thread, and reset to MAX_NUM by start() and by setCodeTime when the
     * count runs out.
     */
    private int curTime = MAX_NUM;
    /**
     * One Timer serves every countdown; onDestroy cancels it together with all tasks scheduled on
     * it.
     */
    private Timer timer = new Timer();
    private TimerTask timerTask;
    /**
     * Created in init() before start() runs, so setCodeTime can post to it from the Timer thread
     * and the view updates happen on the thread that created it.
     */
    Handler handler;

    private String phone;
    private int type;//1.手机登录,2更新手机号,3绑定手机号

    @Override
    protected void init() {
        phone = getIntent().getStringExtra("phone");
        // verifyCode compares this against three Constants values and sends no request if it
        // matches none of them.
        type = getIntent().getIntExtra("code_type", 0);
        etPhone.setText(phone);
        // The number is shown as received, and spaces are stripped only from the copy sent to the
        // server; the launching Intent must carry a phone extra, since replaceAll is called on it.
        phone = phone.replaceAll(" ","");
        // Sets the underline states for the boxes' initial text; verification fires here only if
        // all four boxes are already filled.
        checkEmpty();
        // Each watcher moves focus to the next box once its own box has text; the last box has no
        // successor.
        et1.addTextChangedListener(new MyTextWatcher(et1, et2));
        et2.addTextChangedListener(new MyTextWatcher(et2, et3));
        et3.addTextChangedListener(new MyTextWatcher(et3, et4));
        et4.addTextChangedListener(new MyTextWatcher(et4, null));

        // Each key listener steps focus back to the previous box on delete; the first box has
        // nowhere to go.
        et1.setOnKeyListener(new MyOnKeyListener(et1, null));
        et2.setOnKeyListener(new MyOnKeyListener(et2, et1));
        et3.setOnKeyListener(new MyOnKeyListener(et3, et2));
        et4.setOnKeyListener(new MyOnKeyListener(et4, et3));

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // Messages from setCodeTime carry either a countdown such as 42s or the label
                // 重新发送, and the view is clickable only while it shows that label.
                vSendCode.setText(msg.obj.toString());
                vSendCode.setEnabled("重新发送".equals(msg.obj.toString()));
            }
        };

        et1.requestFocus();
        // Opens the keyboard 400 ms later, on a separate Handler, after the focus request on the
        // first box.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtils.showSoftInput(activity);
            }
        }, 400);
        // A code is requested as soon as the screen opens.
        start();
    }

    @OnClick({R.id.vSendCode})
    public void vSendCode() {
        start();
    }

    /**
     * Each call counts from the full count again, schedules a new task on the shared Timer and
     * sends a fresh code request for the stripped number.
     */
    private void start() {
        // Example: curTime becomes 60, the first run at delay 0 posts 60s and leaves 59, and the
        // sixty-first run, a minute later, passes 0 and posts the resend label.
        curTime = MAX_NUM;
        timerTask = new TimerTask() {
            @Override
            public void run() {
                setCodeTime(curTime--);
            }
        };
        timer.schedule(timerTask, 0, 1000);
        // Disabled at once so the view cannot be tapped before the first tick's message arrives.
        vSendCode.setEnabled(false);

        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        RxManager.http(RetrofitUtils.getApi().sendCode(map), new ResponseCall() {
            @Override
            public void success(NetModel model) {
                // A rejected request ends the countdown immediately through setCodeTime(0), which
                // re-enables resending.
                if (!model.success()) {
                    showToast(model.msg);
                    setCodeTime(0);
                }
            }

            @Override
            public void error() {
                showHttpError();
                setCodeTime(0);
            }
        });
    }

    /**
     * Called from the Timer thread, so it only posts to handler and never touches views. Zero or
     * below posts the resend label, restores curTime and cancels the current task; a positive
     * count is shown with an s suffix.
     */
    private void setCodeTime(int num) {
        if (num <= 0) {
            Message message = Message.obtain();
            message.obj = "重新发送";
            handler.sendMessage(message);
            curTime = MAX_NUM;
            timerTask.cancel();
        } else {
            Message message = Message.obtain();
            message.obj = num + "s";
            handler.sendMessage(message);
        }
    }

    private void checkEmpty() {
        // A line is selected when its box is non-empty.
        vLine1.setSelected(!TextUtils.isEmpty(getValue(et1)));
        vLine2.setSelected(!TextUtils.isEmpty(getValue(et2)));
        vLine3.setSelected(!TextUtils.isEmpty(getValue(et3)));
        vLine4.setSelected(!TextUtils.isEmpty(getValue(et4)));

        // checkEmpty runs on every text change, so verifyCode fires each time a change leaves all
        // four boxes filled, not only when the fourth digit is typed.
        if (vLine1.isSelected() && vLine2.isSelected() && vLine3.isSelected() && vLine4.isSelected()) {
            verifyCode();
        }
    }

    private void verifyCode() {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        // Joins the four box values in order, e.g. 1, 2, 3, 4 gives the code 1234.
        map.put("code", getValue(et1) + getValue(et2) + getValue(et3) + getValue(et4));

        if (type == Constants.CODE_TYPE_LOGIN) {
            RxManager.http(RetrofitUtils.getApi().login(map), new ResponseCall() {
                @Override
                public void success(NetModel model) {
                    hideLoading();
                    if (model.success() && model.data != null) {
                        // Stores the returned data under user as JSON and then runs setUserAlias;
                        // MenuActivity starts without animation, and the event is posted before
                        // this screen finishes.
                        PreferenceUtils.setString(MyApplication.getContext(), "user", new Gson().toJson(model.data));
                        AppUtils.setUserAlias();
                        Intent intent = new Intent(activity, MenuActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                        EventBus.getDefault().post(new LoginSucBusEntity());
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
        } else if (type == Constants.CODE_TYPE_BIND_CONSUME_PHONE) {
            RxManager.http(RetrofitUtils.getApi().bindConsumePhone(map), new ResponseCall() {
                @Override
                public void success(NetModel model) {
                    hideLoading();
                    if (model.success() && model.data != null) {
                        // Same storage as login, but no other screen is started.
                        PreferenceUtils.setString(MyApplication.getContext(), "user", new Gson().toJson(model.data));
                        showToast("绑定成功");
                        EventBus.getDefault().post(new LoginSucBusEntity());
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
        } else if (type == Constants.CODE_TYPE_BIND_UPDATE_PHONE) {
            RxManager.http(RetrofitUtils.getApi().updatePhone(map), new ResponseCall() {
                @Override
                public void success(NetModel model) {
                    hideLoading();
                    if (model.success() && model.data != null) {
                        // The previous user is read before the new data overwrites the stored
                        // user, so its MiPush alias can be removed; a user without a phone is
                        // unregistered by qqId instead.
                        UserEntity bean= AppUtils.getUser();
                        PreferenceUtils.setString(MyApplication.getContext(), "user", new Gson().toJson(model.data));
                        if(!TextUtils.isEmpty(bean.phone)){
                            MiPushClient.unsetAlias(MyApplication.getContext(), bean.phone, null);
                        }else {
                            MiPushClient.unsetAlias(MyApplication.getContext(), bean.qqId, null);
                        }
                        MiPushClient.setAlias(MyApplication.getContext(), phone, null);
                        // An empty old phone means a number was added, so the toast reports
                        // binding; otherwise it reports a change.
                        if(TextUtils.isEmpty(bean.phone)){
                            showToast("绑定成功");
                        }else {
                            showToast("修改成功");
                        }
                        EventBus.getDefault().post(new LoginSucBusEntity());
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


    /**
     * Acts on delete at key-up. A non-empty tag, set by MyTextWatcher.beforeTextChanged, means
     * this box changed since the last delete, so the tag is only cleared; with no tag, focus moves
     * to etBefore with the cursor at its end.
     */
    class MyOnKeyListener implements View.OnKeyListener {
        private EditText et;
        private EditText etBefore;

        public MyOnKeyListener(EditText et, EditText etBefore) {
            this.et = et;
            this.etBefore = etBefore;
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (et.getTag() != null && !TextUtils.isEmpty(et.getTag().toString())) {
                        et.setTag(null);
                    } else {
                        if (etBefore != null) {
                            etBefore.requestFocus();
                            etBefore.setSelection(getValue(etBefore).length());
                        }
                    }
                }
            }
            // Returning false leaves the event to the EditText's own handling, so the delete still
            // edits the text.
            return false;
        }
    }

    /**
     * Records each box's pre-change text as its tag for MyOnKeyListener and advances focus when
     * the box gains text.
     */
    class MyTextWatcher implements TextWatcher {

        private EditText et;
        private EditText etAfter;

        public MyTextWatcher(EditText et, EditText etAfter) {
            this.et = et;
            this.etAfter = etAfter;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            et.setTag(charSequence.toString());
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Any non-empty result, including a paste of several characters, moves focus on; an
            // edit that empties the box leaves focus where it is.
            if (charSequence.length() > 0) {
                if (etAfter != null) {
                    etAfter.requestFocus();
                    etAfter.setSelection(getValue(etAfter).length());
                }
            }
            // Runs on every change, including when a box is emptied, so the underline states stay
            // current.
            checkEmpty();
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_msg_code;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown by cancelling the shared Timer.
        timer.cancel();
    }


}
