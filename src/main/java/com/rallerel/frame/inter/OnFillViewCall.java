package com.rallerel.frame.inter;

import android.view.View;
import android.view.ViewGroup;

/**
 * 自定义填充列表视图
 */
public interface OnFillViewCall {
    /**
     * fillView
     */
    View fillView(int position, View convertView, ViewGroup parent);
}
