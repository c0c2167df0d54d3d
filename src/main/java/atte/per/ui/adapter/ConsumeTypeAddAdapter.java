/*
 * Shows a list of consume-type icons and marks one selected row. convert draws each icon from a
 * resource looked up by its image name. Only the row at selectPosition gets a stroke background in
 * the item's color. setSelectPosition redraws every row, and getSelectData reads the item at that
 * same index.
 */
package atte.per.ui.adapter;

import android.widget.ImageView;

import atte.per.app.MyApplication;
import atte.per.entity.ConsumeTypeEntity;
import atte.per.personalattendance.R;
import atte.per.utils.AppUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

//图标的添加列表
public class ConsumeTypeAddAdapter extends BaseQuickAdapter<ConsumeTypeEntity, BaseViewHolder> {
    /**
     * Starts at 0, so the first row is marked and is what getSelectData returns before any
     * selection is made.
     */
    private int selectPosition = 0;

    public ConsumeTypeAddAdapter() {
        super(R.layout.item_consume_type_add);
    }


    @Override
    protected void convert(BaseViewHolder helper, ConsumeTypeEntity item) {
        ImageView iv = helper.getView(R.id.iv);
        iv.setImageResource(AppUtils.getResourceId(MyApplication.getContext(), item.imageName));
        int position = helper.getLayoutPosition();
        if (selectPosition == position) {
            AppUtils.setStrokeDrawable(iv, item.color);//设置图标底色和描边
        } else {
            AppUtils.setStrokeDrawable(iv, null);
        }

    }


    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        // A full refresh is used because both the old and the new selected rows must be redrawn.
        notifyDataSetChanged();
    }

    public ConsumeTypeEntity getSelectData() {
        return getItem(selectPosition);
    }


}
