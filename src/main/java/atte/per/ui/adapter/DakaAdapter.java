package atte.per.ui.adapter;

import android.app.Activity;

import atte.per.entity.DakaEntity;
import atte.per.personalattendance.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The check-ins of the day picked on the calendar, one row each showing its createTime.
 */
public class DakaAdapter extends BaseQuickAdapter<DakaEntity, BaseViewHolder> {

    public DakaAdapter(Activity activity) {
        // item_daka supplies the R.id.tvTime view that convert fills.
        super(R.layout.item_daka);
    }

    @Override
    protected void convert(BaseViewHolder helper, DakaEntity item) {
        // createTime is shown as stored, without reformatting.
        helper.setText(R.id.tvTime, item.createTime);
    }
}
