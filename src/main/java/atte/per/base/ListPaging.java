package atte.per.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import atte.per.personalattendance.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * The paged list that BaseListActivity and BaseListFragment share: pull to refresh, load more at
 * the end, an empty view. Page indexes start at 0.
 */
final class ListPaging {

    /**
     * A page shorter than this ends the list.
     */
    static final int PAGE_SIZE = 20;

    private ListPaging() {
    }

    /** Wires the list and returns its empty view, which shows emptyTip below any header. */
    static View setUp(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager,
                      final BaseQuickAdapter adapter, SwipeRefreshLayout refreshLayout,
                      SwipeRefreshLayout.OnRefreshListener refreshListener,
                      BaseQuickAdapter.RequestLoadMoreListener loadMoreListener, String emptyTip) {
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(refreshListener);
        }
        // Load more stays on only when a listener is given.
        if (loadMoreListener != null) {
            adapter.setOnLoadMoreListener(loadMoreListener, recyclerView);
        } else {
            adapter.setEnableLoadMore(false);
        }
        View vEmpty = View.inflate(recyclerView.getContext(), R.layout.view_empty, null);
        ((TextView) vEmpty.findViewById(R.id.tvEmpty)).setText(emptyTip);
        adapter.setEmptyView(vEmpty);
        adapter.setHeaderAndEmpty(true);
        return vEmpty;
    }

    /**
     * Shows a loaded page: the first replaces the rows, a later one adds to them. Returns whether
     * more pages may follow, which a page shorter than pageSize denies.
     */
    static boolean complete(BaseQuickAdapter adapter, SwipeRefreshLayout refreshLayout,
                            List list, int pageIndex, int pageSize) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        // The first page replaces the rows even when it is null or empty, which clears them and
        // shows the empty view.
        if (pageIndex == 0) {
            adapter.setNewData(list);
        } else if (list != null) {
            adapter.addData(list);
        }
        // Ends the footer's loading state before the caller may mark the end of the list.
        adapter.loadMoreComplete();
        // With pageSize 20, a page of 20 lets another be asked for; 7 or null ends the list. A
        // last page of exactly 20 costs one more, empty request.
        return list != null && list.size() >= pageSize;
    }

    static void fail(BaseQuickAdapter adapter, SwipeRefreshLayout refreshLayout, int pageIndex) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        // Page 0 has no load-more footer to show the failure in.
        if (pageIndex > 0) {
            adapter.loadMoreFail();
        }
    }

    /**
     * One page on its way at a time; a refresh meanwhile drops that page and asks for the first
     * page again, so overlapping refreshes show each record once and the latest wins.
     */
    static final class Requests {
        private boolean loading;
        private boolean refreshAgain;

        /** Whether to ask for a page now: not while one is on its way, which a refresh drops. */
        boolean ask(boolean refresh) {
            if (refresh) {
                // Remembers whether this refresh found a page on its way; a refresh with nothing
                // pending clears the mark.
                refreshAgain = loading;
            }
            // The caller waits. When the pending page lands, landed tells it to refresh.
            if (loading) {
                return false;
            }
            loading = true;
            return true;
        }

        /** Whether the page that came is shown: not if a refresh came after it was asked for. */
        boolean landed() {
            // Frees the slot whatever the answer, so the refresh the caller then starts is
            // granted: ask(true) now finds loading false and clears refreshAgain.
            loading = false;
            return !refreshAgain;
        }
    }
}
