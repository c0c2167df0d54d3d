package com.rallerel.frame.adapter;

import com.rallerel.frame.R;
import com.rallerel.frame.base.BaseListAdapter;
import com.rallerel.frame.entity.ViewHolder;

/**
 * Shows plain strings, one per row.
 */
public class StringListAdapter extends BaseListAdapter<String> {
    @Override
    public int getLayoutId() {
        return R.layout.item_string;
    }

    @Override
    public void fillView(ViewHolder holder, String bean, int position) {
        // Each row's text is the string itself.
        holder.setText(R.id.tv,bean);
    }
}
