/*
 * A vertical container that stacks a header prompt, the inner refreshable view and a footer
 * prompt, and inspects touches on their way to the children. dispatchTouchEvent records where the
 * finger went down. As a drag grows, it shows the header or footer when the subclass reports the
 * inner view at its start or end. On release it either starts a refresh and calls the listener, or
 * hides the prompts. The refreshing flag blocks new pulls until onRefreshComplete clears it, so
 * the listener's owner must call that when loading ends.
 */
package com.rallerel.frame.plugin.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Arrays;
import java.util.List;

/**
 * 下拉刷新、上拉加载的容器：包着一个可刷新的View，上下各有一个提示
 * <p>
 * A drag down from the top of the inner view (or up from its end) by a fifth of this view's
 * height calls the listener when the finger lifts; onRefreshComplete hides the prompt again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final LoadingLayout header;
    private final LoadingLayout footer;
    private OnRefreshListener2<T> listener;
    /**
     * Y of the last ACTION_DOWN in this view's coordinates; every later delta is measured from it.
     */
    private float downY;
    /**
     * Set by a release that starts a refresh and cleared only by onRefreshComplete; while it is
     * set, touches are not examined.
     */
    private boolean refreshing;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = new LoadingLayout(context);
        footer = new LoadingLayout(context);
        // Made by the subclass before any child is added, then placed as the middle child between
        // the two prompts.
        refreshableView = createRefreshableView(context, attrs);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 gives the inner view whatever height the header and footer leave.
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the inner view shows its start, so a drag down means a refresh. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the inner view shows its end, so a drag up means loading more. */
    protected abstract boolean isReadyForPullEnd();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    /**
     * Also the path for a short release or a cancelled gesture, so the prompts are hidden in those
     * cases too.
     */
    public void onRefreshComplete() {
        refreshing = false;
        header.reset();
        footer.reset();
    }

    public ILoadingLayout getLoadingLayoutProxy() {
        return getLoadingLayoutProxy(true, true);
    }

    /** The header's (start) and/or the footer's (end) texts and loading sign, set together. */
    public ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        // Chooses the layouts the proxy passes each call to; with both flags false the list is
        // empty and every setter does nothing.
        final List<LoadingLayout> layouts = includeStart && includeEnd ? Arrays.asList(header, footer)
                : includeStart ? Arrays.asList(header) : includeEnd ? Arrays.asList(footer) : Arrays.<LoadingLayout>asList();
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence label) {
                for (LoadingLayout layout : layouts) {
                    layout.setPullLabel(label);
                }
            }

            @Override
            public void setReleaseLabel(CharSequence label) {
                for (LoadingLayout layout : layouts) {
                    layout.setReleaseLabel(label);
                }
            }

            @Override
            public void setRefreshingLabel(CharSequence label) {
                for (LoadingLayout layout : layouts) {
                    layout.setRefreshingLabel(label);
                }
            }

            @Override
            public void setLoadingDrawableVisible(boolean visible) {
                for (LoadingLayout layout : layouts) {
                    layout.setLoadingDrawableVisible(visible);
                }
            }
        };
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With no listener, or while a refresh runs, gestures are not inspected here and only
        // reach the children.
        if (!refreshing && listener != null) {
            // dy > 0 means the finger moved down since ACTION_DOWN.
            float dy = ev.getY() - downY;
            // The threshold is a fifth of this view's height: in a 1000 px tall view, a drag of
            // more than 200 px is far enough.
            boolean farEnough = Math.abs(dy) > getHeight() / 5f;
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A drag down shows the header only while the inner view is at its start, and
                    // a drag up shows the footer only at its end; otherwise the child just
                    // scrolls.
                    if (dy > 0 && isReadyForPullStart()) {
                        header.pull(farEnough);
                    } else if (dy < 0 && isReadyForPullEnd()) {
                        footer.pull(farEnough);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // The flag is set before the listener call, so touches during the refresh are
                    // ignored even if the listener returns at once.
                    if (farEnough && dy > 0 && isReadyForPullStart()) {
                        refreshing = true;
                        header.refreshing();
                        listener.onPullDownToRefresh(this);
                    } else if (farEnough && dy < 0 && isReadyForPullEnd()) {
                        refreshing = true;
                        footer.refreshing();
                        listener.onPullUpToRefresh(this);
                    } else {
                        // A release short of the threshold, or away from that edge, hides any
                        // prompt that was shown.
                        onRefreshComplete();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    onRefreshComplete();
                    break;
                default:
                    break;
            }
        }
        // Reached in every case, so the inner view still gets the whole gesture and scrolls as
        // usual.
        return super.dispatchTouchEvent(ev);
    }
}
