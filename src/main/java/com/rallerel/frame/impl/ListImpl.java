/*
 * Drives a paged pull-to-refresh list. A worker HandlerThread fetches each page through
 * loadDatas(), and a UI Handler applies the result to the adapter and switches the empty, loading
 * and list views. initView binds views and the adapter, resets paging and posts the first
 * MSG_LOAD_DATA. The worker increments mPageIndex, posts MSG_LOADING_START, calls loadDatas and
 * posts MSG_LOADING_END with the returned list. The UI side replaces or appends rows, marks the
 * end when a page comes back short, and schedules refresh completion. isLoading stops a second
 * request while one is running, and onDestroy stops the worker thread.
 */
package com.rallerel.frame.impl;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rallerel.frame.R;
import com.rallerel.frame.base.BaseExpandableListAdapter;
import com.rallerel.frame.base.BaseListAdapter;
import com.rallerel.frame.inter.IList;
import com.rallerel.frame.plugin.pulltorefresh.PullToRefreshAdapterViewBase;
import com.rallerel.frame.plugin.pulltorefresh.PullToRefreshBase;
import com.rallerel.frame.plugin.pulltorefresh.PullToRefreshExpandableListView;
import com.rallerel.frame.plugin.pulltorefresh.PullToRefreshListView;
import com.rallerel.frame.plugin.pulltorefresh.PullToRefreshNoScrollListView;
import com.rallerel.frame.utils.AppUtils;
import com.rallerel.frame.utils.LogUtils;
import com.rallerel.frame.utils.NetUtils;
import com.rallerel.frame.utils.PreferenceUtils;
import com.rallerel.frame.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 封装listview
 */
public abstract class ListImpl<T> implements IList, AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * Custom empty text. When it is empty, the "listEmptyMsg" preference is used instead.
     */
    private String emptyMsg;
    /**
     * UI message codes must stay distinct from one another because they share one switch in
     * handleUiMessage; MSG_LOAD_DATA is only sent to the background handler.
     */
    private static final int MSG_ONREFRESHCOMPLETE = 0x00023426;
    private static final int MSG_SHOWEMPTTEXT = 0x00023427;
    private static final int MSG_DISMISS = 0x00023429;

    private static final int MSG_LOADING_START = 0x00001002;
    private static final int MSG_LOADING_END = 0x00023431;
    private static final int MSG_LOAD_DATA = 0x00002000;

    /**
     * listType records which adapter kind createAdapter returned and selects listAdapter or
     * expandableListAdapter everywhere else. If it stays 0, isEmpty returns false and loaded rows
     * are dropped.
     */
    private static final int TYPE_LIST = 1;
    private static final int TYPE_EXPANDABLE_LIST = 2;
    private static final int MSG_SET_EMPTY_TEXT = 0x00555511;
    private static final int MSG_SHOWLOADING = 0x00023428;
    private ImageView ivEmpty;
    private TextView tvEmpty;
    private View emptParentView, emptView, loadView;

    /**
     * One worker thread per instance, named after the concrete subclass.
     */
    private HandlerThread mHandlerThread;
    private BackgroundHandler mBackgroundHandler;
    private Handler mUiHandler;
    private View rootView;
    /**
     * 默认的页面索引从0开始,这里有个特殊性是：因为有些列表的第一页是需要从1开始请求的,
     * 为了一致性,这里从0开始在请求数据的时候会加1
     */
    private int mPageIndex = 0;
    /**
     * 是否结束了,没有更多数据了
     */
    private boolean haveNoMoreData = false;
    /**
     * 进行刷新操作
     */
    private boolean isRefresh = false;
    /**
     * 标记是否正在请求加载数据中
     */
    private boolean isLoading = false;
    /**
     * 是否在选项卡
     */
    private boolean isInTabHost = false;
    /**
     * 是否是选项卡的刷新,如果是重新设置数据
     */
    private boolean isTabhostRefresh = true;
    /**
     * 列表的类型
     */
    private int listType;

    private Activity activity;
    protected PullToRefreshAdapterViewBase listView;
    protected BaseListAdapter<T> listAdapter;
    protected BaseExpandableListAdapter expandableListAdapter;

    /**
     * The thread is started before BackgroundHandler is built because the handler needs its
     * Looper. UiHandler uses Handler's no-argument constructor, which binds to the calling
     * thread's looper, so this constructor must run on the main thread.
     */
    public ListImpl(Activity activity, boolean isActivity) {
        this.activity = activity;
        mHandlerThread = new HandlerThread("activity worker:" + getClass().getSimpleName());
        mHandlerThread.start();
        mBackgroundHandler = new BackgroundHandler(this, mHandlerThread.getLooper());
        mUiHandler = new UiHandler(this);

        // 加载布局
        if (isActivity) {
            rootView = AppUtils.getActivityRootView(activity);
        } else {
            // Non-activity use inflates findLayoutId(); the default 0 is only usable when
            // isActivity is true.
            rootView = View.inflate(activity, findLayoutId(), null);
        }

    }

    private String getDefaultEmptyMsg() {
        return TextUtils.isEmpty(emptyMsg) ? PreferenceUtils.getString(activity, "listEmptyMsg")
                : emptyMsg;
    }

    /**
     * The weak reference lets a pending message outlive the list without holding it; once the list
     * is collected, the message is dropped.
     */
    private class UiHandler extends Handler {
        private final WeakReference<ListImpl> mListReference;

        public UiHandler(ListImpl listImpl) {
            mListReference = new WeakReference<ListImpl>(listImpl);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mListReference.get() != null) {
                mListReference.get().handleUiMessage(msg);
            }
        }
    }

    @Override
    public void handleUiMessage(Message msg) {
        switch (msg.what) {
            // The loading placeholder appears only when the list is currently empty, so paging
            // through a filled list shows no overlay.
            case MSG_LOADING_START:
                isLoading = true;
                if (isEmpty()) {
                    mUiHandler.sendEmptyMessage(MSG_SHOWLOADING);
                }
                break;
            case MSG_LOADING_END:

                // On refresh the old rows are cleared here, when the new page arrives, so they
                // stay visible during the load.
                if (isRefresh) {
                    isRefresh = false;
                    if (listType == TYPE_LIST) {
                        listAdapter.getDatas().clear();
                    } else if (listType == TYPE_EXPANDABLE_LIST) {
                        expandableListAdapter.getDatas().clear();
                    }
                }

                List<T> datas = (List<T>) msg.obj;

                // Example with getPageSize() 20: 20 rows leaves more pages possible, while 7 rows
                // sets haveNoMoreData and switches the bottom labels to the no-data text.
                if (datas != null && datas.size() > 0) {

                    if (listType == TYPE_LIST) {
                        listAdapter.addDatas(datas);
                    } else if (listType == TYPE_EXPANDABLE_LIST) {
                        expandableListAdapter.addDatas(datas);
                    }

                    mUiHandler.sendEmptyMessage(MSG_DISMISS);
                    // 如果下载数据的数量小于预期的数量,则认为后面没有数据了
                    if (datas.size() < getPageSize()) {
                        haveNoMoreData = true;

                        setListEmptyLable();

                    }
                } else if (mPageIndex == 1) {
                    // 如果是第一次加载数据就发生没有效的数据
                    mUiHandler.sendEmptyMessage(MSG_SHOWEMPTTEXT);
                    // Connectivity picks the error image with a retry hint or the empty image with
                    // the configured text. Tapping emptParentView reloads in both cases.
                    if (!NetUtils.isConnected(activity)) {
                        if (ivEmpty != null) {
                            ivEmpty.setImageResource(R.drawable.img_http_error);
                        }
                        if (tvEmpty != null) {
                            tvEmpty.setText("网络连接失败  点击重试");
                        }
                    } else {
                        if (ivEmpty != null) {
                            ivEmpty.setImageResource(R.drawable.img_empty);
                        }

                        if (tvEmpty != null) {
                            tvEmpty.setText(getDefaultEmptyMsg());
                        }
                    }
                    haveNoMoreData = true;

                    setListEmptyLable();

                } else {
                    // A later page came back empty. Offline, the page index steps back so the next
                    // pull-up asks for the same page again: page 3 fails, mPageIndex goes 3 to 2,
                    // and the next MSG_LOAD_DATA raises it to 3 again. Online, the end of the data
                    // is reached.
                    mUiHandler.sendEmptyMessage(MSG_DISMISS);
                    // 这里需要页码-1,因为自动增加了1,所以加载的是下一页的数据
                    if (!NetUtils.isConnected(activity)) {
                        ToastUtils.showHttpError();
                        mPageIndex--;
                    } else {
                        haveNoMoreData = true;
                        setListEmptyLable();

                    }

                }

                // Completion is posted 100 ms later instead of run inline; that handler also hides
                // the bottom loading drawable once haveNoMoreData is set.
                mUiHandler.sendEmptyMessageDelayed(MSG_ONREFRESHCOMPLETE, 100);
                if (listType == TYPE_LIST) {
                    listAdapter.notifyDataSetChanged();
                } else if (listType == TYPE_EXPANDABLE_LIST) {
                    expandableListAdapter.notifyDataSetChanged();
                }

                // isLoading is cleared only after the adapter has been notified. Until then
                // refresh and pull-up only end the pull gesture.
                isLoading = false;
                break;

            case MSG_SHOWEMPTTEXT:
                if (emptParentView != null) {
                    emptParentView.setVisibility(View.VISIBLE);
                }
                if (emptView != null) {
                    emptView.setVisibility(View.VISIBLE);
                }
                if (loadView != null) {
                    loadView.setVisibility(View.GONE);
                }
                // The placeholder stays hidden when showEmptyView reports extra header or footer
                // views on the inner list.
                if (!showEmptyView() && emptParentView != null) {
                    emptParentView.setVisibility(View.GONE);
                }
                break;
            case MSG_DISMISS:
                if (emptParentView != null) {
                    emptParentView.setVisibility(View.GONE);
                }
                if (emptView != null) {
                    emptView.setVisibility(View.GONE);
                }

                if (loadView != null) {
                    loadView.setVisibility(View.GONE);
                }
                break;
            case MSG_SHOWLOADING:
                if (emptParentView != null) {
                    emptParentView.setVisibility(View.VISIBLE);
                }
                if (emptView != null) {
                    emptView.setVisibility(View.GONE);
                }
                if (loadView != null) {
                    loadView.setVisibility(View.VISIBLE);
                }
                break;

            case MSG_ONREFRESHCOMPLETE:
                listView.onRefreshComplete();

                if (haveNoMoreData) {
                    listView.getLoadingLayoutProxy().setLoadingDrawableVisible(false);
                }
                break;

            case MSG_SET_EMPTY_TEXT:
                if (tvEmpty != null) {
                    tvEmpty.setText(msg.obj != null ? msg.obj.toString() : getDefaultEmptyMsg());
                }
                break;

            default:
                break;
        }
    }

    /**
     * 判断是否显示空提示占位符
     */
    private boolean showEmptyView() {
        // Returns false when the inner list has more than one header or more than one footer view;
        // any other listView type returns true.
        if (listView instanceof PullToRefreshListView) {
            if (((PullToRefreshListView) listView).getRefreshableView().getHeaderViewsCount() > 1
                    || ((PullToRefreshListView) listView).getRefreshableView().getFooterViewsCount() > 1) {
                return false;
            }
        } else if (listView instanceof PullToRefreshExpandableListView) {
            if (((PullToRefreshExpandableListView) listView).getRefreshableView().getHeaderViewsCount() > 1
                    || ((PullToRefreshExpandableListView) listView).getRefreshableView().getFooterViewsCount() > 1) {
                return false;
            }
        } else if (listView instanceof PullToRefreshNoScrollListView) {
            if (((PullToRefreshNoScrollListView) listView).getRefreshableView().getHeaderViewsCount() > 1
                    || ((PullToRefreshNoScrollListView) listView).getRefreshableView().getFooterViewsCount() > 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * 根据不同的情况设置列表的空视图标签的显示文字
     */
    private void setListEmptyLable() {
        // The bottom labels use the preference text directly, not emptyMsg, and reset() puts the
        // normal labels back.
        String noDataStr = PreferenceUtils.getString(activity, "listEmptyMsg");
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel(noDataStr);
        listView.getLoadingLayoutProxy(false, true).setPullLabel(noDataStr);
        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel(noDataStr);
    }

    /**
     * 判断列表是否为空
     */
    private boolean isEmpty() {
        // A null data list counts as empty; an unknown listType counts as not empty.
        return listType == TYPE_LIST ? (listAdapter.getDatas() == null || listAdapter.getDatas().isEmpty())
                : listType == TYPE_EXPANDABLE_LIST ? (expandableListAdapter.getDatas() == null || expandableListAdapter
                .getDatas().isEmpty()) : false;
    }

    private class BackgroundHandler extends Handler {
        private final WeakReference<ListImpl> mListReference;

        BackgroundHandler(ListImpl listImpl, Looper looper) {
            super(looper);
            mListReference = new WeakReference<ListImpl>(listImpl);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mListReference.get() != null) {
                mListReference.get().handleBackgroundMessage(msg);
            }
        }
    }

    /**
     * 后台操作的Handler消息,处理加载数据
     */
    @Override
    public void handleBackgroundMessage(Message msg) {
        // Runs on the worker thread, so loadDatas may block here. mPageIndex is raised before the
        // call, so after reset() the subclass sees getPageIndex() as 1 for the first page.
        switch (msg.what) {
            case MSG_LOAD_DATA:
                // 处理网络加载数据相关操作，耗时操作
                // 页码自动+1
                mPageIndex++;
                LogUtils.e("MC_HTTP", "页码：" + getPageIndex() + ", 每页数量：" + getPageSize());
                mUiHandler.sendEmptyMessage(MSG_LOADING_START);
                // 加载数据在后台线程进行,结果交给界面线程处理
                Message message = mUiHandler.obtainMessage();
                message.what = MSG_LOADING_END;
                message.obj = loadDatas();
                message.sendToTarget();
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initView() {
        // initView must run before refresh, reset or either pull callback, since they all use
        // listView.
        listView = rootView.findViewById(R.id.listview);

        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(new MyOnItemClickListener());

        // An expandable adapter is set on the inner ExpandableListView rather than on the wrapper.
        Object adapter = createAdapter();
        if (adapter instanceof BaseListAdapter) {
            listType = TYPE_LIST;
            listAdapter = (BaseListAdapter) adapter;
            listView.setAdapter(listAdapter);
        } else if (adapter instanceof BaseExpandableListAdapter) {
            listType = TYPE_EXPANDABLE_LIST;
            expandableListAdapter = (BaseExpandableListAdapter) adapter;
            ((ExpandableListView) listView.getRefreshableView()).setAdapter(expandableListAdapter);
        }

        TextView tvTitle = rootView.findViewById(R.id.tv_title);
        if (tvTitle != null && !TextUtils.isEmpty(initTitle())) {
            tvTitle.setText(initTitle());
        }

        emptParentView = rootView.findViewById(R.id.emptParentView);
        if (emptParentView != null) {
            emptView = emptParentView.findViewById(R.id.emptView);
            loadView = emptParentView.findViewById(R.id.loadView);
            ivEmpty = emptParentView.findViewById(R.id.ivEmpty);
            tvEmpty = emptParentView.findViewById(R.id.tvEmpty);
            // Tapping the placeholder, including its network-error retry hint, reloads from the
            // first page.
            emptParentView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    refresh();
                }
            });
        }
        // 第一次加载的时候,就加载数据

        reset();
        // reset() has set isRefresh, so the first result replaces whatever the adapter held.
        mBackgroundHandler.sendEmptyMessage(MSG_LOAD_DATA);
    }

    /**
     * 刷新
     */
    @Override
    public void refresh() {
        // isLoading is set here at once rather than waiting for MSG_LOADING_START, so a second
        // trigger before the worker starts is turned away.
        if (isLoading) {
            listView.onRefreshComplete();
        } else {
            reset();
            isLoading = true;
            mBackgroundHandler.sendEmptyMessage(MSG_LOAD_DATA);
        }
    }

    /**
     * 重置所有标记
     */
    private void reset() {
        // Page 0 makes the next load request page 1. isRefresh makes the next MSG_LOADING_END
        // clear old rows. The labels and drawable restored here undo setListEmptyLable and the
        // haveNoMoreData hiding.
        mPageIndex = 0;
        haveNoMoreData = false;
        isRefresh = true;

        listView.getLoadingLayoutProxy(false, true).setReleaseLabel(
                activity.getResources().getString(R.string.pull_to_refresh_from_bottom_release_label));
        listView.getLoadingLayoutProxy(false, true).setPullLabel(
                activity.getResources().getString(R.string.pull_to_refresh_from_bottom_pull_label));
        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel(
                activity.getResources().getString(R.string.pull_to_refresh_from_bottom_refreshing_label));

        // 支持下拉刷新，显示加载动画
        listView.getLoadingLayoutProxy().setLoadingDrawableVisible(true);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 下拉刷新
        refresh();
        // A pull by the user means handleTabhost no longer re-notifies the adapter merely because
        // of this flag.
        isTabhostRefresh = false;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up during a load, or after the last page, only ends the gesture; otherwise the next
        // page is requested without clearing rows.
        if (isLoading) {
            listView.onRefreshComplete();
        } else {
            if (haveNoMoreData) {
                // 这里是防止快滑到底部的时候，没有数据了但是还没隐藏加载的位置，又去请求网络数据
                // 延迟200毫秒之后再去隐藏加载的位置
                mUiHandler.sendEmptyMessageDelayed(MSG_ONREFRESHCOMPLETE, 200);
            } else {
                // 上拉加载更多
                isLoading = true;
                mBackgroundHandler.sendEmptyMessage(MSG_LOAD_DATA);
                isTabhostRefresh = false;
            }
        }
    }

    public int findLayoutId() {
        return 0;
    }

    public String initTitle() {
        return null;
    }

    @Override
    public int getPageIndex() {
        return mPageIndex;
    }

    @Override
    public int getCount() {
        // The count and item getters return 0 or null when the matching adapter kind was not
        // created.
        return listAdapter != null ? listAdapter.getCount() : 0;
    }

    @Override
    public int getGroupCount() {
        return expandableListAdapter != null ? expandableListAdapter.getGroupCount() : 0;
    }

    @Override
    public int getChildCount(int groupPosition) {
        return expandableListAdapter != null ? expandableListAdapter.getChildrenCount(groupPosition) : 0;
    }

    @Override
    public T getItem(int position) {
        return listAdapter != null ? listAdapter.getItem(position) : null;
    }

    @Override
    public Object getGroupItem(int groupPosition) {
        return expandableListAdapter != null ? expandableListAdapter.getGroupItem(groupPosition) : null;
    }

    @Override
    public void setEmptyMsg(String msg) {
        // The text is kept for later fallbacks and also applied through the UI handler; a null msg
        // shows the default text.
        emptyMsg = msg;
        Message message = mUiHandler.obtainMessage();
        message.what = MSG_SET_EMPTY_TEXT;
        message.obj = msg;
        mUiHandler.sendMessage(message);
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    /** Ends the worker thread; the owning screen calls this in its onDestroy. */
    public void onDestroy() {
        // quit() drops pending load messages; a loadDatas call already running still finishes, and
        // its result goes to the UI handler.
        mHandlerThread.quit();
    }

    @Override
    public void handleTabhost() {
        // Only a list-type adapter inside a tab host is re-notified. That happens when the
        // placeholder is visible over existing rows, or when no pull or item tap has happened yet.
        if (isInTabHost && listType == TYPE_LIST) {
            // 重新设置数据源防止有空白的地方的出现
            if (emptParentView != null && emptParentView.getVisibility() == View.VISIBLE
                    && listAdapter.getDatas() != null && listAdapter.getDatas().size() > 0) {
                LogUtils.e(">>>选项卡切换太快，列表控件会显示白板");
                listAdapter.notifyDataSetChanged();
            } else if (isTabhostRefresh) {
                // 这里也要刷新数据，避免有时候切换太快出现的白板问题
                LogUtils.e(">>>选项卡切换，刷新列表确保浏览位置正常");
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Forwards the click to this list's own onItemClick and clears isTabhostRefresh.
     */
    public class MyOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ListImpl.this.onItemClick(parent, view, position, id);
            // 不是在选项卡初始化，变颜色可能是列表的显示变化的颜色
            isTabhostRefresh = false;
        }
    }

    @Override
    public PullToRefreshAdapterViewBase getListView() {
        return listView;
    }

    /**
     * 获取每页的数量
     */
    @Override
    public abstract int getPageSize();

    /**
     * 设置是否在选项卡，如果在选项卡，需要提供{@link #isInTabHost}{@link #isTabhostRefresh}
     * ,防止界面出现白板问题
     */
    @Override
    public void setIsInTabHost(boolean isInTabHost) {
        // Only when this is true does handleTabhost do anything.
        this.isInTabHost = isInTabHost;
    }

}
