/*
 * Startup screen that fetches server init data, stores its lists in preferences as JSON strings,
 * and then routes the user onward. Control runs from onCreate to init (the network call), then on
 * success to an optional version dialog, then goNextPage (the storage permission request), then
 * startNext (timed navigation and finish). A failed call opens showRetry, which calls init again.
 * A denied permission opens one of two dialogs, and only the rationale dialog leads back to
 * goNextPage. The shared activity and gson fields are used by these anonymous callbacks.
 */
package atte.per.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import atte.per.app.GlideApp;
import atte.per.entity.InitEntity;
import atte.per.entity.UserEntity;
import atte.per.inter.OnSelectListener;
import atte.per.personalattendance.R;
import atte.per.retrofit.NetModel;
import atte.per.retrofit.ResponseCall;
import atte.per.retrofit.RetrofitUtils;
import atte.per.retrofit.RxManager;
import atte.per.ui.dialog.TipDialog;
import atte.per.ui.dialog.VersionDialog;
import atte.per.utils.AppUtils;
import atte.per.utils.FileUtils;
import atte.per.utils.PreferenceUtils;
import atte.per.utils.StatusBarUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class SplashActivity extends Activity {

    @BindView(R.id.ivHeadIcon)
    ImageView ivHeadIcon;

    /**
     * Created in onCreate and used by goNextPage for every storage permission request, including
     * the repeat asked for from the rationale dialog.
     */
    RxPermissions rxPermission;
    Activity activity;
    /**
     * Turns each init list into a JSON string for preferences; other screens read these back with
     * JSONArray, for example "init_images" and "init_daka_color".
     */
    Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Kept so the anonymous callbacks and dialogs below have a Context without qualifying
        // this.
        activity = SplashActivity.this;
        StatusBarUtils.initCheckStatusBarEnable(activity);

        setContentView(R.layout.act_splash);
        ButterKnife.bind(this);

        rxPermission = new RxPermissions(this);

        // Navigation only starts from this request's callbacks, so the splash stays up until the
        // server answers or the user cancels a dialog.
        init();

        UserEntity user = AppUtils.getUser();
        // The avatar is shown only when a stored user exists and has a non-empty headIcon URL.
        if (user != null && !TextUtils.isEmpty(user.headIcon)) {
            ivHeadIcon.setVisibility(View.VISIBLE);
            GlideApp.with(this).load(user.headIcon).into(ivHeadIcon);
        }
    }

    /**
     * Left empty so Back is ignored while the request, the dialogs or the delayed navigation are
     * pending.
     */
    @Override
    public void onBackPressed() {
    }

    private void goNextPage() {
        // requestEach emits one Permission per requested permission, so with this single
        // permission accept runs once per request.
        rxPermission.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted){
                            startNext();
                        } else if (permission.shouldShowRequestPermissionRationale){
                            showPermissionRequestDialog();
                        } else {
                            showRejectDialog();
                        }
                    }
                });
    }

    private void startNext() {
        // Runs only once storage permission has been granted, before any navigation.
        FileUtils.initFileCachePath(this);

        // The splash is held for 1200 ms, then the logged-in state picks MenuActivity or
        // LoginActivity.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                if (AppUtils.isLogin()) {
                    Intent intent = new Intent(activity, MenuActivity.class);
                    // NO_ANIMATION makes the next screen appear without a transition over the
                    // splash.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    SplashActivity.this.startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    SplashActivity.this.startActivity(intent);
                }

                // The splash finishes 400 ms after the next activity starts, so it is still
                // underneath while the new screen comes up.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        SplashActivity.this.finish();
                    }
                }, 400);
            }
        }, 1200);
    }

    private void showPermissionRequestDialog() {
        // The dialog can't be cancelled by the user; sure runs goNextPage again, which repeats the
        // permission request, and cancel closes this screen.
        new TipDialog(activity)
                .setContent("需要开启存储权限，以正常使用 " + AppUtils.getApplicationName(activity) + " 功能")
                .setOnSelectListener(new OnSelectListener() {
                    @Override
                    public void sure() {
                        goNextPage();
                    }

                    @Override
                    public void cancel() {
                        finish();
                    }
                })
                .setTipCancelable(false).show();
    }

    private void showRejectDialog() {
        // With the cancel button hidden and both callbacks calling finish, this dialog always ends
        // the splash.
        new TipDialog(activity)
                .setContent("在设置-应用-"+AppUtils.getApplicationName(activity)+"-权限中开启存储权限，以正常使用 "+AppUtils.getApplicationName(activity)+" 功能")
                .setOnSelectListener(new OnSelectListener() {
                    @Override
                    public void sure() {
                        finish();
                    }

                    @Override
                    public void cancel() {
                        finish();
                    }
                })
                .setTipCancelable(false).hideCancelView().show();
    }

    private void init() {
        // The init call sends no parameters.
        HashMap<String, Object> map = new HashMap<>();
        RxManager.http(RetrofitUtils.getApi().init(map), new ResponseCall() {
            @Override
            public void success(NetModel model) {
                // success() here means the HTTP call completed; model.success() is the server's
                // own result, and both kinds of failure end in showRetry.
                if (model.success()) {
                    InitEntity entity = model.dataToObject(InitEntity.class);
                    PreferenceUtils.setString(activity, "init_images", gson.toJson(entity.images));
                    PreferenceUtils.setString(activity, "init_daka_color", gson.toJson(entity.dakaColorList));
                    PreferenceUtils.setString(activity, "init_daka_image", gson.toJson(entity.dakaImageList));
                    PreferenceUtils.setString(activity, "init_daka_desc", gson.toJson(entity.dakaDescList));
                    PreferenceUtils.setString(activity, "init_case", gson.toJson(entity.caseList));
                    PreferenceUtils.setString(activity, "init_zhicheng", gson.toJson(entity.zhichengList));
                    // bloodTip is stored as a plain string, not as JSON like the lists above.
                    PreferenceUtils.setString(activity, "init_bloodTip", entity.bloodTip);


                    // When a version is present, goNextPage runs from the dialog's dismiss
                    // override, so navigation waits however the dialog is closed.
                    if (entity.version != null) {
                        new VersionDialog(activity, entity.version) {
                            @Override
                            public void dismiss() {
                                super.dismiss();
                                goNextPage();
                            }
                        }.show();
                    } else {
                        goNextPage();
                    }
                } else {
                    showRetry();
                }
            }

            @Override
            public void error() {
                showRetry();
            }
        });
    }

    private void showRetry() {
        // Not cancellable by the user: sure calls init again, looping until the call succeeds, and
        // cancel closes the splash.
        new TipDialog(activity).setContent("网络连接异常，请重试").setTipCancelable(false)
                .setOnSelectListener(new OnSelectListener() {
                    @Override
                    public void sure() {
                        init();
                    }

                    @Override
                    public void cancel() {
                        finish();
                    }
                }).show();
    }
}
