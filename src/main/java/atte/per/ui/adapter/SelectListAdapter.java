/*
 * Shows a list of strings with one row per string, and sets each row's text from its string.
 */
package atte.per.ui.adapter;

import atte.per.personalattendance.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Plain text rows for SelectListPop.
 */
public class SelectListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Every row inflates item_select_list; no data is passed in at construction.
     */
    public SelectListAdapter() {
        super(R.layout.item_select_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv, item);
    }
}
