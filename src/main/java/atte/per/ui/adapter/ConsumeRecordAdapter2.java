/*
 * Shows spending records as a flat list, each row carrying its own month-day and weekday, with no
 * grouping between rows. Each bind passes the record and the owner's OnRefreshListener, borrowed
 * from ConsumeRecordAdapter, to ViewHolder.update. update fills the views and wires a swipe delete
 * and a tap to edit. A delete calls deleteBookRecord and, on success, closes the menu and calls
 * refreshCall so the owner reloads.
 */
package atte.per.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import atte.per.app.MyApplication;
import atte.per.entity.ConsumeRecordEntity;
import atte.per.personalattendance.R;
import atte.per.retrofit.NetModel;
import atte.per.retrofit.ResponseCall;
import atte.per.retrofit.RetrofitUtils;
import atte.per.retrofit.RxManager;
import atte.per.ui.activity.ConsumeAddActivity;
import atte.per.utils.AppUtils;
import atte.per.utils.DateUtils;
import atte.per.utils.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class ConsumeRecordAdapter2 extends BaseQuickAdapter<ConsumeRecordEntity, ConsumeRecordAdapter2.ViewHolder> {

    /**
     * Static, so every instance shares the parser and both formatters.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Produces two-digit month and day joined by a dash.
     */
    private static SimpleDateFormat sdf2 = new SimpleDateFormat("MM-dd");
    /**
     * Formats amounts with exactly two decimals: 5 gives "5.00" and 12.5 gives "12.50".
     */
    private static DecimalFormat df = new DecimalFormat("0.00");
    public Activity activity;
    private final ConsumeRecordAdapter.OnRefreshListener listener;

    /**
     * Takes ConsumeRecordAdapter's listener type, so one owner callback can serve both adapters.
     */
    public ConsumeRecordAdapter2(Activity activity, ConsumeRecordAdapter.OnRefreshListener listener) {
        super(R.layout.item_consume_record2);
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    protected void convert(ViewHolder helper, ConsumeRecordEntity item) {
        helper.update(activity, item, listener);
    }

    /**
     * Looks up each row view once so binds reuse them.
     */
    public static class ViewHolder extends BaseViewHolder {
        public TextView tvDay;
        public TextView tvWeek;
        public ImageView iv;
        public TextView tvType;
        public TextView tvMoney;
        public TextView tvRemark;
        public SwipeMenuLayout swipeMenuLayout;
        public Button vDelete;
        public View vRoot;

        public ViewHolder(View itemView) {
            super(itemView);
            tvDay = itemView.findViewById(R.id.tvDay);
            tvWeek = itemView.findViewById(R.id.tvWeek);
            iv = itemView.findViewById(R.id.iv);
            tvType = itemView.findViewById(R.id.tvType);
            tvMoney = itemView.findViewById(R.id.tvMoney);
            tvRemark = itemView.findViewById(R.id.tvRemark);
            vDelete = itemView.findViewById(R.id.vDelete);
            swipeMenuLayout = itemView.findViewById(R.id.swipeMenu);
            vRoot = itemView.findViewById(R.id.vRoot);
        }

        /**
         * Sets every view and listener on each call, since a holder is reused for different
         * records.
         */
        public void update(final Context context, final ConsumeRecordEntity entity, final ConsumeRecordAdapter.OnRefreshListener listener){

            tvMoney.setText(df.format(entity.money));
            // Same bands as ConsumeRecordAdapter: 900 and above, 300 up to 900, and below 300.
            if (entity.money >= 900) {
                tvMoney.setTextColor(Color.parseColor("#f55138"));
            } else if (entity.money >= 300) {
                tvMoney.setTextColor(Color.parseColor("#00926C"));
            } else {
                tvMoney.setTextColor(Color.parseColor("#666666"));
            }

            tvType.setText(entity.typeName);
            // typeId 0 is drawn in a lighter grey than other types.
            if (entity.typeId == 0) {
                tvType.setTextColor(Color.parseColor("#999999"));
            } else {
                tvType.setTextColor(Color.parseColor("#333333"));
            }
            Calendar calendar = Calendar.getInstance();
            // On a parse failure the exception is only printed and the calendar keeps the current
            // time, so the row shows today's date and weekday.
            try {
                calendar.setTime(sdf.parse(entity.time));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Formats the parsed date rather than cutting the string, so the label is always
            // two-digit month and day.
            tvDay.setText(sdf2.format(calendar.getTime()));
            tvWeek.setText(DateUtils.getWeek(calendar.getTimeInMillis(), "E"));
            tvRemark.setText(entity.remark);
            iv.setImageResource(AppUtils.getResourceId(MyApplication.getContext(), entity.typeImageName));

            vDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("id", String.valueOf(entity.id));
                    RxManager.http(RetrofitUtils.getApi().deleteBookRecord(params), new ResponseCall() {
                        @Override
                        public void success(NetModel netModel) {
                            // The menu closes only when the delete succeeds; on error it stays
                            // open and a network error toast appears.
                            swipeMenuLayout.smoothClose();
                            listener.refreshCall();
                        }
                        @Override
                        public void error() {
                            ToastUtils.showHttpError();
                        }
                    });

                }
            });

            // Unlike ConsumeRecordAdapter, this adapter always enables editing.
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    swipeMenuLayout.smoothClose();
                    Intent intent = new Intent(context, ConsumeAddActivity.class);
                    // The record goes to ConsumeAddActivity as JSON under "bean".
                    intent.putExtra("bean", new Gson().toJson(entity));
                    context.startActivity(intent);
                }
            });

        }



        private static String parseNum(int num) {
            String s;
            if (num < 10) {
                s = "0" + num;
            } else {
                s = String.valueOf(num);
            }
            return s;
        }

        private String getDateByTime(String dateTime){
            return dateTime.split(" ")[0];
        }



    }
}
