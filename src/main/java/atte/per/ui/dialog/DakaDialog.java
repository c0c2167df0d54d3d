/*
 * Lets the user check in a TimerEntity for a chosen date. Setup fills in the name, count, icon and
 * tint, stores today as tvDate's tag, and asks the server whether that date is already done.
 * Choosing a date in a DateSelectDialog moves the tag, and both requests read the date from it, so
 * it must hold a yyyy-MM-dd string. A successful check-in closes the dialog and posts a
 * RefreshTimerBusEntity.
 */
package atte.per.ui.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import atte.per.app.GlideApp;
import atte.per.app.MyApplication;
import atte.per.entity.TimerEntity;
import atte.per.entity.bus.RefreshTimerBusEntity;
import atte.per.personalattendance.R;
import atte.per.retrofit.NetModel;
import atte.per.retrofit.ResponseCall;
import atte.per.retrofit.RetrofitUtils;
import atte.per.retrofit.RxManager;
import atte.per.utils.AppUtils;
import atte.per.utils.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DakaDialog extends BaseDialog {
    @BindView(R.id.vDaka)
    Button vDaka;
    private TimerEntity entity;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tvDate)
    TextView tvDate;

    private DateSelectDialog dialog;
    private String today;

    /**
     * Shared by initToday and checkDateValid; its pattern matches the strings DateSelectDialog
     * returns, so today can be compared to them with equals.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    public DakaDialog(Activity activity, TimerEntity data) {
        super(activity);
        this.entity = data;
        initView();
    }

    protected void initView() {
        setContentView(R.layout.dialog_daka);
        ButterKnife.bind(this);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        setWindowStyle(BaseDialog.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        tvName.setText(entity.name);
        tvNum.setText("第" + entity.num + "次");
        // Icons starting with "http" load remotely through Glide; anything else is taken as a
        // resource name and resolved to an id.
        if (entity.icon.startsWith("http")) {
            GlideApp.with(MyApplication.getContext()).load(entity.icon).into(iv);
        } else {
            iv.setImageResource(AppUtils.getResourceId(MyApplication.getContext(), entity.icon));
        }
        // Stored colors lack the leading '#', which is added here; an empty value falls back to
        // #EC5540.
        if (TextUtils.isEmpty(entity.color)) {
            iv.setColorFilter(Color.parseColor("#EC5540"));
        } else {
            iv.setColorFilter(Color.parseColor("#" + entity.color));
        }
        // initToday must come first: checkDakaEnable reads the date from tvDate's tag, which is
        // unset until then.
        initToday();
        checkDakaEnable();
    }

    private void initToday() {
        Calendar calendar = Calendar.getInstance();
        today = sdf.format(calendar.getTime());
        tvDate.setTag(today);
    }

    @OnClick(R.id.vDaka)
    public void onViewClicked() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", entity.id);
        // Sends the selected date, not necessarily today. It is taken from the tag rather than the
        // displayed text, which may read "今天" or MM-dd.
        params.put("date", tvDate.getTag().toString());

        RxManager.http(RetrofitUtils.getApi().daka(params), new ResponseCall() {
            @Override
            public void success(NetModel data) {
                ToastUtils.show("打卡成功");
                dismiss();
                EventBus.getDefault().post(new RefreshTimerBusEntity());
            }

            @Override
            public void error() {
                ToastUtils.showHttpError();
            }
        });
    }

    public void checkDakaEnable() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", entity.id);
        params.put("date", tvDate.getTag().toString());

        RxManager.http(RetrofitUtils.getApi().checkDakaToday(params), new ResponseCall() {
            @Override
            public void success(NetModel data) {
                // A response code of 0 means the date is still open, so the button is enabled with
                // "打卡"; any other code disables it and shows "已打卡".
                vDaka.setEnabled(data.code == 0);
                vDaka.setText(data.code == 0 ? "打卡" : "已打卡");
            }

            @Override
            public void error() {
                ToastUtils.showHttpError();
            }
        });
    }

    @OnClick(R.id.vDate)
    public void selectDate() {
        // The picker is built once, starting on the current date, and reused on later clicks
        // rather than rebuilt.
        if (dialog == null) {
            int year = Calendar.getInstance().get(Calendar.YEAR);
            int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
            int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

            dialog = new DateSelectDialog(activity, year, month, day, new DateSelectDialog.OnSelectListener() {
                @Override
                public void select(String date) {
                    if (today.equals(date)) {
                        tvDate.setText("今天");
                        tvDate.setTag(today);
                    } else {
                        // substring(5) drops the "yyyy-" prefix, so a yyyy-MM-dd value shows as
                        // MM-dd.
                        tvDate.setText(date.substring(5));
                        tvDate.setTag(date);
                    }

                    if (!checkDateValid(date)) {
                        vDaka.setEnabled(false);
                        vDaka.setText("打卡");
                    } else {
                        checkDakaEnable();
                    }
                }
            });
        }
        dialog.show();
    }

    /**
     * 检测日期是否不晚于当前时间
     */
    public boolean checkDateValid(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(sdf.parse(date));
            // 如果选择的日期超过当前时间 则无效
            if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }
}
