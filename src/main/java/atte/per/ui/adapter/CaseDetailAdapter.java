/*
 * Lists the steps of a medical case. Each row shows the type name, date, description and a
 * hospital / keshi / doctor / zhicheng line, plus a nested four-column grid of that step's images
 * drawn by CaseImageAdpater without delete icons.
 */
package atte.per.ui.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import atte.per.entity.CaseProcessEntity;
import atte.per.personalattendance.R;
import atte.per.ui.widgets.MediaGridInset;
import atte.per.utils.AppUtils;
import atte.per.utils.DensityUtils;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CaseDetailAdapter extends BaseQuickAdapter<CaseProcessEntity, BaseViewHolder> {
    /**
     * ButterKnife fields filled by CaseDetailAdapter_ViewBinding; convert reads the row's views
     * through the holder into local variables instead.
     */
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvInfo)
    TextView tvInfo;
    @BindView(R.id.tvMiaoshu)
    TextView tvMiaoshu;


    public CaseDetailAdapter() {
        super(R.layout.item_case_detail);

    }

    @Override
    protected void convert(BaseViewHolder helper, CaseProcessEntity item) {
        TextView tvType = helper.getView(R.id.tvType);
        TextView tvDate = helper.getView(R.id.tvDate);
        TextView tvInfo = helper.getView(R.id.tvInfo);
        TextView tvMiaoshu = helper.getView(R.id.tvMiaoshu);


        tvType.setText(item.typeName);
        tvDate.setText(item.date);
        tvMiaoshu.setText(item.miaoshu);
        tvInfo.setText(item.hospital + " / "
                + item.keshi + " / "
                + item.doctor + " / "
                + item.zhicheng);


        // The grid is set up on every bind, empty without images, so a recycled view never keeps
        // another visit's images.
        List<String> itemList = AppUtils.parseToList(item.imgs);
        RecyclerView rvImages = helper.getView(R.id.recycler);
        // No delete listener is given, so nested cells never show a delete icon; false is passed
        // on to the preview as isOverrideWidthHeight.
        CaseImageAdpater imageAdapter = new CaseImageAdpater(false);
        imageAdapter.setNewData(itemList);
        // A new four-column layout manager is set on every bind.
        rvImages.setLayoutManager(new GridLayoutManager(mContext, 4));
        // The spacing is added once per view, so it stays the same when a row is bound again.
        if (rvImages.getItemDecorationCount() == 0)
            rvImages.addItemDecoration(new MediaGridInset(4, DensityUtils.dp2px(mContext, 8), false));
        rvImages.setAdapter(imageAdapter);

    }
}
