/*
 * Binds each CrashEntity in a BaseListAdapter to the item_crash_log layout by putting its msg text
 * into the tv TextView. The position argument is not used.
 */
package com.rallerel.frame.adapter;

import android.widget.TextView;

import com.rallerel.frame.R;
import com.rallerel.frame.base.BaseListAdapter;
import com.rallerel.frame.entity.CrashEntity;
import com.rallerel.frame.entity.ViewHolder;

public class CrashAdapter extends BaseListAdapter<CrashEntity> {
    @Override
    public int getLayoutId() {
        return R.layout.item_crash_log;
    }

    @Override
    public void fillView(ViewHolder holder, CrashEntity bean, int position) {
        TextView tv = (TextView) holder.getView(R.id.tv);
        tv.setText(bean.msg);
    }
}
