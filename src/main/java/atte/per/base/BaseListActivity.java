/*
 * Pages a list for a screen. A subclass supplies the adapter, initUi and startLoadData, which
 * loads page pageIndex of pageSize rows and ends in completeLoadData or completeLoadDataError.
 * requests allows one load at a time. A refresh made while a load is under way is deferred: the
 * result that then arrives is dropped and the first page is asked for again. pageIndex only
 * advances after a non-empty page.
 */
package atte.per.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import atte.per.personalattendance.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * A screen that shows one paged list (ids refreshLayout and recyclerView in its layout). The
 * adapter is asked for before initUi; the first page loads by itself unless isAutoLoad says no.
 */
public abstract class BaseListActivity extends BaseNavigationActivity implements
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemClickListener {

    protected BaseQuickAdapter adapter;
    protected RecyclerView recyclerView;
    protected SwipeRefreshLayout refreshLayout;
    protected View vEmpty;
    protected int pageIndex = 0;
    protected int pageSize = ListPaging.PAGE_SIZE;
    /**
     * Shared by refresh and load-more, so the two never run at once.
     */
    private final ListPaging.Requests requests = new ListPaging.Requests();

    @Override
    public int getLayoutId() {
        return R.layout.act_base_list;
    }

    protected abstract BaseQuickAdapter getAdapter();

    protected abstract void initUi();

    protected abstract void startLoadData();

    @Override
    protected void init() {
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        // Asked for once, before setUp, which attaches it to the RecyclerView.
        adapter = getAdapter();
        // A null load-more listener makes setUp switch load-more off.
        vEmpty = ListPaging.setUp(recyclerView, getLayoutManager(), adapter, refreshLayout, this,
                isLoadMoreEnable() ? this : null, getEmptyTipText());
        adapter.setOnItemClickListener(this);
        initUi();
        if (isAutoLoad()) {
            if (refreshLayout != null) {
                // Setting refreshing from code does not call onRefresh, so the spinner is turned
                // on here and the load is started by hand.
                refreshLayout.setRefreshing(true);
            }
            refresh();
        }
    }

    protected boolean isAutoLoad() {
        return true;
    }

    protected boolean isLoadMoreEnable() {
        return true;
    }

    protected String getEmptyTipText() {
        return "暂无数据";
    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    /** Loads the first page again. */
    public void refresh() {
        // Runs even when ask refuses; subclasses that override reset should call super so
        // pageIndex returns to 0.
        reset();
        if (requests.ask(true)) {
            startLoadData();
        }
    }

    protected void reset() {
        pageIndex = 0;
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

    protected void completeLoadData(List list) {
        // Load-more asks for page 2, then a pull calls ask(true), which sets refreshAgain and
        // refuses; page 2 arrives, landed is false, and refresh now gets ask(true) with loading
        // false, so page 0 loads.
        if (!requests.landed()) {
            refresh();
            return;
        }
        // Called before pageIndex is raised, so index 0 replaces the rows.
        boolean more = ListPaging.complete(adapter, refreshLayout, list, pageIndex, pageSize);
        // An empty page keeps the index, so the next load-more asks for the same page.
        if (list != null && !list.isEmpty()) {
            pageIndex++;
        }
        if (!more) {
            // With pageSize 20, a page of 12 rows ends load-more.
            adapter.loadMoreEnd();
        }
    }

    protected void completeLoadDataError() {
        if (!requests.landed()) {
            refresh();
            return;
        }
        // A failed first page only stops the spinner; a failed later page shows the adapter's
        // load-more failure row.
        ListPaging.fail(adapter, refreshLayout, pageIndex);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
