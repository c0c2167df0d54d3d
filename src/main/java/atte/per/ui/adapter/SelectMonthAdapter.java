/*
 * Lists year headers and month cells in one list, choosing the layout from each item's type. A
 * year shows as "<year>年" and a month as "<month>月". A single row, held as a layout position, is
 * drawn selected with its marker view visible. setSelectPosition ignores rows whose month is 0 and
 * otherwise redraws all rows. getSelected returns the year-month of the selected row.
 */
package atte.per.ui.adapter;

import android.view.View;
import android.widget.TextView;

import atte.per.entity.SelectMonthEntity;
import atte.per.entity.YearMonthEntity;
import atte.per.personalattendance.R;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SelectMonthAdapter extends BaseMultiItemQuickAdapter<SelectMonthEntity, BaseViewHolder> {
    public final static int TYPE_YEAR = 1;//年
    public final static int TYPE_MONTH = 2;//月

    /**
     * Overwritten by the constructor, and getSelected needs it to point at a valid row.
     */
    private int selectPosition = -1;//选择的position

    public SelectMonthAdapter(List<SelectMonthEntity> data, int selectPosition) {
        super(data);
        this.selectPosition = selectPosition;

        // 这里绑定所有的item type
        addItemType(TYPE_YEAR, R.layout.item_select_year);
        addItemType(TYPE_MONTH, R.layout.item_select_month);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectMonthEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_YEAR://显示年
                helper.setText(R.id.tv, item.entity.year + "年");
                break;
            case TYPE_MONTH:
                helper.getView(R.id.vLeft);
                helper.getView(R.id.vRight);
                View vSelected = helper.getView(R.id.vSelected);
                TextView tvMonth = helper.getView(R.id.tv);
                tvMonth.setText(item.entity.month + "月");
                // Compared against the layout position, so the index passed in must count header
                // rows as well.
                tvMonth.setSelected(helper.getLayoutPosition() == selectPosition);
                vSelected.setVisibility(helper.getLayoutPosition() == selectPosition ? View.VISIBLE : View.GONE);
                break;
        }
    }


    public void setSelectPosition(int selectPosition) {
        SelectMonthEntity entity = getItem(selectPosition);
        if (entity.entity.month == 0) return;
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    public YearMonthEntity getSelected() {
        return getItem(selectPosition).entity;
    }
}
