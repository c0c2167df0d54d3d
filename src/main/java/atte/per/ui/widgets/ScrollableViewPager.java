/*
 * Pager whose swiping can be switched off: while scrollable is false, both touch hooks return
 * false, so it neither intercepts nor consumes touches, and its children still receive them.
 */
package atte.per.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 会根据你给的bool值是否可以滑动
 */

public class ScrollableViewPager extends NoPreloadViewPager {
    public ScrollableViewPager(Context context) {
        super(context);
    }

    public ScrollableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts false, so swiping stays off until setScrollable(true) is called.
     */
    private boolean scrollable=false;

    public void setScrollable(boolean b){
        scrollable=b;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(!scrollable){
            return false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if(!scrollable){
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }

}
