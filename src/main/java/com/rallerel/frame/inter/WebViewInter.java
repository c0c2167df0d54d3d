/*
 * Declares what an implementer gives a WebView host: container layout, URL and layout id, flags
 * for copying, caching, video, empty view and logging, and hooks for titles, back presses,
 * full-screen changes and downloads.
 */
package com.rallerel.frame.inter;

import android.webkit.WebView;
import android.widget.RelativeLayout;

/**
 * WebView接口
 */
public interface WebViewInter {

    RelativeLayout getFillParent();

    String getURL();

    int getLayoutId();

    /**
     * Receives the WebView itself, so implementers can configure it directly.
     */
    void handleBeforeLoadUrl(WebView rootView);

    boolean isCanCopy();

    boolean isCanUseCache();

    boolean isPlayVideo();

    /**
     * 是否显示空布局
     */
    boolean isShowEmptyView();

    /**
     * 是否显示日志
     */
    boolean isShowLog();

    /**
     * 是否显示默认视频封面
     */
    boolean isShowDefaultVideoPoster();

    /**
     * 获取视频封面 isShowDefaultVideoPoster()返回true 有效
     */
    int getVideoPosterBitmapRes();

    /**
     * 标题是否合法
     */
    boolean isTitleLegal(String title);

    /**
     * 收到标题
     */
    void receivedTitle(String title);

    /**
     * 处理返回
     */
    void backPress();

    /**
     * 处理全屏
     */
    void toggledFullSreen(boolean fullscreen);

    /**
     * 下载数据
     */
    void downloadFile(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}
