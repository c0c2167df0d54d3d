/*
 * A WebView that gives page scripts an object named _VideoEnabledWebView, whose notifyVideoEnd
 * call ends the full-screen video view. When a chrome client of the video-enabled type is set, the
 * view keeps it, and the script call reaches that client's onHideCustomView.
 */
package com.rallerel.frame.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 可全屏播放视频的WebView：页面的脚本通过 _VideoEnabledWebView.notifyVideoEnd() 通知视频结束，
 * VideoEnabledWebChromeClient 据此退出全屏
 */
public class VideoEnabledWebView extends WebView {

    private VideoEnabledWebChromeClient videoEnabledWebChromeClient;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public VideoEnabledWebView(Context context) {
        super(context);
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void notifyVideoEnd() {
                // JavaScript interface methods run on a background thread, so the view work is
                // posted to the main looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (videoEnabledWebChromeClient != null) {
                            videoEnabledWebChromeClient.onHideCustomView();
                        }
                    }
                });
            }
        }, "_VideoEnabledWebView");
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        // Other client types are still set on the WebView, but the stored video client is left as
        // it was.
        if (client instanceof VideoEnabledWebChromeClient) {
            videoEnabledWebChromeClient = (VideoEnabledWebChromeClient) client;
        }
        super.setWebChromeClient(client);
    }
}
