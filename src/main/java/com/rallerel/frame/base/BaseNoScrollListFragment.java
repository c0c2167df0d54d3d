/*
 * Fragment that runs a paged, pull-to-refresh list through a ListImpl created the first time its
 * view is built, using a list view type that does not scroll by itself. The anonymous ListImpl
 * sends adapter creation, data loading, page size and layout lookup back to this fragment's
 * abstract or overridable methods. rootView is cached, so later view creation reuses the same
 * tree. Clicks are shifted past header rows before reaching onItemClick, onResume forwards
 * tab-host handling, and onDestroy tears the manager down.
 */
package com.rallerel.frame.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.rallerel.frame.impl.ListImpl;
import com.rallerel.frame.inter.IList;
import com.rallerel.frame.plugin.pulltorefresh.PullToRefreshNoScrollListView;
import com.rallerel.frame.utils.PreferenceUtils;

import java.util.List;

/**
 *
 * 标准化的Fragment列表展示，下拉刷新、加载更多、分页加载、空布局处理工作<br>
 * 用于外面有ScrollView等的嵌入式布局
 */
public abstract class BaseNoScrollListFragment<T> extends BaseFragment {
    /**
     * Filled in onCreate by casting the host, so any host other than a BaseNavigationActivity
     * throws ClassCastException there.
     */
    protected BaseNavigationActivity activity;
    private IList listManager;
    /**
     * The first onCreateView clears isFirstTmp only, and the second clears isFirst. Subclasses
     * therefore see isFirst true during the first view build and false on any rebuild.
     */
    private boolean isFirstTmp = true;
    protected boolean isFirst = true;
    protected Context mContext;

    protected abstract BaseListAdapter<T> createAdapter();

    protected abstract int findLayoutId();

    protected abstract List<T> loadDatas();

    /**
     * 获取pageIndex
     */
    protected int getPageIndex() {
        // Valid only after onCreateView, because listManager is created there.
        return listManager.getPageIndex();
    }

    /**
     * 加载每页的数据量
     *
     * @return
     */
    protected int getPageSize() {
        // Reads the "listPageSize" preference and falls back to 10 when it is missing.
        return PreferenceUtils.getInt(activity, "listPageSize", 10);
    }

    /**
     * 在onCreateView中调用生成View,fragment中再回到该页面时重新走该方法，这里包含了初始化加载数据的时候处理
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (isFirstTmp) {
            isFirstTmp = false;
        } else if (isFirst) {
            isFirst = false;
        }
        // Once rootView is set, the manager and its views are kept, so coming back to the page
        // reuses the loaded list rather than rebuilding it.
        if (rootView == null) {
            listManager = new ListImpl<T>(getActivity(), false) {
                @Override
                public BaseListAdapter createAdapter() {
                    return BaseNoScrollListFragment.this.createAdapter();
                }

                @Override
                public List loadDatas() {
                    return BaseNoScrollListFragment.this.loadDatas();
                }

                @Override
                public void onItemClick(AdapterView parent, View view, int position, long id) {
                    // Header rows shift positions. For example, with two headers, position 2 maps
                    // to item 0. Negative indexes (headers) and indexes at or past the item count
                    // are dropped.
                    int index = position - BaseNoScrollListFragment.this.getListView().getRefreshableView().getHeaderViewsCount();
                    if (index >= 0 && index < BaseNoScrollListFragment.this.listManager.getCount()) {
                        BaseNoScrollListFragment.this.onItemClick(BaseNoScrollListFragment.this.listManager.getItem(index), index);
                    }
                }

                @Override
                public int getPageSize() {
                    return BaseNoScrollListFragment.this.getPageSize();
                }

                @Override
                public int findLayoutId() {
                    return BaseNoScrollListFragment.this.findLayoutId();
                }
            };
            // The root view is obtained from the manager before initView prepares the list inside
            // it.
            rootView = listManager.getRootView();
            listManager.initView();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Assumes onCreateView already created listManager; there is no null check here.
        listManager.handleTabhost();
    }

    protected void setIsInTabHost(boolean isInTabHost) {
        // Throws NullPointerException if called before onCreateView, since listManager is still
        // null then.
        listManager.setIsInTabHost(isInTabHost);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (BaseNavigationActivity) getActivity();
        mContext = getActivity();
    }

    protected void setEmptyMsg(String msg) {
        // Likewise requires listManager, so call it only once the view exists.
        listManager.setEmptyMsg(msg);
    }

    /**
     * No-op by default. Subclasses receive the tapped item and its header-adjusted index.
     */
    protected void onItemClick(T bean, int position) {
    }

    protected PullToRefreshNoScrollListView getListView() {
        // The layout from findLayoutId must provide a PullToRefreshNoScrollListView, or this cast
        // throws ClassCastException.
        return (PullToRefreshNoScrollListView) listManager.getListView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // listManager is only made in onCreateView, which a fragment may be destroyed before.
        if (listManager != null) {
            ((ListImpl) listManager).onDestroy();
        }
    }
}
