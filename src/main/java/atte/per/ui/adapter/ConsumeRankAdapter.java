/*
 * Shows each spending type as a ranked row with its share as a percent to two decimals, its money,
 * its icon and a progress bar sized by that share.
 */
package atte.per.ui.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;

import atte.per.app.MyApplication;
import atte.per.entity.ConsumeRecordEntity;
import atte.per.personalattendance.R;
import atte.per.utils.AppUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ConsumeRankAdapter extends BaseQuickAdapter<ConsumeRecordEntity, BaseViewHolder> {
    public ConsumeRankAdapter() {
        super(R.layout.item_consume_rank);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConsumeRecordEntity entity) {
        helper.setText(R.id.tvName, entity.typeName);
        helper.setText(R.id.tvPercent, AppUtils.parseDouble(entity.percent, 2)+"%");
        helper.setText(R.id.tvMoney, AppUtils.parseMoney(entity.money));
        ImageView iv = helper.getView(R.id.iv);
        iv.setImageResource(AppUtils.getResourceId(MyApplication.getContext(), entity.typeImageName));
        // Colour 0 is fully transparent, so any background behind the icon is cleared.
        iv.setBackgroundColor(0);
        ProgressBar progressBar = helper.getView(R.id.bar);
        // A share under 1 still gets a bar value of 1, so the row never looks empty; other shares
        // are truncated, so 37.8 gives 37.
        if(entity.percent < 1){
            progressBar.setProgress(1);
        }else {
            progressBar.setProgress((int)entity.percent);
        }
    }
}
