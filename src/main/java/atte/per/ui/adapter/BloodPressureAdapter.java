/*
 * Binds each blood pressure record to a row showing its date and three readings, each colored by
 * AppUtils.getBloodColor.
 */
package atte.per.ui.adapter;

import android.widget.TextView;

import atte.per.entity.BloodPressureEntity;
import atte.per.personalattendance.R;
import atte.per.utils.AppUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class BloodPressureAdapter extends BaseQuickAdapter<BloodPressureEntity, BaseViewHolder> {


    public BloodPressureAdapter() {
        super(R.layout.item_blood_pressure);
    }

    @Override
    protected void convert(BaseViewHolder helper, BloodPressureEntity item) {
        TextView tvDate = helper.getView(R.id.tvDate);
        TextView tvGaoya = helper.getView(R.id.tvGaoya);
        TextView tvDiya = helper.getView(R.id.tvDiya);
        TextView tvXinlv = helper.getView(R.id.tvXinlv);


        tvDate.setText(item.date);
        tvGaoya.setText(String.valueOf(item.blood1));
        tvDiya.setText(String.valueOf(item.blood2));
        tvXinlv.setText(String.valueOf(item.blood3));


        // The first argument tells getBloodColor which reading it gets, 1 for blood1, 2 for blood2
        // and 3 for blood3, so each reading is colored on its own terms.
        tvGaoya.setTextColor(AppUtils.getBloodColor(1, item.blood1));
        tvDiya.setTextColor(AppUtils.getBloodColor(2, item.blood2));
        tvXinlv.setTextColor(AppUtils.getBloodColor(3, item.blood3));

    }


}
