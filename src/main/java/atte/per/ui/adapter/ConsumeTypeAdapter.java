/*
 * Shows consumption types as icon-and-name cells and highlights the selected cell in that type's
 * own colour. The selection is a layout position. setSelectPosition stores a new one and redraws
 * every cell, so the old cell loses its highlight.
 */
package atte.per.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import atte.per.app.MyApplication;
import atte.per.entity.ConsumeTypeEntity;
import atte.per.personalattendance.R;
import atte.per.ui.fragment.ConsumeTypeFragment;
import atte.per.utils.AppUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ConsumeTypeAdapter extends BaseQuickAdapter<ConsumeTypeEntity, BaseViewHolder> {

    /**
     * -1 matches no position, so no cell is highlighted.
     */
    private int selectPosition = -1;
    ConsumeTypeFragment fragment;

    public ConsumeTypeAdapter(ConsumeTypeFragment fragment, int selectPosition) {
        super(R.layout.item_consume_type);
        this.fragment = fragment;
        this.selectPosition = selectPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, ConsumeTypeEntity item) {
        ImageView iv = helper.getView(R.id.iv);
        TextView tv = helper.getView(R.id.tv);

        iv.setImageResource(AppUtils.getResourceId(MyApplication.getContext(), item.imageName));

        int pos = helper.getLayoutPosition();
            // A cell is highlighted only if it is selected and its type has a colour; item.color
            // is hex without "#", which is added before parsing.
            if (selectPosition == pos && !TextUtils.isEmpty(item.color)) {
                tv.setTextColor(Color.parseColor("#" + item.color));
                AppUtils.setStrokeDrawable(iv, item.color);
            } else {
                // Other cells get grey text and no stroke, which also clears a highlight left on a
                // reused cell.
                tv.setTextColor(Color.parseColor("#555555"));
                AppUtils.setStrokeDrawable(iv, null);
            }
        tv.setText(item.name);
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    public int getSelectPosition() {
        return selectPosition;
    }
}
