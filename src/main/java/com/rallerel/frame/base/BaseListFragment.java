/*
 * Fragment that runs a paged, pull-to-refresh list through a ListImpl built the first time its
 * view is created. The anonymous ListImpl forwards adapter creation, data loading, page size and
 * layout lookup back to this fragment's abstract or overridable methods. rootView is cached, so
 * later view creation returns the same tree and list state. Item clicks are shifted past header
 * rows before reaching onItemClick, onResume forwards tab-host handling, and onDestroy tears the
 * manager down.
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
import com.rallerel.frame.plugin.pulltorefresh.PullToRefreshListView;
import com.rallerel.frame.utils.PreferenceUtils;

import java.util.List;

/**
 * 标准化的Fragment列表展示，下拉刷新、加载更多、分页加载、空布局处理工作
 *
 * @param <T> 泛型数据匹配
 */
public abstract class BaseListFragment<T> extends BaseFragment {
    /**
     * Set in onCreate by casting the host, so the fragment must live in a BaseNavigationActivity
     * or onCreate throws ClassCastException.
     */
    protected BaseNavigationActivity activity;
    private IList listManager;
    /**
     * Together these count view creations: the first onCreateView clears only isFirstTmp, and the
     * second clears isFirst. As a result, isFirst stays true through the first view build and is
     * false from the second one onward.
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
        // Reads the list manager, so this is valid only after onCreateView has built it.
        return listManager.getPageIndex();
    }

    /**
     * 加载每页的数据量
     *
     * @return
     */
    protected int getPageSize() {
        // Page size comes from the "listPageSize" preference and falls back to 10 when that
        // preference is unset.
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
        // rootView comes from BaseFragment; once it is set, the list manager and views are kept,
        // and returning to this page reuses them.
        if (rootView == null) {
            listManager = new ListImpl<T>(getActivity(), false) {
                @Override
                public BaseListAdapter createAdapter() {
                    return BaseListFragment.this.createAdapter();
                }

                @Override
                public List loadDatas() {
                    return BaseListFragment.this.loadDatas();
                }

                @Override
                public void onItemClick(AdapterView parent, View view, int position, long id) {
                    // Subtracts the header rows so the index matches the data list. For example,
                    // with one header, a tap at position 3 selects item 2. A tap on the header
                    // (negative index) or past the last item is ignored.
                    int index = position - BaseListFragment.this.getListView().getRefreshableView().getHeaderViewsCount();
                    if (index >= 0 && index < BaseListFragment.this.listManager.getCount()) {
                        BaseListFragment.this.onItemClick(BaseListFragment.this.listManager.getItem(index), index);
                    }
                }

                @Override
                public int getPageSize() {
                    return BaseListFragment.this.getPageSize();
                }

                @Override
                public int findLayoutId() {
                    return BaseListFragment.this.findLayoutId();
                }
            };
            // The root view is taken from the manager first, and then initView sets up the list
            // inside it.
            rootView = listManager.getRootView();
            listManager.initView();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses listManager without a null check, so this relies on onCreateView having run before
        // onResume.
        listManager.handleTabhost();
    }

    protected void setIsInTabHost(boolean isInTabHost) {
        // listManager is null until onCreateView, so calling this earlier throws
        // NullPointerException.
        listManager.setIsInTabHost(isInTabHost);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both fields hold the same host activity; activity is the cast copy used for
        // navigation-activity calls and for reading preferences.
        activity = (BaseNavigationActivity) getActivity();
        mContext = getActivity();
    }

    protected void setEmptyMsg(String msg) {
        // Also requires that the view has been created, since it goes through listManager.
        listManager.setEmptyMsg(msg);
    }

    /**
     * Does nothing by default; override it to handle taps. bean is the tapped item and position is
     * its header-adjusted index.
     */
    protected void onItemClick(T bean, int position) {
    }

    protected PullToRefreshListView getListView() {
        // Casts to PullToRefreshListView, so the layout from findLayoutId must supply that view
        // type.
        return (PullToRefreshListView) listManager.getListView();
    }

    protected IList getListManager() {
        return listManager;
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
