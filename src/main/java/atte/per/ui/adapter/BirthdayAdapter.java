/*
 * Shows birthday records in swipeable rows with an avatar, name, date, countdown and age. Tapping
 * a row opens BirthdayDetailActivity with the entity as JSON. The swipe menu's delete button asks
 * for confirmation, calls the deleteBirthday API and, on success, asks the OnRefreshListener to
 * reload the list. The enable flag decides whether rows can be swiped open, and parseDate turns
 * the stored date into either a solar or a lunar month-day label.
 */
package atte.per.ui.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import atte.per.app.GlideApp;
import atte.per.app.MyApplication;
import atte.per.entity.BirthdayEntity;
import atte.per.personalattendance.R;
import atte.per.retrofit.NetModel;
import atte.per.retrofit.ResponseCall;
import atte.per.retrofit.RetrofitUtils;
import atte.per.retrofit.RxManager;
import atte.per.ui.activity.BirthdayDetailActivity;
import atte.per.utils.AppUtils;
import atte.per.utils.ToastUtils;

import com.amulyakhare.textdrawable.TextDrawable;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class BirthdayAdapter extends BaseQuickAdapter<BirthdayEntity, BaseViewHolder> {
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private static DecimalFormat df = new DecimalFormat("0.00");

    /**
     * Called after a delete succeeds; the adapter does not remove the row itself.
     */
    private OnRefreshListener listener;
    /**
     * Serves as the context for the detail intent and the confirmation dialog.
     */
    private Activity activity;
    private boolean enable;


    public BirthdayAdapter(Activity activity, OnRefreshListener listener, boolean enable) {
        super(R.layout.item_birthday);
        this.listener = listener;
        this.activity = activity;
        this.enable = enable;
    }

    /**
     * Defaults to swiping enabled.
     */
    public BirthdayAdapter(Activity activity, OnRefreshListener listener) {
        this(activity, listener, true);
    }

    @Override
    protected void convert(BaseViewHolder helper, final BirthdayEntity entity) {


        final ImageView ivIcon = helper.getView(R.id.ivIcon);
        final ImageView ivIcon2 = helper.getView(R.id.ivIcon2);
        // An img value starting with '#' is a color: the row shows a round text avatar holding the
        // last character of the name on that color. Any other value is loaded as an image into the
        // other view. Both views get their visibility set each time because rows are recycled.
        if (entity.img.startsWith("#")) {
            ivIcon2.setVisibility(View.VISIBLE);
            ivIcon.setVisibility(View.GONE);
            ivIcon2.setImageDrawable(TextDrawable.builder().beginConfig()
                    .fontSize(40).bold()
                    .endConfig()
                    .buildRound(entity.name.substring(entity.name.length() - 1)
                            , Color.parseColor(entity.img)));
        } else {
            ivIcon.setVisibility(View.VISIBLE);
            ivIcon2.setVisibility(View.GONE);
            GlideApp.with(MyApplication.getContext()).load(entity.img)
                    .placeholder(R.drawable.icon_default_head)
                    .error(R.drawable.icon_default_head)
                    .into(ivIcon);
        }


        TextView tvName = helper.getView(R.id.tvName);
        TextView tvDate = helper.getView(R.id.tvDate);
        TextView tvDay = helper.getView(R.id.tvDay);
        TextView tvAge = helper.getView(R.id.tvAge);
        View vType = helper.getView(R.id.vType);


        tvName.setText(entity.name);
        // A type of 1 selects the lunar label from parseDate.
        tvDate.setText(parseDate(entity.date, entity.type == 1));

        // nextDay 0 shows 今 and 1 shows 明; any other count is shown as a number, so 5 shows "5".
        if (entity.nextDay == 0) {
            tvDay.setText("今");
        } else if (entity.nextDay == 1) {
            tvDay.setText("明");
        } else {
            tvDay.setText(String.valueOf(entity.nextDay));
        }

        // A date in year 1900 shows the 下个生日 label instead of an age.
        tvAge.setText(entity.date.startsWith("1900") ? "下个生日" : String.valueOf(entity.age) + "岁生日");


        vType.setSelected(entity.type == 0);
        vType.setVisibility(View.GONE);
        // noNextDay 1 shows the date gray and bold; the else branch restores the normal style so a
        // recycled row does not keep it.
        if (entity.noNextDay == 1) {
            tvDate.setTextColor(Color.parseColor("#999999"));
            tvDate.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            tvDate.setTextColor(Color.parseColor("#666666"));
            tvDate.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        final SwipeMenuLayout swipeMenuLayout = helper.getView(R.id.swipeMenu);
        swipeMenuLayout.setSwipeEnable(enable);
        // The swipe menu is closed first so the row is not left open behind the next screen or
        // dialog.
        helper.getView(R.id.vRoot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                swipeMenuLayout.smoothClose();
                Intent intent = new Intent(activity, BirthdayDetailActivity.class);
                intent.putExtra("entity", new Gson().toJson(entity));
                activity.startActivity(intent);
            }
        });
        helper.getView(R.id.vDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                swipeMenuLayout.smoothClose();
                new AlertDialog.Builder(activity)
                        .setCancelable(true)
                        .setMessage("删除后数据记录不可恢复，是否继续")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The API receives the id as a string inside the map.
                                Map<String, Object> map = new HashMap<>();
                                map.put("id", String.valueOf(entity.id));


                                RxManager.http(RetrofitUtils.getApi().deleteBirthday(map), new ResponseCall() {
                                    @Override
                                    public void success(NetModel model) {
                                        ToastUtils.show("删除成功!");
                                        // listener must be non-null here; reloading the data is
                                        // left to the caller.
                                        listener.refreshCall();
                                    }

                                    @Override
                                    public void error() {
                                        ToastUtils.showHttpError();
                                    }
                                });
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        })
                        .show();
            }
        });
    }


    public interface OnRefreshListener {
        void refreshCall();
    }

    /**
     * Uses only the part before the first space, split on '-'. For "2020-03-05 10:00" the solar
     * branch gives "3月5日", while the lunar branch takes index 2 of the lunar month list and index
     * 4 of a 30-entry lunar day list.
     */
    private String parseDate(String date, boolean isMonth) {
        String fulldate = date.split(" ")[0];
        if (isMonth) {
            return AppUtils.getNongliMonthList().get(Integer.parseInt(fulldate.split("-")[1]) - 1)
                    + AppUtils.getNongliDayList(30).get(Integer.parseInt(fulldate.split("-")[2]) - 1);

        }
        return Integer.parseInt(fulldate.split("-")[1]) + "月" + Integer.parseInt(fulldate.split("-")[2]) + "日";

    }
}
