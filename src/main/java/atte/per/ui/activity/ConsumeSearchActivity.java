/*
 * Searches consume records by the text in etInput and lists the matches. A request is sent when
 * the keyboard's search action fires or when the text changes to something non-empty;
 * startLoadData sends the current text as key to getConsumeSearch. 200 ms after initUi the box
 * takes focus and the keyboard opens, and a touch outside the focused EditText hides the keyboard.
 * Adapter callbacks and RefreshConsumeRecordBusEntity events both call refresh, and refreshCall
 * also posts that event for other screens.
 */
package atte.per.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import atte.per.base.BaseListActivity;
import atte.per.entity.ConsumeRecordEntity;
import atte.per.entity.bus.RefreshConsumeRecordBusEntity;
import atte.per.personalattendance.R;
import atte.per.retrofit.NetModel;
import atte.per.retrofit.ResponseCall;
import atte.per.retrofit.RetrofitUtils;
import atte.per.retrofit.RxManager;
import atte.per.ui.adapter.ConsumeRecordAdapter;
import atte.per.ui.adapter.ConsumeRecordAdapter2;
import atte.per.utils.AppUtils;
import atte.per.utils.LogUtils;
import atte.per.utils.StatusBarUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ConsumeSearchActivity extends BaseListActivity implements ConsumeRecordAdapter.OnRefreshListener, TextWatcher {


    /**
     * Search box, assigned by ConsumeSearchActivity_ViewBinding; its text is read on every load,
     * on every text change and again when each response arrives.
     */
    @BindView(R.id.etInput)
    EditText etInput;

    @Override
    public int getLayoutId() {
        return R.layout.act_consume_search;
    }

    @Override
    protected boolean isAutoLoad() {
        // Turns off the base class's automatic load, so no request goes out before the user enters
        // a search.
        return false;
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new ConsumeRecordAdapter2(this, this);
    }

    @Override
    protected void initUi() {
        StatusBarUtils.setStatusBarColor(activity, Color.parseColor("#FAFAFA"));
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed; returning false for any other action
                // leaves it to the EditText's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    LogUtils.e(">>>>>>>>>>>>>>onEditorAction");
                    AppUtils.hideSoftInput(activity);
                    refresh();
                    return true;
                }
                return false;
            }
        });

        // Runs 200 ms later on this thread's looper, then focuses etInput and opens the keyboard.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                etInput.requestFocus();
                AppUtils.showSoftInput(activity);
            }
        }, 200);
        etInput.addTextChangedListener(this);
    }

    @OnClick(R.id.tvCancel)
    public void cancel() {
        finish();
    }

    @Override
    public void refreshCall() {
        // Reloads this list and posts RefreshConsumeRecordBusEntity; this activity's own onEvent
        // subscribes to the same event type.
        refresh();
        EventBus.getDefault().post(new RefreshConsumeRecordBusEntity());
    }

    @Subscribe
    public void onEvent(RefreshConsumeRecordBusEntity entity) {
        refresh();
    }

    @Override
    protected void startLoadData() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        // key is the box text at the moment the request is built.
        params.put("key", getValue(etInput));

        RxManager.http(RetrofitUtils.getApi().getConsumeSearch(params), new ResponseCall() {
            @Override
            public void success(NetModel model) {
                // The text is checked again when the response arrives: if the box was cleared in
                // the meantime, the result is dropped and null is passed on. The empty view is
                // also hidden, so a cleared box shows neither rows nor the empty tip.
                if (TextUtils.isEmpty(getValue(etInput))) {
                    completeLoadData(null);
                    vEmpty.setVisibility(View.GONE);
                } else {
                    completeLoadData(model.dataToList(ConsumeRecordEntity.class));
                }
            }

            @Override
            public void error() {
                completeLoadDataError();
            }
        });
    }

    @Override
    protected String getEmptyTipText() {
        // Tip shown by the base class's empty view when a search finds no records.
        return "暂无数据~";
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each keystroke resets paging; empty text clears the list without a request (a search on
        // its way still lands, so a new one waits for it), otherwise a new search starts.
        reset();
        if (TextUtils.isEmpty(getValue(etInput))) {
            adapter.setNewData(null);
            vEmpty.setVisibility(View.GONE);
        } else {
            refresh();
        }
    }

    /**
     * On ACTION_DOWN it hides the keyboard when the touch falls outside the focused EditText, then
     * dispatches through super. Other actions bypass super: they go straight to the window's view
     * tree, and onTouchEvent runs only when no view consumes them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // getSystemService can return null, so the manager is checked before use.
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only for a focused EditText whose window bounds do not contain the touch; a
     * null or non-EditText view gives false. The comparisons are strict, so a touch exactly on an
     * edge counts as outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Example: a box at left 10, top 100, 200 wide and 50 high spans y 100 to 150. A touch
            // at (50, 120) keeps the keyboard, while (50, 160) or (50, 150) hides it.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
