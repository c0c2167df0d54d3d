/*
 * Binds each timer entity to a swipeable row. The row shows an icon, the total and monthly
 * check-in counts as HTML, and a tinted background. The swipe actions change no list data here.
 * Delete, after a confirm dialog, posts a DeleteTimerBusEntity on EventBus. Edit starts
 * TimerAddActivity with the entity as JSON. Hide/show sends the flipped status to the server and
 * posts RefreshTimerBusEntity on success. Tapping the row asks the header view to select that
 * item, and the check-in button opens a DakaDialog.
 */
package atte.per.ui.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import atte.per.app.GlideApp;
import atte.per.app.MyApplication;
import atte.per.entity.TimerEntity;
import atte.per.entity.bus.DeleteTimerBusEntity;
import atte.per.entity.bus.RefreshTimerBusEntity;
import atte.per.personalattendance.R;
import atte.per.retrofit.NetModel;
import atte.per.retrofit.ResponseCall;
import atte.per.retrofit.RetrofitUtils;
import atte.per.retrofit.RxManager;
import atte.per.ui.activity.TimerAddActivity;
import atte.per.ui.dialog.DakaDialog;
import atte.per.ui.widgets.TimerHeaderView;
import atte.per.utils.AppUtils;
import atte.per.utils.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class TimerListAdapter extends BaseQuickAdapter<TimerEntity, BaseViewHolder> {

    Activity activity;
    TimerHeaderView headerView;

    public TimerListAdapter(Activity activity, TimerHeaderView headerView) {
        super(R.layout.item_timer_test);
        this.activity = activity;
        this.headerView = headerView;
    }

    @Override
    protected void convert(BaseViewHolder helper, final TimerEntity entity) {
        final SwipeMenuLayout swipeMenu = helper.getView(R.id.swipeMenu);
        ImageView image = helper.getView(R.id.image);
        ImageView imageBg = helper.getView(R.id.imageBg);
        TextView tvName = helper.getView(R.id.tvName);
        TextView tvTime = helper.getView(R.id.tvTime);
        TextView tvDesc = helper.getView(R.id.tvDesc);
        Button vOpt = helper.getView(R.id.vOpt);
        View vHide = helper.getView(R.id.vHide);
        // Status 0 counts as shown, so the button offers hide and the hidden marker is gone; any
        // other status shows the marker and offers show.
        vOpt.setText(entity.status == 0 ? "隐藏" : "显示");
        vHide.setVisibility(entity.status == 0 ? View.GONE : View.VISIBLE);
        // An icon beginning with "http" is loaded remotely by Glide; any other value is treated as
        // a drawable name. The icon must be non-null, or startsWith throws.
        if (entity.icon.startsWith("http")) {
            GlideApp.with(MyApplication.getContext())
                    .load(entity.icon)
                    .into(image);
        } else {
            image.setImageResource(AppUtils.getResourceId(MyApplication.getContext(), entity.icon));
        }
        tvName.setText(entity.name);
        tvTime.setText(Html.fromHtml(new StringBuffer()
                .append("总打卡 <font color='#EC5540'>")
                .append(entity.num)
                .append("</font> 次，本月 <font color='#EC5540'>")
                .append(entity.num2)
                .append("</font> 次")
                .toString()));
        // The color is stored without '#', so "EC5540" becomes "#EC5540". TextUtils.isEmpty also
        // covers null, which falls back to the default red. A malformed value makes parseColor
        // throw.
        if (TextUtils.isEmpty(entity.color)) {
            imageBg.setColorFilter(Color.parseColor("#EC5540"));
        } else {
            imageBg.setColorFilter(Color.parseColor("#" + entity.color));
        }
        tvDesc.setText(entity.des);

        helper.getView(R.id.vDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The swipe menu is closed first so the row is not left open behind the dialog.
                swipeMenu.smoothClose();
                new AlertDialog.Builder(activity)
                        .setMessage("删除后该项目的所有打卡记录将被清除，是否继续")
                        .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Nothing is deleted here; the event carries the entity to
                                // whichever subscriber performs the deletion.
                                EventBus.getDefault().post(new DeleteTimerBusEntity(entity));
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });

        helper.getView(R.id.vUpdate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swipeMenu.smoothClose();
                Intent intent = new Intent(activity, TimerAddActivity.class);
                // The whole entity travels as a JSON string under the key "entity", so the edit
                // screen receives all its fields.
                intent.putExtra("entity", new Gson().toJson(entity));
                activity.startActivity(intent);
            }
        });

        helper.getView(R.id.vOpt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swipeMenu.smoothClose();
                Map<String, Object> params = new HashMap<>();
                params.put("id", entity.id);
                // The new status is the flip of the current one: 0 becomes 1, and any other value
                // becomes 0.
                params.put("status", entity.status == 0 ? 1 : 0);
                RxManager.http(RetrofitUtils.getApi().updateStatus(params), new ResponseCall() {
                    @Override
                    public void success(NetModel model) {
                        // The bound entity is not changed locally, so the row keeps its old status
                        // until a refresh rebinds it.
                        EventBus.getDefault().post(new RefreshTimerBusEntity());
                    }

                    @Override
                    public void error() {
                        ToastUtils.showHttpError();
                    }
                });
            }
        });

        helper.getView(R.id.vDaka).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DakaDialog(activity, entity).show();
            }
        });
        helper.getView(R.id.vItem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // BaseQuickAdapter's layout position counts header rows, so subtracting one
                // assumes a single header. For example, the item at layout position 3 selects
                // index 2.
                headerView.setSelect(helper.getLayoutPosition() - 1);
            }
        });
    }
}
