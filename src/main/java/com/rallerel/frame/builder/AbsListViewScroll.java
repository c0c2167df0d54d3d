/*
 * Watches an AbsListView's scrolling and tells a listener which way the content is moving, calling
 * scollUp or scollDown only when the direction flips. The builder collects the list view, listener
 * and pixel sensitivity; start installs the scroll listener, so setListView must come before it.
 * While the first visible row stays the same, direction comes from the top child's pixel offset.
 * When that row changes, direction comes from whether the first visible index grew.
 */
package com.rallerel.frame.builder;

import android.view.View;
import android.widget.AbsListView;

public class AbsListViewScroll {

    public static class AbsListViewScrollBuilder {


        private AbsListView listView;
        private OnScrollListener listener;
        /**
         * Together with mLastScrollY, this is the baseline each scroll event is compared with;
         * both change only after a significant move.
         */
        private int mPreviousFirstVisibleItem;
        private int mLastScrollY;
        /**
         * Left at 0, any pixel change counts as significant.
         */
        private int mScrollSensitivityPx;
        /**
         * Starts false, so a first downward move fires nothing; scollDown is reported only after a
         * scollUp.
         */
        private boolean lastIsUp = false;

        public AbsListViewScrollBuilder setListView(AbsListView listView) {
            this.listView = listView;
            return this;
        }

        public AbsListViewScrollBuilder setListener(OnScrollListener listener) {
            this.listener = listener;
            return this;
        }

        public AbsListViewScrollBuilder setSensitivity(int px) {
            this.mScrollSensitivityPx = px;
            return this;
        }

        public void start() {

            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // An empty list has no rows to measure, so the event is ignored.
                    if (totalItemCount == 0) {
                        return;
                    }

                    final int newScrollY = getTopItemScrollY();
                    // With a sensitivity of 10, going from 0 to -15 is a delta of 15 and counts.
                    // Since the baseline stays put until then, small moves add up until they pass
                    // the threshold.
                    final boolean isSignificantDelta = Math.abs(mLastScrollY - newScrollY) > mScrollSensitivityPx;

                    if (isSignificantDelta) {
                        if (isSameRow(firstVisibleItem)) {
                            // When the top row's top drops from 0 to -15, mLastScrollY >
                            // newScrollY and isUp is true.
                            doAnim(mLastScrollY > newScrollY);
                            mLastScrollY = newScrollY;
                        } else {
                            // isUp is true when the first visible index grew, for example from 2
                            // to 4.
                            doAnim(firstVisibleItem > mPreviousFirstVisibleItem);

                            // Takes the new top row's offset as the baseline, because offsets of
                            // different rows can't be compared.
                            mLastScrollY = getTopItemScrollY();
                            mPreviousFirstVisibleItem = firstVisibleItem;
                        }
                    }
                }
            });

        }

        private void doAnim(boolean isUp) {
            if (lastIsUp != isUp) {
                if (listener != null) {
                    if (isUp) {
                        listener.scollUp();
                    } else {
                        listener.scollDown();
                    }
                }
                lastIsUp = isUp;
            }
        }


        /**
         * Returns 0 when there is no list view or no child yet.
         */
        private int getTopItemScrollY() {
            if (listView == null || listView.getChildAt(0) == null) {
                return 0;
            }
            View topChild = listView.getChildAt(0);
            return topChild.getTop();
        }

        private boolean isSameRow(int firstVisibleItem) {
            return firstVisibleItem == mPreviousFirstVisibleItem;
        }

    }

    public interface OnScrollListener {
        void scollUp();

        void scollDown();
    }


    public static AbsListViewScrollBuilder builder() {
        return new AbsListViewScrollBuilder();
    }

}
