/*
 * Draws home-screen menu cells with an icon resource and a title; an entry whose name is empty or
 * null hides both views and leaves a blank cell.
 */
package atte.per.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import atte.per.entity.MenuEntity;
import atte.per.personalattendance.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

//首页菜单
public class MenuAdapter extends BaseQuickAdapter<MenuEntity, BaseViewHolder> {

    public MenuAdapter() {
        super(R.layout.item_menu);
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuEntity item) {
        ImageView iv = helper.getView(R.id.iv);
        TextView tv = helper.getView(R.id.tv);
        // The cell itself stays in the list, so a blank entry still takes up a slot.
        if (TextUtils.isEmpty(item.name)) {
            iv.setVisibility(View.GONE);
            tv.setVisibility(View.GONE);
        } else {
            iv.setVisibility(View.VISIBLE);
            tv.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv, item.name);
            ((ImageView) helper.getView(R.id.iv)).setImageResource(item.imgResid);
        }
    }


}
