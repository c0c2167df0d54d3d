/*
 * Sets the pull, release and refreshing prompt texts and shows or hides the loading icon.
 */
package com.rallerel.frame.plugin.pulltorefresh;

/**
 * 下拉刷新/上拉加载提示的文字和加载图标
 */
public interface ILoadingLayout {

    void setPullLabel(CharSequence label);

    void setReleaseLabel(CharSequence label);

    void setRefreshingLabel(CharSequence label);

    void setLoadingDrawableVisible(boolean visible);
}
