/*
 * Sets up a list or grid screen by setting the subclass layout and wrapping a ListImpl whose
 * callbacks forward to this activity. Unlike the staggered-grid base, the adapter handed to
 * ListImpl comes from getAdapter, typed as Object. The header count used to map clicks comes from
 * the subclass rather than from the view. The page index, the empty message and the manager itself
 * are exposed to subclasses.
 */
package com.rallerel.frame.base;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.rallerel.frame.impl.ListImpl;
import com.rallerel.frame.inter.IList;
import com.rallerel.frame.utils.PreferenceUtils;

import java.util.List;

/**
 * ListView，GridView基类
 * @use findLayoutId,initTitle,getAdapter,createAdapter,onItemClick,loadDatas,createExpandabelAdapter
 */
public abstract class BasicListActivity<T> extends BaseNavigationActivity {


    private IList listManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(findLayoutId());
        listManager = new ListImpl<T>(this, true) {
            @Override
            public Object createAdapter() {
                // ListImpl receives whatever getAdapter returns; createAdapter and
                // createExpandabelAdapter are not called here.
                return BasicListActivity.this.getAdapter();
            }

            @Override
            public List loadDatas() {
                return BasicListActivity.this.loadDatas();
            }

            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                // Example: when getHeaderViewsCount returns 2, position 2 maps to the first item
                // at index 0. Positions 0 and 1, and any index at or past getCount, are ignored.
                int index = position - BasicListActivity.this.getHeaderViewsCount();
                if (index >= 0 && index < listManager.getCount()) {
                    BasicListActivity.this.onItemClick((T) listManager.getItem(index), index);
                }
            }

            @Override
            public int getPageSize() {
                return BasicListActivity.this.getPageSize();
            }

            @Override
            public String initTitle() {
                return BasicListActivity.this.initTitle();
            }
        };
        listManager.initView();
    }

    /**
     * 布局文件
     * @return R.layout.list_activity
     */
    protected abstract int findLayoutId();

    /**
     * 标题栏文字
     * @return
     */
    protected abstract String initTitle();

    /**
     * 获取当前显示的adapter
     * @return
     */
    protected abstract Object getAdapter();

    /**
     * 获取当前显示的头部数目
     * @return
     */
    protected abstract int getHeaderViewsCount();

    /**
     * 创建adapter，getAdapter为listView时调用
     * @return
     */
    protected abstract BaseListAdapter<T> createAdapter();

    /**
     * 创建adapter，getAdapter为expandableListview时调用
     * @return
     */
    protected abstract BaseExpandableListAdapter createExpandabelAdapter();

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
        // Read from shared preferences under listPageSize on each call, with 10 used when the key
        // is unset.
        return PreferenceUtils.getInt(this, "listPageSize", 10);
    }

    /**
     * 设置当前无数据提示
     */
    protected void setEmptyMsg(String msg) {
        listManager.setEmptyMsg(msg);
    }

    @Override
    protected void onDestroy() {
        // The list manager is released after the parent's teardown, through a cast that relies on
        // it being the ListImpl created in onCreate.
        super.onDestroy();
        ((ListImpl) listManager).onDestroy();
    }

    /**
     * Returns null before onCreate has run.
     */
    protected IList getListManager(){
        return listManager;
    }
}
