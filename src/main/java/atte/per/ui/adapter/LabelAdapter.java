/*
 * Shows each label's name, in grey (#999999) when its id is zero or below and in dark grey
 * (#333333) otherwise.
 */
package atte.per.ui.adapter;

import android.graphics.Color;
import android.widget.TextView;

import atte.per.entity.LabelEntity;
import atte.per.personalattendance.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class LabelAdapter extends BaseQuickAdapter<LabelEntity, BaseViewHolder> {

    public LabelAdapter() {
        super(R.layout.item_label);
    }

    @Override
    protected void convert(BaseViewHolder helper, LabelEntity item) {
        TextView tv=helper.getView(R.id.tv);
        // Both branches set a color, so a recycled row never keeps the previous label's shade.
        if (item.id<=0)tv.setTextColor(Color.parseColor("#999999"));
        else tv.setTextColor(Color.parseColor("#333333"));
        helper.setText(R.id.tv,item.name);
    }



}
