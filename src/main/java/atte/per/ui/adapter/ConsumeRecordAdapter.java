/*
 * Renders spending records as a timeline grouped by month and by day, with a swipe menu to delete
 * and a tap to edit. convert works out the record's index in the data list and hands the holder
 * the records before and after it. ViewHolder.update compares their time strings with the current
 * one to decide which headers and connector lines show. Grouping compares only neighbours, so
 * records of one day group only when they sit next to each other in the list. A successful
 * deleteBookRecord call triggers OnRefreshListener.refreshCall so the owner reloads the data.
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

public class ConsumeRecordAdapter extends BaseQuickAdapter<ConsumeRecordEntity, ConsumeRecordAdapter.ViewHolder> {

    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private static DecimalFormat df = new DecimalFormat("0.00");
    private Activity activity;
    private OnRefreshListener listener;
    /**
     * True when a header row sits above the records, which shifts every layout position by one.
     */
    private boolean haveHeadView;
    /**
     * When false the swipe menu is disabled and rows do not open the edit screen.
     */
    private boolean canSwipe;

    /**
     * Keeps swiping and editing enabled.
     */
    public ConsumeRecordAdapter(Activity activity, boolean haveHeadView, OnRefreshListener listener) {
        this(activity, haveHeadView, true, listener);
    }

    public ConsumeRecordAdapter(Activity activity, boolean haveHeadView, boolean canSwipe, OnRefreshListener listener) {
        super(R.layout.item_consume_record);
        this.listener = listener;
        this.activity = activity;
        this.haveHeadView = haveHeadView;
        this.canSwipe = canSwipe;
    }

    @Override
    protected void convert(ViewHolder holder, ConsumeRecordEntity item) {
        int pos;
        // Layout positions count the header, so with one the data index is one less: layout
        // position 3 maps to record 2.
        if(haveHeadView){
            pos = holder.getLayoutPosition() - 1;
        }else {
            pos = holder.getLayoutPosition();
        }
       
    	int lastIndex = getData().size() - 1;
       

        ConsumeRecordEntity previousEntity = null;
        ConsumeRecordEntity nextEntity = null;
        // The first record has no previous neighbour and the last has no next one; both stay null,
        // and update treats null as a different day and month.
        if(pos > 0){
            previousEntity = getData().get(pos - 1);
        }
        if(pos < lastIndex){
            nextEntity = getData().get(pos + 1);
        }
        holder.update(activity, item, previousEntity, nextEntity, listener, canSwipe);
    }



    /**
     * Looks up each row view once in the constructor so every bind reuses them.
     */
    public static class ViewHolder extends BaseViewHolder {
        public  View rootView;
        public TextView tvDate;
        public TextView tvDay;
        public TextView tvWeek;
        public ImageView iv;
        public TextView tvType;
        public TextView tvMoney;
        public TextView tvRemark;
        public SwipeMenuLayout swipeMenuLayout;
        public Button vDelete;
        public View vRoot;
        public View vLine1;
        public View vLine2;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            tvDate = itemView.findViewById(R.id.tvDate);
            tvDay = itemView.findViewById(R.id.tvDay);
            tvWeek = itemView.findViewById(R.id.tvWeek);
            iv = itemView.findViewById(R.id.iv);
            tvType = itemView.findViewById(R.id.tvType);
            tvMoney = itemView.findViewById(R.id.tvMoney);
            tvRemark = itemView.findViewById(R.id.tvRemark);
            vDelete = itemView.findViewById(R.id.vDelete);
            vRoot = itemView.findViewById(R.id.vRoot);
            vLine1 = itemView.findViewById(R.id.vLine1);
            vLine2 = itemView.findViewById(R.id.vLine2);
            swipeMenuLayout = itemView.findViewById(R.id.swipeMenu);
        }

        /**
         * Sets every text, colour, visibility and listener on each call, since a holder is reused
         * for other records.
         */
        public void update(final Context context, final ConsumeRecordEntity entity, ConsumeRecordEntity previousEntity, ConsumeRecordEntity nextEntity, final OnRefreshListener listener, boolean canSwipe){

            AppUtils.setMoneyText(context, tvMoney, entity.money, R.dimen.consume_item);
            // Three colour bands by amount: 900 and above, 300 up to 900, and below 300; an amount
            // of 450 takes the middle one.
            if (entity.money >= 900) {
                tvMoney.setTextColor(Color.parseColor("#f55138"));
            } else if (entity.money >= 300) {
                tvMoney.setTextColor(Color.parseColor("#00926C"));
            } else {
                tvMoney.setTextColor(Color.parseColor("#666666"));
            }

            tvType.setText(entity.typeName);
            if (entity.typeId == 0) {
                tvType.setTextColor(Color.parseColor("#999999"));
            } else {
                tvType.setTextColor(Color.parseColor("#333333"));
            }
            Calendar calendar = Calendar.getInstance();
            // If the time string does not match "yyyy-MM-dd HH:mm", the exception is only printed
            // and the calendar keeps the current time, so day and weekday show today.
            try {
                calendar.setTime(sdf.parse(entity.time));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            tvDay.setText(parseNum(calendar.get(Calendar.DAY_OF_MONTH)));
            tvWeek.setText(DateUtils.getWeek(calendar.getTimeInMillis(), "E"));
            tvDate.setText(getYearMonth(entity.time));
            tvRemark.setText(entity.remark);

            swipeMenuLayout.setSwipeEnable(canSwipe);
            iv.setImageResource(AppUtils.getResourceId(MyApplication.getContext(), entity.typeImageName));
            // INVISIBLE keeps the space of day and weekday, so later rows of the same day stay
            // aligned with the first one.
            if(previousEntity != null && getDateByTime(previousEntity.time).equals(getDateByTime(entity.time))){
                tvDay.setVisibility(View.INVISIBLE);
                tvWeek.setVisibility(View.INVISIBLE);
            }else {
                tvDay.setVisibility(View.VISIBLE);
                tvWeek.setVisibility(View.VISIBLE);
            }
            // The month header shows only on the first record of each year-month; GONE removes its
            // space from the later rows.
            if(previousEntity != null && getYearMonth(previousEntity.time).equals(getYearMonth(entity.time))){
                tvDate.setVisibility(View.GONE);
            }else {
                tvDate.setVisibility(View.VISIBLE);
            }
            // vLine1 shows when the next record falls on the same day; vLine2 shows when it does
            // not or there is none, marking the last record of a day.
            if(nextEntity != null &&  getDateByTime(nextEntity.time).equals(getDateByTime(entity.time))){
                vLine2.setVisibility(View.GONE);
                vLine1.setVisibility(View.VISIBLE);
            }else {
                vLine1.setVisibility(View.GONE);
                vLine2.setVisibility(View.VISIBLE);
            }
            vDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("id", String.valueOf(entity.id));
                    RxManager.http(RetrofitUtils.getApi().deleteBookRecord(params), new ResponseCall() {
                        @Override
                        public void success(NetModel netModel) {
                            // The menu closes only after a successful delete; on error the row
                            // stays open.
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
            // The click listener is set only when canSwipe is true; since canSwipe is fixed per
            // adapter, every row of one list behaves alike.
            if(canSwipe){
                vRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        swipeMenuLayout.smoothClose();
                        Intent intent = new Intent(context, ConsumeAddActivity.class);
                        // The whole record goes to ConsumeAddActivity as JSON under "bean".
                        intent.putExtra("bean", new Gson().toJson(entity));
                        context.startActivity(intent);
                    }
                });
            }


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

        /**
         * Returns the text before the first space, the date part of "yyyy-MM-dd HH:mm".
         */
        private String getDateByTime(String dateTime){
            return dateTime.split(" ")[0];
        }

        /**
         * Takes the first two dash-separated parts, year and month, and joins them with 年 and 月:
         * "YYYY-MM-DD HH:mm" gives "YYYY年MM月".
         */
        private String getYearMonth(String dateTime){
            return dateTime.split("-")[0] + "年" + dateTime.split("-")[1] + "月";
        }



    }

    /**
     * Implemented by the owner to reload the list after a record is deleted; ConsumeRecordAdapter2
     * uses the same interface.
     */
    public interface OnRefreshListener{
        void refreshCall();
    }
}
