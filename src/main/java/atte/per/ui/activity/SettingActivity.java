/*
 * Runs the settings screen: each row click either opens another screen or makes a server call. The
 * feedback dot and the bound-account row are refreshed each time the screen resumes. onResume
 * reads the stored user to pick the bind or unbind text, then getFeedback fetches feedback and
 * saves it under the "feedback" preference. checkUnReadFeedback then scans that saved JSON to show
 * or hide the red dot. Logout and unbinding both ask for confirmation and change local state only
 * after the server reports success.
 */
package atte.per.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import atte.per.app.MyApplication;
import atte.per.base.BaseNavigationActivity;
import atte.per.entity.FeedbackEntity;
import atte.per.entity.InitEntity;
import atte.per.entity.UserEntity;
import atte.per.entity.bus.LogoutBusEntity;
import atte.per.personalattendance.R;
import atte.per.retrofit.NetModel;
import atte.per.retrofit.ResponseCall;
import atte.per.retrofit.RetrofitUtils;
import atte.per.retrofit.RxManager;
import atte.per.ui.dialog.ShareDialog;
import atte.per.ui.dialog.VersionDialog;
import atte.per.utils.AppUtils;
import atte.per.utils.PreferenceUtils;
import atte.per.utils.ToastUtils;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

public class SettingActivity extends BaseNavigationActivity {

    @BindView(R.id.tvVersion)
    TextView tvVersion;
    @BindView(R.id.tvBindPhone)
    TextView tvBindPhone;
    @BindView(R.id.tvBindTip)
    TextView tvBindTip;
    @BindView(R.id.vFeedbackRed)
    View vFeedbackRed;

    @Override
    protected int getLayoutId() {
        return R.layout.act_setting;
    }

    @Override
    protected void init() {
        setTitle("设置");
        // The version label is the app's version name with a "v " prefix.
        tvVersion.setText("v " + AppUtils.getVersionName(this));
    }

    /**
     * The red dot shows as soon as one entry has type 1 and status 0, and is hidden if none does.
     * With no saved value it returns without touching the dot, and a malformed string is only
     * logged.
     */
    private void checkUnReadFeedback() {
        String feedbackJson = PreferenceUtils.getString(this, "feedback");
        if (TextUtils.isEmpty(feedbackJson)) {
            return;
        }
        try {
            JSONArray jsonArray = new JSONArray(feedbackJson);
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each array element is read back as a string and parsed into a FeedbackEntity
                // with Gson.
                FeedbackEntity feedbackEntity = gson.fromJson(jsonArray.getString(i), FeedbackEntity.class);
                if (feedbackEntity.type == 1 && feedbackEntity.status == 0) {
                    vFeedbackRed.setVisibility(View.VISIBLE);
                    return;
                }
            }
            vFeedbackRed.setVisibility(View.GONE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        UserEntity userEntity = AppUtils.getUser();
        // An empty otherPhone means no account is bound, so the row offers binding and shows no
        // number. Otherwise it shows the number formatted by getParsePhone and offers unbinding.
        if (TextUtils.isEmpty(userEntity.otherPhone)) {
            tvBindTip.setText("绑定记账账号");
            tvBindPhone.setText("");
        } else {
            tvBindTip.setText("解绑记账账号");
            tvBindPhone.setText(AppUtils.getParsePhone(userEntity.otherPhone));
        }

        // Runs on every resume, so coming back from the feedback screen updates the dot.
        getFeedback();
    }

    private void getFeedback() {
        HashMap<String, Object> map = new HashMap<>();
        RxManager.http(RetrofitUtils.getApi().getFeedback(map), new ResponseCall() {
            @Override
            public void success(NetModel model) {
                List<FeedbackEntity> list = model.dataToList(FeedbackEntity.class);
                // An empty or missing list returns early, so the earlier saved feedback and the
                // dot stay as they were.
                if (list == null || list.isEmpty()) {
                    return;
                }
                // The list is saved before the check, because checkUnReadFeedback reads the
                // preference, not this list.
                PreferenceUtils.setString(activity, "feedback", gson.toJson(list));
                checkUnReadFeedback();
            }

            // A failed feedback request is ignored, leaving the dot in its last state.
            @Override
            public void error() {

            }
        });
    }

    @OnClick({R.id.vMenu, R.id.vFeedback, R.id.vLogout, R.id.vShare, R.id.vType, R.id.vCheckVersion, R.id.vBindAccount, R.id.vPerson, R.id.vLabel, R.id.vPingjia})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.vPerson:
                startActivity(PersonActivity.class);
                break;
            case R.id.vMenu:
                startActivity(MenuSettingActivity.class);
                break;
            case R.id.vLabel:
                startActivity(LabelListActivity.class);
                break;
            case R.id.vFeedback:
                startActivity(FeedbackNewActivity.class);
                break;
            case R.id.vLogout:
                // Logout runs only after the user confirms. The dialog cannot be cancelled by
                // tapping outside it.
                new AlertDialog.Builder(activity)
                        .setCancelable(false)
                        .setMessage("是否确认退出登录")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                showLoading();

                                HashMap<String, Object> map = new HashMap<>();
                                RxManager.http(RetrofitUtils.getApi().logout(map), new ResponseCall() {
                                    @Override
                                    public void success(NetModel model) {
                                        hideLoading();
                                        if (!model.success()) {
                                            showToast(model.msg);
                                            return;
                                        }
                                        // Local logout happens only after the server confirms. The
                                        // login screen starts before this one finishes, and
                                        // LogoutBusEntity is then posted to subscribers.
                                        AppUtils.logout(activity);
                                        startActivity(LoginActivity.class);
                                        finishDelay();
                                        EventBus.getDefault().post(new LogoutBusEntity());
                                    }

                                    @Override
                                    public void error() {
                                        hideLoading();
                                        // On a network failure nothing local changes and the user
                                        // stays logged in.
                                        showHttpError();
                                    }
                                });


                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
                break;
            case R.id.vShare:
                new ShareDialog(this).show();
                break;
            case R.id.vType:
                startActivity(ConsumeTypeSettingActivity.class);
                break;
            case R.id.vCheckVersion:
                HashMap<String, Object> map = new HashMap<>();
                // The version check reuses the init request, and its reply decides whether an
                // update dialog shows.
                RxManager.http(RetrofitUtils.getApi().init(map), new ResponseCall() {
                    @Override
                    public void success(NetModel model) {
                        if (model.success()) {
                            InitEntity initEntity = model.dataToObject(InitEntity.class);
                            // The reply's images are cached under "init_images" whether or not an
                            // update exists.
                            PreferenceUtils.setString(activity, "init_images", gson.toJson(initEntity.images));
                            // A null version means no update, so only the up-to-date toast
                            // appears. A reply that is not a success is shown as an HTTP error.
                            if (initEntity.version != null) {
                                new VersionDialog(activity, initEntity.version).show();
                            } else {
                                showToast("当前已是最新版本");
                            }
                        } else {
                            ToastUtils.showHttpError();
                        }
                    }

                    @Override
                    public void error() {
                        ToastUtils.showHttpError();
                    }
                });
                break;
            case R.id.vBindAccount:
                // With no bound phone, the row opens UpdatePhoneActivity in binding mode through
                // the isBindAcount extra. Otherwise it asks before unbinding.
                if (TextUtils.isEmpty(AppUtils.getUser().otherPhone)) {
                    Intent intent = new Intent(activity, UpdatePhoneActivity.class);
                    intent.putExtra("isBindAcount", true);
                    startActivity(intent);
                } else {
                    new AlertDialog.Builder(activity)
                            .setCancelable(false)
                            .setMessage("解除绑定将无法查看对方消费记录，是否继续")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    showLoading();

                                    HashMap<String, Object> map = new HashMap<>();
                                    RxManager.http(RetrofitUtils.getApi().unbindConsumePhone(map), new ResponseCall() {
                                        @Override
                                        public void success(NetModel model) {
                                            hideLoading();
                                            if (!model.success()) {
                                                showToast(model.msg);
                                                return;
                                            }
                                            // The reply's data overwrites the "user" preference
                                            // before onResume runs again below to redraw the bind
                                            // row from the stored user.
                                            PreferenceUtils.setString(MyApplication.getContext(), "user", new Gson().toJson(model.data));

                                            showToast("解绑成功");
                                            // onResume is posted through runOnUiThread and also
                                            // fetches feedback again.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    onResume();
                                                }
                                            });
                                            // If ShareSDK holds a valid QQ authorization, it is
                                            // removed as part of unbinding.
                                            Platform platform = ShareSDK.getPlatform(QQ.NAME);
                                            if (platform.isAuthValid()) {
                                                platform.removeAccount(true);
                                            }
                                        }

                                        @Override
                                        public void error() {
                                            hideLoading();
                                            showHttpError();
                                        }
                                    });


                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
                break;

            case R.id.vPingjia:
                // The rate row hands off to AppUtils.pingjia with this activity.
                AppUtils.pingjia(this);
                break;
        }
    }

}
