/*
 * Fits the pull-to-refresh container to list views. Adapter and item-click calls pass straight to
 * the inner list. The two readiness checks tell PullToRefreshBase when the list rests exactly at
 * its top or bottom edge, so a drag there becomes a pull instead of a scroll.
 */
package com.rallerel.frame.plugin.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 列表类（ListView等）的下拉刷新容器
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    @Override
    protected boolean isReadyForPullStart() {
        T list = getRefreshableView();
        View first = list.getChildAt(0);
        // Ready when the list has no children, or when item 0 is the first one shown and its top
        // is not above the top padding, so it is not scrolled even partly.
        return first == null || list.getFirstVisiblePosition() == 0 && first.getTop() >= list.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        T list = getRefreshableView();
        // On an empty list getChildAt(-1) gives null, which counts as ready; otherwise the last
        // adapter item must be on screen with its bottom inside the bottom padding.
        View last = list.getChildAt(list.getChildCount() - 1);
        return last == null || list.getLastVisiblePosition() == list.getCount() - 1
                && last.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }
}
