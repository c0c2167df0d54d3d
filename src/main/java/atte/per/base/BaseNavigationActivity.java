/*
 * A screen with a title bar. onCreate runs in this order: BaseActivity setup,
 * setContentView(getLayoutId()), lookup of the optional title bar views (each null-checked), back
 * and right click wiring, ButterKnife binding, then init. A loading dialog is created on first
 * use, shown unless the screen is finishing and dismissed in onDestroy.
 */
package atte.per.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import atte.per.personalattendance.R;
import atte.per.ui.dialog.LoadingDailog;

import butterknife.ButterKnife;

import com.google.gson.Gson;

/**
 * A screen with the title bar of layout view_navigation: back closes the screen, the right text
 * or image calls onRightClick. Subclasses give their layout and set themselves up in init.
 */
public abstract class BaseNavigationActivity extends BaseActivity {

    /**
     * One shared Gson instance for subclasses to convert JSON.
     */
    protected Gson gson = new Gson();
    protected View vNavigation;
    protected ImageView ivBack;
    protected TextView tvTitle;
    protected TextView tvRight;
    protected ImageView ivRight;
    private LoadingDailog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content is set before the lookups below, so ids resolve in the subclass layout; ids that
        // layout lacks leave their fields null.
        setContentView(getLayoutId());
        vNavigation = findViewById(R.id.vNavigation);
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        tvRight = findViewById(R.id.tv_right);
        ivRight = findViewById(R.id.ivRight);
        // One listener serves both the right text and the right image.
        View.OnClickListener rightClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightClick();
            }
        };
        if (ivBack != null) {
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        if (tvRight != null) {
            tvRight.setOnClickListener(rightClick);
        }
        if (ivRight != null) {
            ivRight.setOnClickListener(rightClick);
        }
        // After the title bar, so a screen's own bindings to its views win.
        ButterKnife.bind(this);
        // init runs last, with content set and all views bound.
        init();
    }

    protected abstract int getLayoutId();

    protected abstract void init();

    /** 标题栏右边的文字或图片被点击 */
    protected void onRightClick() {
    }

    /**
     * This overload takes String; calls with a CharSequence or a resource id still go to
     * Activity.setTitle. A layout without tvTitle ignores the call.
     */
    public void setTitle(String title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDailog(this);
        }
        // When the screen is finishing, the dialog is created but not shown.
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy, while the window still exists.
        hideLoading();
        super.onDestroy();
    }
}
