/*
 * Grid variant of BasicListActivity. The plain adapter from createAdapter backs a
 * PullToRefreshGridView, the expandable adapter is null, and no header views are counted.
 */
package com.rallerel.frame.base;

import com.rallerel.frame.plugin.pulltorefresh.PullToRefreshGridView;

/**
 * 
 * <p>
 * DESC :网格列表的基类
 */
@SuppressWarnings("rawtypes")
public abstract class BaseGridActivity<T> extends BasicListActivity<T> {

    @Override
    protected Object getAdapter() {
        return createAdapter();
    }
    @Override
    protected BaseExpandableListAdapter createExpandabelAdapter(){
        return null;
    }

	protected PullToRefreshGridView getGirdView() {
		return (PullToRefreshGridView) getListManager().getListView();
	}
	@Override
	protected int getHeaderViewsCount() {
		return 0;
	}

}
