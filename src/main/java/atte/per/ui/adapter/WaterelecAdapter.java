/*
 * Lists water and electricity readings as swipeable rows. A swipe delete calls the server and then
 * asks the OnRefreshListener to reload. In check mode, set by setCheckStatus, swiping is disabled
 * and a check icon appears, and tapping a row marks it selected. When exactly two rows are marked,
 * checkSelectTwo clears the marks, leaves check mode, rebinds, shows the compare view and posts
 * both readings on EventBus. setCompareView must be called before then, because checkSelectTwo
 * uses that view.
 */
package atte.per.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import atte.per.entity.WaterElecEntity;
import atte.per.entity.bus.ShowWaterelecDataBusEntity;
import atte.per.personalattendance.R;
import atte.per.retrofit.NetModel;
import atte.per.retrofit.ResponseCall;
import atte.per.retrofit.RetrofitUtils;
import atte.per.retrofit.RxManager;
import atte.per.utils.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WaterelecAdapter extends BaseQuickAdapter<WaterElecEntity, BaseViewHolder> {

    private OnRefreshListener listener;

    public WaterelecAdapter(OnRefreshListener listener) {
        super(R.layout.item_waterelec);
        this.listener = listener;
    }

    private boolean isCheckStatus = false;

    /**
     * Only stores the flag; rows reflect it on their next bind, so the caller must trigger a
     * rebind.
     */
    public void setCheckStatus(boolean checkStatus) {
        isCheckStatus = checkStatus;
    }

    private View ivCompare;

    public void setCompareView(View compareView) {
        this.ivCompare = compareView;
    }

    /**
     * Scans the whole data list after each tap and acts only at exactly two selections. The posted
     * list holds the same entity objects, with their select flags already reset to false.
     */
    private void checkSelectTwo() {
        List<WaterElecEntity> selectList = new ArrayList<>();
        for (WaterElecEntity entity : getData()) {
            if (entity.select) {
                selectList.add(entity);
            }
        }
        if (selectList.size() == 2) {
            for (WaterElecEntity entity : selectList) {
                entity.select = false;
            }
            setCheckStatus(false);
            notifyDataSetChanged();
            ivCompare.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(new ShowWaterelecDataBusEntity(selectList));
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, WaterElecEntity bean) {
        ImageView ivCheck = helper.getView(R.id.ivCheck);
        TextView tvTime = helper.getView(R.id.tvTime);
        TextView tvElec = helper.getView(R.id.tvElec);
        TextView tvColdWater = helper.getView(R.id.tvColdWater);
        TextView tvHotWater = helper.getView(R.id.tvHotWater);
        // Keeps only the text before the first space, so a "date time" value shows just its date
        // part.
        tvTime.setText(bean.createTime.split(" ")[0]);
        {
            // Zero is treated as no reading and shown as "-", so a real reading of 0 also shows
            // "-". The same rule applies to both water fields below.
            if (bean.elecNum != 0) {
                tvElec.setText("电量：" + parseNumber(bean.elecNum));
            } else {
                tvElec.setText("电量：-");
            }
        }
        {
            if (bean.coldWaterNum != 0) {
                tvColdWater.setText("冷水：" + parseNumber(bean.coldWaterNum));
            } else {
                tvColdWater.setText("冷水：-");
            }
        }
        {
            if (bean.hotWaterNum != 0) {
                tvHotWater.setText("热水：" + parseNumber(bean.hotWaterNum));
            } else {
                tvHotWater.setText("热水：-");
            }
        }
        ivCheck.setVisibility(isCheckStatus ? View.VISIBLE : View.GONE);
        ivCheck.setSelected(bean.select);
        final SwipeMenuLayout swipeMenuLayout = helper.getView(R.id.swipeMenu);
        helper.getView(R.id.vRoot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap only ever sets the selection and never clears it; outside check mode a tap
                // does nothing.
                if (isCheckStatus) {
                    ivCheck.setSelected(true);
                    bean.select = true;
                    checkSelectTwo();
                }
            }
        });
        // Swiping is off in check mode so taps go to selection rather than opening the delete
        // menu.
        swipeMenuLayout.setSwipeEnable(!isCheckStatus);
        helper.getView(R.id.vDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swipeMenuLayout.smoothClose();
                Map<String, Object> params = new HashMap<>();
                // The id is sent as a string.
                params.put("id", String.valueOf(bean.id));
                RxManager.http(RetrofitUtils.getApi().deleteWaterElec(params), new ResponseCall() {
                    @Override
                    public void success(NetModel model) {
                        ToastUtils.show("删除成功");
                        // The row is not removed locally; the owner reloads through the listener.
                        listener.refresh();
                    }

                    @Override
                    public void error() {
                        ToastUtils.showHttpError();
                    }
                });
            }
        });
    }


    /**
     * Whole values drop the fraction: 12.0 becomes "12", while 12.5 stays "12.5". Values beyond
     * int range saturate in the cast, fail the equality check, and print in double form, such as
     * "3.0E9".
     */
    private String parseNumber(double number) {
        int num = (int) number;
        if (number == num) {
            return String.valueOf(num);
        } else {
            return String.valueOf(number);
        }
    }

    public interface OnRefreshListener {
        void refresh();
    }
}
