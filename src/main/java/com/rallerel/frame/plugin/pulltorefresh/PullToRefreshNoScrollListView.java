/*
 * Wraps a ListView that measures to its full height in the pull-to-refresh container. Every row is
 * laid out and the list never scrolls itself, so it can sit inside a scrolling parent.
 */
package com.rallerel.frame.plugin.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 不滚动的ListView（高度包含全部行，用在ScrollView中）的下拉刷新容器
 */
public class PullToRefreshNoScrollListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshNoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // AT_MOST with Integer.MAX_VALUE >> 2 lets ListView sum the heights of all rows;
                // the shift keeps the size within the bits a MeasureSpec holds.
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
            }
        };
        listView.setId(android.R.id.list);
        return listView;
    }
}
