/*
 * Shows each consumption type's name with its amount in whole 元; an amount of zero or below leaves
 * the money text blank.
 */
package atte.per.ui.adapter;

import atte.per.entity.ConsumeTypeEntity;
import atte.per.personalattendance.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ChartTypeAdapter extends BaseQuickAdapter<ConsumeTypeEntity, BaseViewHolder> {

    public ChartTypeAdapter() {
        super(R.layout.item_chart_type);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConsumeTypeEntity data) {
        helper.setText(R.id.tv, data.name);

        if(data.money > 0){
            // The cast drops the fraction, so 12.9 shows as "12元".
            helper.setText(R.id.tvMoney, (int)data.money+"元");
        }else {
            helper.setText(R.id.tvMoney, "");
        }
    }
}
