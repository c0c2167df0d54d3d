/*
 * Drives a paged list on a RecyclerView with pull-to-refresh and load-more. start() finds the
 * list, refresh layout and empty/loading views in the root view, installs the controller's adapter
 * and a scroll listener, and queues the first load. Each load goes to a worker HandlerThread,
 * which raises the page index and calls controller.loadDatas() there. The result is posted back to
 * a handler on the constructing thread, which appends it, updates the footer or empty view and
 * clears isLoading. The page index and the isLoading, isRefresh and haveNoMoreData flags are
 * shared by both handlers, the scroll listener and the public refresh calls.
 */
package com.rallerel.frame.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.frame.R;
import com.rallerel.frame.app.BaseApplication;
import com.rallerel.frame.base.BaseRecyclerAdapter;
import com.rallerel.frame.inter.RecyclerViewController;
import com.rallerel.frame.utils.AppUtils;
import com.rallerel.frame.utils.LogUtils;
import com.rallerel.frame.utils.NetUtils;
import com.rallerel.frame.utils.PreferenceUtils;
import com.rallerel.frame.widgets.DefaultDecoration;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 管理RecyclerView 下拉刷新，加载
 */
public class RecyclerViewManager implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Message codes: MSG_LOAD_DATA goes to the worker handler, while the UI handler switches on
     * the others (declared here and further down), so each UI code must differ from the rest.
     */
    private static final int MSG_LOADING_START = 0x1002;
    private static final int MSG_LOAD_DATA = 0x2000;
    /**
     * Tag put on footView when a later page fails while offline; the footer click and the scroll
     * listener test for it to know a retry is pending.
     */
    private static final String UN_CONNECT_TAG = "unknow";// 没有网络时的tag;
    /**
     * Last page requested: 0 after reset(), raised before each load and lowered again when a later
     * page comes back empty.
     */
    private int mPageIndex = 0;//页码
    private static final int MSG_LOADING_END = 0x23431;//加载结束
    private static final int MSG_ONREFRESHCOMPLETE = 0x23426;
    protected RecyclerView recyclerView;
    protected BaseRecyclerAdapter adapter;
    /**
     * Set once a page returns fewer rows than the page size, or nothing; the scroll listener then
     * stops requesting pages until reset() clears it.
     */
    private boolean haveNoMoreData = false;
    private String haveNoMoreDataTip = "没有更多数据了";
    private RecyclerViewController controller;
    protected Context context;
    private View footLoadView, footView;// footView 用来重写加载更多，footLoadView用来重写加载中ui，footView点击可重试
    private TextView footTip; // 加载footer 的类容
    /**
     * True between reset() and the next MSG_LOADING_END, which clears the old rows just before
     * adding the new page, so the old list stays visible during a refresh.
     */
    private boolean isRefresh = false;
    private ImageView ivEmpty;//空View
    private TextView tvEmpty;
    private View loadView; //加载中
    private View emptParentView; //空View的父
    private View emptView;
    private String emptyMsg;//默认提示
    protected View rootView;
    private boolean isLoading = false;//正在请求数据中

    /**
     * canRefresh is also read when a load ends, to decide whether to re-enable the swipe layout
     * that reset() disabled.
     */
    private boolean canRefresh = true;// 能否刷新
    private boolean canLoadMore = true;// 能否加载更多

    protected HandlerThread mHandlerThread;
    protected BackgroundHandler mBackgroundHandler;

    /**
     * Runs on the worker looper and forwards each message to the manager while the weak reference
     * still resolves; otherwise the message is dropped.
     */
    private class BackgroundHandler extends Handler {
        private final WeakReference<RecyclerViewManager> mManagerReference;

        BackgroundHandler(RecyclerViewManager impl, Looper looper) {
            super(looper);
            mManagerReference = new WeakReference<>(impl);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mManagerReference.get() != null) {
                mManagerReference.get().handleBackgroundMessage(msg);
            }
        }
    }

    protected Handler mUiHandler;

    /**
     * Created with no looper argument, so it binds to the looper of the thread that runs the
     * constructor; that thread must have one, and every view update here runs on it.
     */
    private class UiHandler extends Handler {
        private final WeakReference<RecyclerViewManager> mManagerReference;

        public UiHandler(RecyclerViewManager impl) {
            mManagerReference = new WeakReference<>(impl);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mManagerReference.get() != null) {
                mManagerReference.get().handleUiMessage(msg);
            }
        }
    }

    public RecyclerViewManager(Activity activity, RecyclerViewController controller) {
        this(AppUtils.getActivityRootView(activity), controller);
    }

    /**
     * The worker thread is started and both handlers exist before start(), because start()
     * immediately queues the first load on the worker handler.
     */
    public RecyclerViewManager(View rootView, RecyclerViewController controller) {
        this.context = BaseApplication.getContext();
        this.controller = controller;
        //一个Looper + MessageQueue正好是一个AndroidHandlerThread的组件，AndroidHandlerThread就是不断判断MessageQueue当中的消息，有就唤醒执行，没有就阻塞保持等待。
        mHandlerThread = new HandlerThread("activity worker:" + this.getClass().getSimpleName());
        // getLooper() waits for the started thread to prepare its looper, so the thread must be
        // started first.
        mHandlerThread.start();
        mBackgroundHandler = new BackgroundHandler(this, mHandlerThread.getLooper());
        mUiHandler = new UiHandler(this);
        this.rootView = rootView;
        start();
    }

    /**
     * 处理 在child thread中的 任务
     *
     * @param msg
     */
    public void handleBackgroundMessage(Message msg) {

        // Runs on the worker thread, so controller.loadDatas() may block here without stalling the
        // UI looper.
        switch (msg.what) {
            // 当 载动下一页 数据
            case MSG_LOAD_DATA:
                // Raised before loadDatas() so a getPageIndex() call during the load sees the page
                // being fetched: the first load after reset() goes from 0 to 1.
                mPageIndex++;
                // isLoading is also set on the UI thread where a scroll or refresh queues the load,
                // and cleared in MSG_LOADING_END. The scroll listener and refresh() read it to skip
                // overlapping loads.
                isLoading = true;
                // The full-screen loading view is only shown when nothing is listed yet.
                if (isEmpty()) {//空数据
                    mUiHandler.sendEmptyMessage(MSG_SHOWLOADING);
                }
                LogUtils.e("MC_HTTP", "页码：" + mPageIndex + ", 每页数量：" + adapter.getPageSize());
                // The result, possibly null or empty, travels as message.obj to the UI handler,
                // which treats both as no data.
                Message message = mUiHandler.obtainMessage();
                message.what = MSG_LOADING_END;
                message.obj = controller.loadDatas();
                message.sendToTarget();
                break;

        }
    }

    /**
     * 这个只做简单判断 使用有局限
     *
     * @return
     */
    private boolean isEmpty() {
        // Null and an empty list both count as empty.
        return adapter.getDatas() == null || adapter.getDatas().isEmpty();
    }

    /**
     * 刷新 、reset
     */
    @Override
    public void onRefresh() {
        // While a page loads, a refresh only closes the spinner.
        if (isLoading) {
            if (swipRefresh != null)
                swipRefresh.setRefreshing(false);
            return;
        }
        // reset() sets page 0 and isRefresh, so the queued load fetches page 1 and the old rows
        // are cleared only when it returns.
        reset();
        // Set here as well as on the worker so a second pull or a scroll before the worker runs is
        // ignored.
        isLoading = true;
        mBackgroundHandler.sendEmptyMessage(MSG_LOAD_DATA);
    }

    /**
     * 接收并处理数据加载完后 通知各自控制器填充数据
     *
     * @param msg
     */
    public void handleUiMessage(Message msg) {
        // Runs on the UI looper; MSG_SHOWEMPTTEXT, MSG_SHOWLOADING and MSG_DISMISS switch the
        // empty area between the empty/error view, the loading view and hidden.
        switch (msg.what) {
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
            case MSG_LOADING_END:
                // A refresh replaces the list: old rows are cleared only now, and the swipe layout
                // disabled by reset() is re-enabled unless canRefresh is off.
                if (isRefresh) {
                    isRefresh = false;
                    adapter.getDatas().clear();
                    if (canRefresh && swipRefresh != null) {
                        swipRefresh.setEnabled(true);
                        swipRefresh.setRefreshing(false);
                    }
                }
                List datas = (List) msg.obj;
                if (datas != null && datas.size() > 0) {
                    adapter.addDatas(datas);
                    // Posted rather than done inline, so the empty-state views are hidden after
                    // this message has finished.
                    mUiHandler.sendEmptyMessage(MSG_DISMISS);
                    // A short page marks the end: with a page size of 20, a page of 15 rows sets
                    // haveNoMoreData, while exactly 20 leaves paging on.
                    if (datas.size() < adapter.getPageSize()) {
                        haveNoMoreData = true;
                        if (footTip != null) {
                            footTip.setText(haveNoMoreDataTip);
                        }
                        if (footLoadView != null) {
                            footLoadView.setVisibility(View.GONE);
                        }
                    }
                } else { // 无数据时
                    // Page 1 returning nothing, on the first load or a refresh, shows the full
                    // empty view; tapping its parent calls onRefresh() to retry.
                    if (mPageIndex == 1) { // 第一次请求就失败，就直接加载失败
                        mUiHandler.sendEmptyMessage(MSG_SHOWEMPTTEXT);
                        // The text and image depend on connectivity when the result arrives, not
                        // on why loadDatas() returned nothing.
                        if (!NetUtils.isConnected(context)) {
                            if (ivEmpty != null) {
                                ivEmpty.setImageResource(R.drawable.img_http_error);//自定义加载失败图片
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
                    } else {
                        mUiHandler.sendEmptyMessage(MSG_DISMISS);
                        // A later empty page is rolled back: after page 3 comes back empty the
                        // index returns to 2, so the next load asks for 3 again.
                        mPageIndex--;
                        if (!NetUtils.isConnected(context)) {
                            if (footTip != null) {
                                footTip.setText("点击重新加载");
                            }
                            if (footLoadView != null) {
                                footLoadView.setVisibility(View.GONE);
                            }
                            if (footView != null) {
                                // The tag arms the footer for tap-to-retry; when online, an empty
                                // later page instead means the end of the list.
                                footView.setTag(UN_CONNECT_TAG);
                            }
                        } else {
                            haveNoMoreData = true;
                            if (footTip != null) {
                                footTip.setText(haveNoMoreDataTip);
                            }
                            if (footLoadView != null) {
                                footLoadView.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                // isLoading is cleared last, after the adapter is notified, which lets the scroll
                // listener and refresh() start the next load.
                adapter.notifyDataSetChanged();
                isLoading = false;
                break;
            case MSG_SET_EMPTY_TEXT:
                if (tvEmpty != null)
                    tvEmpty.setText(msg.obj != null ? msg.obj.toString() : getDefaultEmptyMsg());
                break;
        }
    }

    private String getDefaultEmptyMsg() {
        // Text set through setEmptyMsg wins; when it is null or empty the stored preference
        // "listEmptyMsg" is used.
        return TextUtils.isEmpty(emptyMsg) ? PreferenceUtils.getString(context, "listEmptyMsg") : emptyMsg;
    }

    private static final int MSG_SHOWEMPTTEXT = 0x23427;//加载失败+无数据
    private static final int MSG_SHOWLOADING = 0x23428;
    private static final int MSG_DISMISS = 0x23429;
    private SwipeRefreshLayout swipRefresh;

    public void start() {
        // The root view must contain a view with id recyclerView; swipRefresh and emptParentView
        // are optional and are null-checked throughout.
        recyclerView = ((RecyclerView) rootView.findViewById(R.id.recyclerView));
        swipRefresh = rootView.findViewById(R.id.swipRefresh);
        emptParentView = rootView.findViewById(R.id.emptParentView);
        if (emptParentView != null) {
            emptView = emptParentView.findViewById(R.id.emptView);
            loadView = emptParentView.findViewById(R.id.loadView);
            ivEmpty = emptParentView.findViewById(R.id.ivEmpty);
            tvEmpty = emptParentView.findViewById(R.id.tvEmpty);
            emptParentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefresh();//重新加载
                }
            });
        }
        // The scroll listener casts the layout manager, so it must stay a LinearLayoutManager.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DefaultDecoration(context, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = controller.createAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new MyScrollListener((LinearLayoutManager) recyclerView.getLayoutManager()));
        if (swipRefresh != null) {
            swipRefresh.setOnRefreshListener(this);
            swipRefresh.setColorSchemeResources(R.color.common);
        }
        if (!canRefresh && swipRefresh != null) {
            swipRefresh.setEnabled(false);//取消拖动
        }
        // reset() sets isRefresh, so the first load also goes through the clear-then-add path in
        // MSG_LOADING_END.
        reset();
        mBackgroundHandler.sendEmptyMessage(MSG_LOAD_DATA);
    }

    /**
     * Looks up the adapter's footer lazily, on the first scroll-triggered load, and keeps it once
     * found; if the adapter has none yet it tries again on the next load.
     */
    private void valFootView() {
        if (footView == null) {
            footView = adapter.footView;
            if (footView != null) {
                footLoadView = footView.findViewById(R.id.loadView);
                footTip = footView.findViewById(R.id.tvTip);
                footView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 当网络加载失败，点击可重新加载数据
                        if (footView.getTag() != null
                                && UN_CONNECT_TAG.equals(footView.getTag().toString())) {
                            // Clearing the tag first makes further taps do nothing until a retry
                            // fails offline again.
                            footView.setTag(null);
                            if (footLoadView != null)
                                footLoadView.setVisibility(View.VISIBLE);
                            if (footTip != null)
                                footTip.setText("正在加载");

                            // Sent without reset(), so the worker requests the page after the
                            // rolled-back index.
                            mBackgroundHandler.sendEmptyMessage(MSG_LOAD_DATA);
                        }
                    }
                });
            }
        }
    }

    /**
     * Restores the footer's loading look; does nothing until valFootView() has found the footer.
     */
    private void resetFootView() {
        if (footView != null) {
            footView.setTag(null);
            if (footLoadView != null)
                footLoadView.setVisibility(View.VISIBLE);
            if (footTip != null)
                footTip.setText("正在加载");
        }
    }


    /**
     * Prepares a fresh first page: the next load uses page 1 and re-enables load-more, and the
     * swipe layout stays disabled until that load ends.
     */
    private void reset() {
        mPageIndex = 0;
        haveNoMoreData = false;
        isRefresh = true;
        if (swipRefresh != null) {
            swipRefresh.setEnabled(false);//取消滑动
        }
        resetFootView();
    }

    private static final int MSG_SET_EMPTY_TEXT = 0x555511;

    public void setEmptyMsg(String msg) {
        emptyMsg = msg;
        // The view update goes through the UI handler, so tvEmpty is only touched on the UI looper
        // even when this is called from another thread.
        Message message = mUiHandler.obtainMessage();
        message.what = MSG_SET_EMPTY_TEXT;
        message.obj = msg;
        mUiHandler.sendMessage(message);
    }

    public void setHaveNoMoreDataTip(String haveNoMoreDataTip) {
        this.haveNoMoreDataTip = haveNoMoreDataTip;
        // If the end was already reached the footer text changes at once; otherwise the new tip is
        // used when the end is hit.
        if (haveNoMoreData && footTip != null) {
            footTip.setText(haveNoMoreDataTip);
        }
    }

    public int getPageIndex() {
        // While loadDatas() runs this is the page being fetched; after an empty later page it has
        // already been rolled back.
        return mPageIndex;
    }

    /** Ends the worker thread; the owning screen calls this in its onDestroy. */
    public void onDestroy() {
        // quit() discards messages still queued, so a pending load never starts; a loadDatas()
        // call already running still completes.
        mHandlerThread.quit();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public SwipeRefreshLayout getSwipRefreshLayout() {
        return swipRefresh;
    }

    /**
     * 设置刷新模式
     *
     * @param canRefresh  能否刷新
     * @param canLoadMore 能否加载更多
     */
    public void setMode(boolean canRefresh, boolean canLoadMore) {
        // Both flags are read later, canLoadMore on each scroll event and canRefresh when a load
        // ends; this method only disables the swipe layout, and re-enabling waits for the next
        // load to end.
        this.canRefresh = canRefresh;
        this.canLoadMore = canLoadMore;
        if (!canRefresh && swipRefresh != null) {
            swipRefresh.setEnabled(false);//取消滑动
        }
    }

    public void refresh() {
        // Ignored while a load is in flight, unlike onRefresh(), which would also stop the
        // spinner.
        if (isLoading)
            return;
        // The spinner is shown only over existing rows; with an empty list the worker shows the
        // full loading view instead.
        if (canRefresh && !isEmpty() && swipRefresh != null) {
            swipRefresh.setRefreshing(true);
        }
        onRefresh();
    }

    /**
     * 监听滑动
     */
    public class MyScrollListener extends RecyclerView.OnScrollListener {
        int firstVisibleItem, visibleItemCount, totalItemCount;
        /**
         * First visible position when the last load was triggered, so further scroll events at the
         * bottom do not queue the same load again; starts at 0.
         */
        private int lastLoadFirstItem;
        private LinearLayoutManager mLinearLayoutManager;

        public MyScrollListener(LinearLayoutManager linearLayoutManager) {
            super();
            this.mLinearLayoutManager = linearLayoutManager;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (haveNoMoreData || !canLoadMore)
                return;

            visibleItemCount = recyclerView.getChildCount();
            totalItemCount = mLinearLayoutManager.getItemCount();
            firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();

            // 当滚动到底部时，加载更多
            if (lastLoadFirstItem != firstVisibleItem && !isLoading
                    && totalItemCount - visibleItemCount <= firstVisibleItem) {
                // The check above fires once the remaining items fit on screen: with 21 items, 8
                // visible and the first at 13, 21 - 8 <= 13 holds; recording 13 blocks a repeat
                // until the first visible position changes.
                lastLoadFirstItem = firstVisibleItem;
                valFootView();
                if (footView != null && footView.getTag() != null
                        && UN_CONNECT_TAG.equals(footView.getTag().toString())) {
                    // A footer left in the offline retry state is reset, so scrolling to the
                    // bottom also retries the failed page.
                    resetFootView();
                }
                // Set before queuing so later scroll events skip until MSG_LOADING_END clears it.
                isLoading = true;
                mBackgroundHandler.sendEmptyMessage(MSG_LOAD_DATA);// 下一页数据
            }
        }
    }

}
