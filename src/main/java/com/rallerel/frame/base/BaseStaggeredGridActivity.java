/*
 * Builds a pull-to-refresh staggered grid screen. It sets the subclass layout and wraps a ListImpl
 * whose callbacks forward to this activity's abstract hooks for the adapter, data loading, page
 * size and title. ListImpl drives the list once initView is called. Item clicks are converted from
 * grid positions to data indexes before they reach onItemClick(T, int).
 */
package com.rallerel.frame.base;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.rallerel.frame.impl.ListImpl;
import com.rallerel.frame.inter.IList;
import com.rallerel.frame.plugin.pulltorefresh.PullToRefreshStaggeredGridView;
import com.rallerel.frame.utils.PreferenceUtils;

import java.util.List;

/**
 * 不规则列表基类
 * @manage getListView,findLayoutId,createAdapter,getPageSize,onItemClick,loadDatas
 */
public abstract class BaseStaggeredGridActivity<T> extends BaseNavigationActivity {
    /**
     * Assigned in onCreate before initView, so the anonymous callbacks, which read it through this
     * outer field, find it set.
     */
    private IList listManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(findLayoutId());
        listManager = new ListImpl<T>(this, true) {
            @Override
            public BaseListAdapter createAdapter() {
                return BaseStaggeredGridActivity.this.createAdapter();
            }

            @Override
            public List loadDatas() {
                return BaseStaggeredGridActivity.this.loadDatas();
            }

            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                // Grid positions count header views first. Example: with one header, a click at
                // position 3 becomes index 2. A click on the header gives -1 and is dropped, as is
                // any index past the loaded items.
                int index = position - BaseStaggeredGridActivity.this.getListView().getRefreshableView().getHeaderViewsCount();
                if (index >= 0 && index < listManager.getCount()) {
                    BaseStaggeredGridActivity.this.onItemClick((T) listManager.getItem(index), index);
                }
            }

            @Override
            public int getPageSize() {
                return BaseStaggeredGridActivity.this.getPageSize();
            }

            @Override
            public String initTitle() {
                return BaseStaggeredGridActivity.this.initTitle();
            }
        };
        listManager.initView();
    }

    /**
     * 布局文件
     * @return R.layout.fragment_home
     */
    protected abstract int findLayoutId();

    /**
     * 标题栏文字
     * @return 
     */
    protected abstract String initTitle();

    /**
     * 创建adapter
     * @return
     */
    protected abstract BaseListAdapter<T> createAdapter();

    protected abstract List<T> loadDatas();

    protected void onItemClick(T bean, int position) {

    }

    /**
     * 获得当前页
     * @return
     */
    protected int getPageIndex() {
        return listManager.getPageIndex();
    }

    /**
     * 获取每页显示的列表数
     * @return
     */
    protected int getPageSize() {
        // Read from shared preferences under listPageSize on every call, with 10 used when the key
        // is unset.
        return PreferenceUtils.getInt(this, "listPageSize", 10);
    }

    /**
     * 设置当前无数据提示
     */
    protected void setEmptyMsg(String msg) {
        listManager.setEmptyMsg(msg);
    }

    /**
     * 获取PullToRefreshStaggeredGridView，进行操作
     * @return
     */
    protected PullToRefreshStaggeredGridView getListView() {
        return (PullToRefreshStaggeredGridView) listManager.getListView();
    }

    @Override
    protected void onDestroy() {
        // The list manager is released after the parent's teardown; the cast relies on the manager
        // still being the ListImpl built in onCreate.
        super.onDestroy();
        ((ListImpl) listManager).onDestroy();
    }
}
