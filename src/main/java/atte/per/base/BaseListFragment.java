/*
 * Pages a list for a fragment, sharing ListPaging with BaseListActivity. Load-more is always on,
 * the empty text is fixed and the first page loads without the spinner. rootView is kept across
 * view recreation: a later onCreateView detaches it from its old parent and returns it, so setup
 * and the first load happen once per fragment instance. startLoadData must end in completeLoadData
 * or completeLoadDataError.
 */
package atte.per.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import atte.per.personalattendance.R;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * A fragment that shows one paged list, as BaseListActivity does for a screen.
 */
public abstract class BaseListFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    protected BaseQuickAdapter adapter;
    protected RecyclerView recyclerView;
    protected SwipeRefreshLayout refreshLayout;
    protected View vEmpty;
    protected int pageIndex = 0;
    protected int pageSize = ListPaging.PAGE_SIZE;
    /**
     * Allows one load at a time; a refresh meanwhile makes the incoming page be dropped and page 0
     * be asked for again.
     */
    private final ListPaging.Requests requests = new ListPaging.Requests();

    public abstract int getLayoutId();

    protected abstract BaseQuickAdapter getAdapter();

    protected abstract void initUi();

    protected abstract void startLoadData();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first onCreateView builds, binds and loads.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            // Binding runs before the lookups below, so fields bound by ButterKnife are ready for
            // initUi too.
            ButterKnife.bind(this, rootView);
            recyclerView = rootView.findViewById(R.id.recyclerView);
            refreshLayout = rootView.findViewById(R.id.refreshLayout);
            adapter = getAdapter();
            // this is passed as the load-more listener, so load-more is always enabled here.
            vEmpty = ListPaging.setUp(recyclerView, new LinearLayoutManager(activity), adapter,
                    refreshLayout, this, this, "暂无数据");
            initUi();
            // The spinner is not turned on first, so the first load shows no refresh indicator.
            refresh();
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    /** Loads the first page again. */
    public void refresh() {
        // Reset even when ask refuses; the deferred refresh then runs from completeLoadData.
        pageIndex = 0;
        if (requests.ask(true)) {
            startLoadData();
        }
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onLoadMoreRequested() {
        if (requests.ask(false)) {
            startLoadData();
        }
    }

    /** Called when the last page has been shown. */
    public void haveNoMoreData() {
        // Called by completeLoadData when a page is shorter than pageSize; subclasses may call it
        // themselves to stop load-more sooner.
        adapter.loadMoreEnd();
    }

    protected void completeLoadData(List list) {
        // A result that arrives after a later refresh is dropped and page 0 is loaded instead.
        if (!requests.landed()) {
            refresh();
            return;
        }
        boolean more = ListPaging.complete(adapter, refreshLayout, list, pageIndex, pageSize);
        // An empty page keeps the index, so load-more asks for the same page again.
        if (list != null && !list.isEmpty()) {
            pageIndex++;
        }
        if (!more) {
            haveNoMoreData();
        }
    }

    protected void completeLoadDataError() {
        if (!requests.landed()) {
            refresh();
            return;
        }
        // Stops the spinner; the load-more failure row shows only when the failed page was not the
        // first.
        ListPaging.fail(adapter, refreshLayout, pageIndex);
    }
}
