/*
 * Binds each medical case to a row with patient name, symptom, doctor, keshi and zhicheng,
 * hospital, and the month and day of its creation time.
 */
package atte.per.ui.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import atte.per.entity.CaseEntity;
import atte.per.personalattendance.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CaseAdpater extends BaseQuickAdapter<CaseEntity, BaseViewHolder> {


    public CaseAdpater() {
        super(R.layout.item_case);

    }

    @Override
    protected void convert(BaseViewHolder helper, CaseEntity item) {
        TextView tvDate = helper.getView(R.id.tvDate);
        TextView tvZhengzhuang = helper.getView(R.id.tvZhengzhuang);
        TextView tvPerson = helper.getView(R.id.tvPerson);
        TextView tvYisheng = helper.getView(R.id.tvYisheng);
        TextView tvKeshi = helper.getView(R.id.tvKeshi);
        TextView tvHospital = helper.getView(R.id.tvHospital);



        tvPerson.setText(item.name);
        tvZhengzhuang.setText(item.symptom);

        // Empty doctor, hospital, zhicheng and keshi fields are written back into the item as 暂无,
        // so the entity keeps that text after binding.
        if (TextUtils.isEmpty(item.doctor)) {
            item.doctor = "暂无";
        }
        if (TextUtils.isEmpty(item.hospital)) {
            item.hospital = "暂无";
        }
        if (TextUtils.isEmpty(item.zhicheng)) {
            item.zhicheng = "暂无";
        }
        if (TextUtils.isEmpty(item.keshi)) {
            item.keshi = "暂无";
        }
        tvYisheng.setText(item.doctor);
        tvKeshi.setText(item.keshi + " | " + item.zhicheng);
        tvHospital.setText(item.hospital);
        // createTime must have at least ten characters; characters 5 to 9 are kept, so "2020-03-05
        // 10:00" shows "03-05".
        tvDate.setText(item.createTime.substring(5, 10));
    }


}
