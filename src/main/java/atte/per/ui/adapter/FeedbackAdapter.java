/*
 * Renders a feedback conversation as chat rows. Messages of type 0 sit on the right as text or as
 * a loaded image; other types sit on the left as text. The right-hand avatar comes from the
 * current user's head icon, read once when the adapter is built. A date header is shown on the
 * first row that has a time, and later only when a message comes more than an hour after the row
 * before it; both times are parsed with the shared formatter. A trailing spacer view is visible
 * only on the last row.
 */
package atte.per.ui.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import atte.per.app.GlideApp;
import atte.per.app.MyApplication;
import atte.per.entity.FeedbackEntity;
import atte.per.personalattendance.R;
import atte.per.utils.AppUtils;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FeedbackAdapter extends BaseQuickAdapter<FeedbackEntity, BaseViewHolder> {
    /**
     * The pattern must match the createTime strings, because a value that fails to parse makes
     * showDate return false and hides the header.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Read once at construction, so a head icon changed later is not shown until a new adapter is
     * made.
     */
    private String userHeadIcon = AppUtils.getUser().headIcon;

    public FeedbackAdapter() {
        super(R.layout.item_feedback);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedbackEntity item) {
        View vLeft = helper.getView(R.id.vLeft);
        ImageView ivLeft = helper.getView(R.id.ivLeft);
        TextView tvLeft = helper.getView(R.id.tvLeft);

        View vRight = helper.getView(R.id.vRight);
        ImageView ivRight = helper.getView(R.id.ivRight);
        ImageView ivConRight = helper.getView(R.id.ivConRight);
        TextView tvRight = helper.getView(R.id.tvRight);
        TextView tvDate = helper.getView(R.id.tvDate);
        View vEnd = helper.getView(R.id.vEnd);
        View vParent = helper.getView(R.id.vParent);

        //显示时间
        if (TextUtils.isEmpty(item.createTime)) {
            tvDate.setVisibility(View.GONE);
        } else {
            tvDate.setVisibility(View.VISIBLE);
            // Drops the first five characters, which in the yyyy-MM-dd HH:mm form are the year and
            // its dash, leaving month, day and time.
            tvDate.setText(item.createTime.substring(5));
            // Row 0 keeps its header; each later row compares its time against the previous row's
            // time.
            if (helper.getLayoutPosition() > 0) {
                String previousTime = getData().get(helper.getLayoutPosition() - 1).createTime;
                if (showDate(item.createTime, previousTime)) {
                    tvDate.setVisibility(View.VISIBLE);
                } else
                    tvDate.setVisibility(View.GONE);
            }
        }
        //显示谁的消息
        if (item.type == 0) {//0右侧
            vLeft.setVisibility(View.GONE);
            vRight.setVisibility(View.VISIBLE);
            if (item.imgStatus == 0) {//文本
                tvRight.setVisibility(View.VISIBLE);
                // For text rows the message is treated as HTML; for image rows (imgStatus not 0)
                // it holds the image source instead.
                tvRight.setText(Html.fromHtml(item.message));
                vParent.setVisibility(View.GONE);
            } else {//图片
                tvRight.setVisibility(View.GONE);
                vParent.setVisibility(View.VISIBLE);
                GlideApp.with(MyApplication.getContext()).load(item.message).into(ivConRight);
            }

        } else {//1左侧
            vLeft.setVisibility(View.VISIBLE);
            vRight.setVisibility(View.GONE);
            tvLeft.setText(Html.fromHtml(item.message));
        }
        //最后一项
        vEnd.setVisibility(helper.getLayoutPosition() == getItemCount() - 1 ? View.VISIBLE : View.GONE);

        // The avatar is set on every row, including left-side rows where the right-hand view is
        // hidden.
        if (TextUtils.isEmpty(userHeadIcon)) {
            GlideApp.with(MyApplication.getContext()).load(R.drawable.icon_default_head).into(ivRight);
        } else {
            GlideApp.with(MyApplication.getContext()).load(userHeadIcon).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(ivRight);
        }


    }


    /**
     * 控制是否显示时间的条件。大于1小时显示一次
     */
    private boolean showDate(String date, String previousDate) {
        // Returns true only when both strings are non-empty, both parse, and the later time is
        // more than 3,600,000 ms (60*60*1000) after the earlier. For example, 10:00 then 11:01
        // gives true, 10:00 then 11:00 gives false, and a message older than the one before it
        // gives false. Parse failures are caught and leave the result false.
        boolean isShowTime = false;
        try {
            if (!TextUtils.isEmpty(date) && !TextUtils.isEmpty(previousDate)) {
                Date messageDate = sdf.parse(date);
                Date previousMessageDate = sdf.parse(previousDate);
                // 两条消息间隔大于1小时显示
                if (messageDate.getTime() - previousMessageDate.getTime() > 60 * 60 * 1000) {
                    isShowTime = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isShowTime;
    }


}
