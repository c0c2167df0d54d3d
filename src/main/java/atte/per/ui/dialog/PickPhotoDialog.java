/*
 * Offers a bottom sheet with three actions: cancel, pick an existing photo, or take one with the
 * camera. Picking starts at once through AppUtils, while taking a photo first requests the camera
 * permission and, once it is granted, starts the camera with the stored output path. Each launch
 * goes through the fragment if one was set, otherwise through the activity. The request codes used
 * can be read back through the getters.
 */
package atte.per.ui.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import atte.per.personalattendance.R;
import atte.per.utils.AppUtils;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.Random;

public class PickPhotoDialog extends BaseDialog {

    public static final int REQ_MAX = 65535;

    private String takePhotoPickPath;

    /**
     * Each dialog draws its two codes independently at construction, in the range 0 to REQ_MAX -
     * 1.
     */
    private int takePhotoReqCode = getRandom(REQ_MAX);
    private int pickPhotoReqCode = getRandom(REQ_MAX);
    private int cropReqCode = 69;

    RxPermissions rxPermission;

    private Fragment fragment;

    private int getRandom(int max) {
        return getRandom(0, max);
    }

    /**
     * nextInt(max - min) yields 0 up to max - min - 1, so the result lies in [min, max):
     * getRandom(0, 65535) can return 65534 but never 65535. A reversed range gives 0, and an empty
     * one gives min.
     */
    private int getRandom(int min, int max) {
        if (min > max) {
            return 0;
        }
        if (min == max) {
            return min;
        }
        return min + new Random().nextInt(max - min);
    }

    /**
     * Set this before a photo action is tapped so the launch goes through the fragment instead of
     * the activity.
     */
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public PickPhotoDialog(Activity activity) {
        super(activity);
        rxPermission = new RxPermissions(activity);
        initView();
    }

    /**
     * Call this before the camera option is used; until then the path passed to AppUtils.takePhoto
     * is null.
     */
    public void updateTakePhotoPath(String takePhotoPickPath) {
        this.takePhotoPickPath = takePhotoPickPath;
    }

    protected void initView() {
        setContentView(R.layout.dialog_pick_photo);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);

        setWindowStyle(BaseDialog.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (fragment != null) {
                    AppUtils.pickPhoto(fragment, pickPhotoReqCode);
                } else {
                    AppUtils.pickPhoto(activity, pickPhotoReqCode);
                }
            }
        });

        findViewById(R.id.take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                requestPermission();
            }
        });
    }


    private void requestPermission() {
        // requestEach emits one Permission for CAMERA. If granted, the camera launches. If denied
        // but a rationale may be shown, an explanation appears whose confirm button asks again. If
        // denied with no rationale allowed, a dialog points to the system settings instead.
        rxPermission.requestEach(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            permisssSuc();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            showPermissionRequestDialog();
                        } else {
                            showRejectDialog();
                        }
                    }
                });
    }

    private void showPermissionRequestDialog() {
        new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setMessage("需要开启相机权限，以正常使用 " + AppUtils.getApplicationName(activity) + " 功能")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Asking again runs the same three branches, so this loop can repeat until
                        // the user grants, blocks further prompts, or cancels.
                        requestPermission();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                dismiss();
            }
        }).show();
    }


    private void showRejectDialog() {
        new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setMessage("在设置-应用-" + AppUtils.getApplicationName(activity) + "-权限中开启相机权限，以正常使用 " + AppUtils.getApplicationName(activity) + " 功能")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        dismiss();
                    }
                }).show();
    }


    private void permisssSuc() {
        if (fragment != null) {
            AppUtils.takePhoto(fragment, takePhotoReqCode, takePhotoPickPath);
        } else {
            AppUtils.takePhoto(activity, takePhotoReqCode, takePhotoPickPath);
        }
    }


    public int getTakePhotoReqCode() {
        return takePhotoReqCode;
    }

    public int getPickPhotoReqCode() {
        return pickPhotoReqCode;
    }

    public int getCropReqCode() {
        return cropReqCode;
    }
}
