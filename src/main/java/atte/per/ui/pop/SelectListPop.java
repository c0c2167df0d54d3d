/*
 * Popup holding a single-column list of strings, with size and background picked by a type
 * constant. Tapping an item passes its text and index to the listener and then closes the popup.
 */
package atte.per.ui.pop;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import atte.per.constants.Constants;
import atte.per.personalattendance.R;
import atte.per.ui.adapter.SelectListAdapter;
import atte.per.utils.AppUtils;
import atte.per.utils.DensityUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class SelectListPop extends PopupWindow {


    private RecyclerView recycle;
    private SelectListAdapter adapter;
    private int type;

    /**
     * The list and listener are captured by the click callback, so the caller should not change
     * the list while the popup is in use.
     */
    public SelectListPop(Activity activity, int type, List<String> list, OnSelectListener listener) {
        super();
        this.type = type;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.pop_select_list, null);
        recycle = contentView.findViewById(R.id.recycle);
        setContentView(contentView);

        setOutsideTouchable(true);
        setTouchable(true);
        // Known types get wrap-content height and a fixed or screen width, e.g. POP_TYPE_CASE is
        // 250dp wide. Any other type, including POP_TYPE_YEAR, gets a fixed 160x220dp box so the
        // list scrolls inside it.
        if (type == Constants.POP_TYPE_SEX) {
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setWidth(DensityUtils.dp2px(activity, 120));
        } else if (type == Constants.POP_TYPE_FULL) {
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setWidth(AppUtils.getScreenWidth(activity));
        }else if (type == Constants.POP_TYPE_CASE) {
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setWidth(DensityUtils.dp2px(activity, 250));
        }else if (type == Constants.POP_TYPE_CASE_HOME) {
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setWidth(DensityUtils.dp2px(activity, 120));
        } else {
            setHeight(DensityUtils.dp2px(activity, 220));
            setWidth(DensityUtils.dp2px(activity, 160));
        }


        // Only POP_TYPE_CASE_HOME uses the second background drawable.
        if (type == Constants.POP_TYPE_CASE_HOME) {
            setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.img_pd2));
        } else {
            setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.img_pd));
        }
        adapter = new SelectListAdapter();
        adapter.setNewData(list);
        recycle.setAdapter(adapter);
        recycle.setLayoutManager(new LinearLayoutManager(activity));

        setAnimationStyle(R.style.popwin_anim_style);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A null listener is allowed, and the popup still closes.
                if (listener != null) {
                    // The text comes from the constructor's list, which the adapter also shows, so
                    // the index lines up with it.
                    listener.select(list.get(position), position);
                }
                dismiss();
            }
        });

        // The year list opens scrolled to bring index 60 into view.
        if (type == Constants.POP_TYPE_YEAR) {
            recycle.scrollToPosition(60);
        }
    }

    public interface OnSelectListener {
        public void select(String name, int position);
    }
}
