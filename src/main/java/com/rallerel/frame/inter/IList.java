/*
 * Declares the contract for a paged list screen on a pull-to-refresh adapter view: the implementer
 * creates the adapter, loads data, reports page index and size, handles UI and background
 * messages, and answers flat or grouped item lookups.
 */
package com.rallerel.frame.inter;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.rallerel.frame.plugin.pulltorefresh.PullToRefreshAdapterViewBase;

/**
 * IList接口
 */
public interface IList<T> {
    void initView();

    Object createAdapter();

    /**
     * Returns Object, so the type of the loaded data is left to each implementer.
     */
    Object loadDatas();

    View getRootView();

    PullToRefreshAdapterViewBase getListView();

    int getCount();

    /**
     * 当前页码
     */
    int getPageIndex();

    /**
     * 每页分页的Size
     */
    int getPageSize();

    /**
     * 刷新数据
     */
    void refresh();

    void handleUiMessage(Message msg);

    void handleBackgroundMessage(Message msg);

    int getGroupCount();

    int getChildCount(int groupPosition);

    Object getGroupItem(int groupPosition);

    T getItem(int position);

    void onItemClick(AdapterView<?> parent, View view, int position, long id);

    void handleTabhost();

    /**
     * 设置列表为空时的显示文字
     *
     * @param msg 显示文字
     */
    void setEmptyMsg(String msg);

    /**
     * 设置列表是否在TabHost中使用
     */
    void setIsInTabHost(boolean isInTabHost);
}
