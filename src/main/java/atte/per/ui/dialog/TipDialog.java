/*
 * Centered confirm-or-cancel prompt set up through chained setters that each return the dialog,
 * for example new TipDialog(a).setTitle(t).setContent(c).setOnSelectListener(l).show(). Either
 * button notifies the optional listener and then dismisses the dialog.
 */
package atte.per.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import atte.per.inter.OnSelectListener;
import atte.per.personalattendance.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class TipDialog extends BaseDialog {
    private OnSelectListener listener;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.tvCancel)
    View tvCancel;

    public TipDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_tip);
        ButterKnife.bind(this);
        setWindowStyle(8, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);

    }

    public TipDialog setTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    public TipDialog setContent(String content) {
        tvContent.setText(content);
        return this;
    }

    public TipDialog setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Applies the same flag to both the back key and touches outside the window.
     */
    public TipDialog setTipCancelable(boolean cancelable) {
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    /**
     * Used for a single-button prompt; the sure button stays visible.
     */
    public TipDialog hideCancelView() {
        tvCancel.setVisibility(View.GONE);
        return this;
    }


    @OnClick({R.id.tvCancel, R.id.tvSure})
    public void onViewClicked(View view) {
        // Cancels from the back key or an outside touch do not pass through this method, so
        // listener.cancel runs here only for the tvCancel button.
        switch (view.getId()) {
            case R.id.tvCancel:
                if (listener != null) {
                    listener.cancel();
                }
                break;
            case R.id.tvSure:
                if (listener != null) {
                    listener.sure();
                }
                break;
        }
        // Runs after the callback, so the dialog is still showing while the listener executes.
        dismiss();
    }


}
