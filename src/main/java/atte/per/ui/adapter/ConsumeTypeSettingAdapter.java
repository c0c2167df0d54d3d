/*
 * Binds consume types to a list whose rows can be dragged to reorder them, showing each item's
 * name beside its icon, which is looked up as a resource from the image name.
 */
package atte.per.ui.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import atte.per.app.MyApplication;
import atte.per.entity.ConsumeTypeEntity;
import atte.per.personalattendance.R;
import atte.per.utils.AppUtils;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

//图标的设置列表
public class ConsumeTypeSettingAdapter extends BaseItemDraggableAdapter<ConsumeTypeEntity, BaseViewHolder> {

    public ConsumeTypeSettingAdapter() {
        // No initial list is given here, so items must be supplied later through the base adapter.
        super(R.layout.item_consume_type_setting, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConsumeTypeEntity item) {
        TextView tvName = helper.getView(R.id.tv);
        ImageView iv = helper.getView(R.id.iv);
        iv.setImageResource(AppUtils.getResourceId(MyApplication.getContext(), item.imageName));
        // A transparent background is forced on each bind, so no background color shows behind the
        // icon in this list.
        iv.setBackgroundColor(Color.TRANSPARENT);//设置背景色为透明色
        tvName.setText(item.name);
    }


}
