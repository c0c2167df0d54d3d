/*
 * Adapts BasicListActivity to a pull-to-refresh list: it supplies the plain adapter from
 * createAdapter, no expandable adapter, and a header count read from the list's inner view.
 */
package com.rallerel.frame.base;

import com.rallerel.frame.plugin.pulltorefresh.PullToRefreshListView;

/**标准化的Activity列表展示，下拉刷新、加载更多、分页加载、空布局处理工作
 *
 * @param <T> 数据的类型
 */
public abstract class BaseListActivity<T> extends BasicListActivity<T> {

    @Override
    protected Object getAdapter() {
        return createAdapter();
    }

    @Override
    protected BaseExpandableListAdapter createExpandabelAdapter() {
        // Returns null, so this screen has no expandable-list adapter.
        return null;
    }

    protected PullToRefreshListView getListView() {
        // Casts the list manager's view, so the layout must give a PullToRefreshListView or this
        // throws ClassCastException.
        return (PullToRefreshListView) getListManager().getListView();
    }

    /**
     * 获取HeaderView的数量，一般添加HeadView的时候需要重写该方法
     *
     * @return
     */
    @Override
    protected int getHeaderViewsCount() {
        return getListView().getRefreshableView().getHeaderViewsCount();
    }
}
