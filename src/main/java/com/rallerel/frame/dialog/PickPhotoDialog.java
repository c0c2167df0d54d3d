/*
 * A full-width bottom sheet that offers a gallery pick or a camera capture. A gallery pick starts
 * at once, through the fragment if one was set, otherwise through the activity. The camera option
 * first asks PermissionGen for CAMERA under the caller's permissionRequestCode. On grant, the host
 * calls permisssSuc after setting the output path with updateTakePhotoPath. The host matches
 * results in onActivityResult through the getters, because the codes are random.
 */
package com.rallerel.frame.dialog;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.rallerel.frame.R;
import com.rallerel.frame.constants.RequestCodeConstants;
import com.rallerel.frame.plugin.permission.PermissionGen;
import com.rallerel.frame.utils.AppUtils;

/**
 * description: 选取照片方式的弹框
 **/
public class PickPhotoDialog extends BaseDialog {
    /**
     * Each code is drawn from AppUtils.getRandom, bounded by REQ_MAX, when the dialog is created.
     * It must be read back through its getter.
     */
    private int takePhotoReqCode = AppUtils.getRandom(RequestCodeConstants.REQ_MAX);
    private int pickPhotoReqCode = AppUtils.getRandom(RequestCodeConstants.REQ_MAX);
    private int cropReqCode = AppUtils.getRandom(RequestCodeConstants.REQ_MAX);
    private String takePhotoPickPath;
    /**
     * When set, both launches go through this fragment instead of the activity.
     */
    private Fragment fragment;

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void updateTakePhotoPath(String takePhotoPickPath) {
        this.takePhotoPickPath = takePhotoPickPath;
    }

    private int permissionRequestCode;

    public PickPhotoDialog(Activity activity, int permissionRequestCode) {
        super(activity);
        this.permissionRequestCode = permissionRequestCode;
        initView();
    }

    protected void initView() {
        setContentView(R.layout.dialog_pick_photo);
        setWindowStyle(MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PickPhotoDialog.this.dismiss();
            }
        });

        findViewById(R.id.photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PickPhotoDialog.this.dismiss();
                if (fragment != null) {
                    AppUtils.pickPhoto(fragment, pickPhotoReqCode);
                } else {
                    AppUtils.pickPhoto(activity, pickPhotoReqCode);
                }
            }
        });

        findViewById(R.id.take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PickPhotoDialog.this.dismiss();

                // The camera is not opened here. The permission result goes back to the host,
                // which then calls permisssSuc.
                PermissionGen.with(activity)
                        .addRequestCode(permissionRequestCode)
                        .permissions(Manifest.permission.CAMERA)
                        .request();
            }
        });
    }

    /**
     * Call only after CAMERA is granted. takePhotoPickPath is passed on as it is, so call
     * updateTakePhotoPath first.
     */
    public void permisssSuc() {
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
