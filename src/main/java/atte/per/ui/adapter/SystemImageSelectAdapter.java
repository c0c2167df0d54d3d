/*
 * Shows a grid of selectable images loaded from the given strings, using a loading placeholder
 * that is also shown on error. Row 0 always shows the built-in img_sys drawable instead of its own
 * item and reports a separate header view type. The first three rows show an 8dp spacer above the
 * image to leave a gap at the top.
 */
package atte.per.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import atte.per.app.GlideApp;
import atte.per.personalattendance.R;
import atte.per.utils.DensityUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SystemImageSelectAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public static int TYPE_HEADER = 1;
    public static int TYPE_CONTENT = 2;

    public SystemImageSelectAdapter() {
        super(R.layout.item_system_image);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView iv = helper.getView(R.id.iv);
        View vEmpty = helper.getView(R.id.vEmpty);
        // Reset to gone first, so recycled cells past row 2 lose the spacer.
        vEmpty.setVisibility(View.GONE);
        if (helper.getLayoutPosition()<=2){//顶部空出一截
            vEmpty.setVisibility(View.VISIBLE);
            vEmpty.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,DensityUtils.dp2px(mContext,8)));
        }
        if (helper.getLayoutPosition() == 0) {
            GlideApp.with(mContext).load(R.drawable.img_sys)
                    .placeholder(R.drawable.img_im_load)
                    .error(R.drawable.img_im_load).into(iv);
        } else {
            GlideApp.with(mContext).load(item)
                    .placeholder(R.drawable.img_im_load)
                    .error(R.drawable.img_im_load).into(iv);
        }



    }

    @Override
    public int getItemViewType(int position) {
        // All other positions fall through to the base adapter's view type.
        if (position == 0) return TYPE_HEADER;
        return super.getItemViewType(position);
    }
}
