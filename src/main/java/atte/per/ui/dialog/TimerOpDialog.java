/*
 * Bottom operations menu for a timer entry; any button dismisses it, and the chosen operation is
 * reported as an int code to an optional OnSelectListener.
 */
package atte.per.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import atte.per.personalattendance.R;

import butterknife.ButterKnife;
import butterknife.OnClick;

public class TimerOpDialog extends BaseDialog {
    private OnSelectListener listener;

    public TimerOpDialog(Activity context,OnSelectListener listener) {
        super(context);
        this.listener = listener;
        initView();
    }

    protected void initView() {
        setContentView(R.layout.dialog_timer_op);
        ButterKnife.bind(this);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        setWindowStyle(BaseDialog.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    }

    @OnClick({R.id.vDel,R.id.vUpdate,R.id.vCancel,R.id.vTongji})
    public void onViewClicked(View view) {
        // Dismissing before the switch means vCancel, which has no case, simply closes the dialog.
        dismiss();
        switch (view.getId()) {
            case R.id.vDel:
                // Every case checks for null, so a dialog built without a listener only closes.
                if(listener!=null) {
                    listener.select(1);
                }
                break;
            case R.id.vTongji:
                if(listener!=null) {
                    listener.select(3);
                }
                break;

            case R.id.vUpdate:
                if(listener!=null) {
                    listener.select(2);
                }
                break;
        }
    }

    /**
     * Button-to-code mapping: vDel gives 1, vUpdate gives 2 and vTongji gives 3.
     */
    public interface OnSelectListener{
        void select(int op);//1删除，2修改，3统计
    }

}
