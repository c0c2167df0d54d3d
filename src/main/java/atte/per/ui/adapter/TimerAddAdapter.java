/*
 * Shows timer icons as a picker in which only the row at selectPosition is tinted. That row's
 * background takes selectColor and its icon turns white, while other rows get a light background
 * and a grey icon. Items starting with "http" load from the network; others are looked up as
 * drawable resources by name.
 */
package atte.per.ui.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import atte.per.app.GlideApp;
import atte.per.app.MyApplication;
import atte.per.personalattendance.R;
import atte.per.utils.AppUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

//计时器图标的添加列表
public class TimerAddAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * -1 means nothing is selected. Neither setSelectPosition nor setSelectColor redraws the list,
     * so the caller must refresh it after changing them.
     */
    private int selectPosition = -1;
    int colorDefault = Color.parseColor("#8e8e8e");
    int selectColor = colorDefault;

    public TimerAddAdapter() {
        super(R.layout.item_timer_add);
    }


    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView iv = helper.getView(R.id.iv);
        ImageView iv2 = helper.getView(R.id.iv2);

        iv.setSelected(selectPosition == helper.getLayoutPosition());
        if (selectPosition == helper.getLayoutPosition()) {
            iv.setColorFilter(selectColor);//设置颜色
            iv2.setColorFilter(Color.WHITE);//设置颜色
        } else {
            iv.setColorFilter(Color.parseColor("#F5F5F5"));
            iv2.setColorFilter(colorDefault);
        }

        if (item.startsWith("http")) {
            GlideApp.with(MyApplication.getContext()).load(item).into(iv2);
        } else {
            iv2.setImageResource(AppUtils.getResourceId(MyApplication.getContext(), item));
        }


    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public void setSelectColor(int selectColor) {
        this.selectColor = selectColor;
    }
}
