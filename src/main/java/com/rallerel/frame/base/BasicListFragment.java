/*
 * Supplies a reusable list screen fragment that hands the list view, paging and loading to one
 * ListImpl built in onCreateView. Subclasses supply the layout id, adapter, data loading and item
 * clicks, and the anonymous ListImpl calls each of those hooks back on the fragment. onCreate must
 * run first, because getPageSize reads preferences through the activity it stores. onResume,
 * setIsInTabHost, getPageIndex, setEmptyMsg and getListView use listManager without a null check,
 * so they rely on onCreateView having run.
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

public abstract class BasicListFragment<T>  extends BaseFragment {

    private IList listManager;
    protected BaseNavigationActivity activity;
    protected Context mContext;
    /**
     * Cleared by the first onCreateView call only, so isFirst stays true through the first view
     * creation.
     */
    private boolean isFirstTmp = true;

    /**
     * Becomes false on the second onCreateView call and stays false; subclasses can read it to
     * tell a first view creation from a later one.
     */
    protected boolean isFirst = true;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        if (isFirstTmp) {
            isFirstTmp = false;
        } else if (isFirst) {
            isFirst = false;
        }

        // rootView is kept across calls, so a later onCreateView returns the same view and keeps
        // the same ListImpl and its loaded data and page state.
        if (rootView == null) {
            listManager = new ListImpl<T>(getActivity(), false) {
                @Override
                public Object createAdapter() {
                    return BasicListFragment.this.createAdapter();
                }

                @Override
                public List loadDatas() {
                    return BasicListFragment.this.loadDatas();
                }

                @Override
                public void onItemClick(AdapterView parent, View view, int position, long id) {
                    // position includes the list header views
                    int index = position - BasicListFragment.this.getListView().getRefreshableView().getHeaderViewsCount();
                    // The index is checked against both ends: with one header, position 0 gives -1
                    // and is ignored, position 3 gives item 2, and a position past the last item
                    // (such as a footer) is ignored too.
                    if (index >= 0 && index < BasicListFragment.this.listManager.getCount()) {
                        BasicListFragment.this.onItemClick((T) BasicListFragment.this.listManager.getItem(index), index);
                    }
                }

                @Override
                public int getPageSize() {
                    return BasicListFragment.this.getPageSize();
                }

                @Override
                public int findLayoutId() {
                    return BasicListFragment.this.findLayoutId();
                }
            };
            rootView = listManager.getRootView();
            listManager.initView();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first one.
        listManager.handleTabhost();
    }

    protected void setIsInTabHost(boolean isInTabHost){
        listManager.setIsInTabHost(isInTabHost);
    }

    protected int getPageIndex() {
        return listManager.getPageIndex();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (BaseNavigationActivity) getActivity();
        mContext = getActivity();
    }
    protected void setEmptyMsg(String msg) {
        listManager.setEmptyMsg(msg);
    }


    protected int getPageSize() {
        // Falls back to 10 items per page when the "listPageSize" preference is not set.
        return PreferenceUtils.getInt(activity,"listPageSize",10);
    }


    protected PullToRefreshListView getListView() {
        // The cast requires the ListImpl's list view to be a PullToRefreshListView; the click
        // handler uses it to count header views.
        return (PullToRefreshListView)listManager.getListView();
    }

    protected abstract int findLayoutId();
    protected abstract BaseListAdapter<T> createAdapter();
    protected abstract List<T> loadDatas();

    /**
     * Does nothing by default; position here excludes header views, so it indexes the loaded data
     * directly.
     */
    protected void onItemClick(T bean, int position) {}

    @Override
    public void onDestroy() {
        super.onDestroy();
        // listManager is only made in onCreateView, which a fragment may be destroyed before.
        if (listManager != null) {
            ((ListImpl) listManager).onDestroy();
        }
    }
}
