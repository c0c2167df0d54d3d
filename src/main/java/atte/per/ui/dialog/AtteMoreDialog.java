/*
 * Shows a bottom-sheet menu with detail, export, settings and cancel. Detail and settings start
 * their activities directly, while export is handed to the listener. Every click, including
 * cancel, dismisses the dialog afterwards.
 */
package atte.per.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import atte.per.personalattendance.R;
import atte.per.ui.activity.AtteSettingActivity;
import atte.per.ui.activity.ClockInListActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

public class AtteMoreDialog extends BaseDialog {

    private OnSelectListener listener;

    public AtteMoreDialog(Activity activity, OnSelectListener listener) {
        super(activity);
        this.listener = listener;
        initView();
    }

    protected void initView() {
        setContentView(R.layout.dialog_atte_more);
        ButterKnife.bind(this);
        // MATCH_PARENT here is BaseDialog's constant 10, meaning ten tenths of the screen width,
        // not the platform's layout value.
        setWindowStyle(MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
    }


    // the last id only dismisses the dialog
    @OnClick({R.id.vDetail, R.id.vExport, R.id.vSetting, R.id.tvCancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.vExport:
                // With no listener, export only dismisses the dialog.
                if (listener != null) {
                    listener.export();
                }
                break;
            case R.id.vSetting:
                activity.startActivity(new Intent(activity, AtteSettingActivity.class));
                break;
            case R.id.vDetail:
                activity.startActivity(new Intent(activity, ClockInListActivity.class));
                break;
        }
        dismiss();
    }


    public interface OnSelectListener {
        void export();
    }
}
