/*
 * Hosts a web page in a fragment, with the same WebViewInter defaults as the activity version. The
 * WebViewManager is built only in init, from the fragment's activity and rootView, with the
 * progress bar turned on, so a subclass must call init before pause, resume or destroy reach this
 * class. Key and back handling are plain methods rather than framework callbacks, so the host
 * activity has to forward them. backPress is left for the subclass to define.
 */
package com.rallerel.frame.base;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.rallerel.frame.R;
import com.rallerel.frame.inter.WebViewInter;
import com.rallerel.frame.utils.WebViewManager;

import java.util.regex.Pattern;

/**
 * WebView Fragment类
 * @use init,backPress,getLayoutId,getFillParent,getURL
 * @see BaseWebActivity
 */
public abstract class BaseWebFragment extends BaseFragment implements WebViewInter {
    /**
     * Null until init runs; onPause, onResume, onDestroy, onKeyDown and onBackPressed all
     * dereference it and throw if it is still null.
     */
    public WebViewManager webViewManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void init() {
        // activity and rootView are passed as they stand when init is called, and the progress bar
        // is switched on right after creation.
        webViewManager = new WebViewManager(activity, rootView, this);
        webViewManager.setShowProgressBar(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        webViewManager.pauseVideo();
    }

    @Override
    public void onResume() {
        super.onResume();
        webViewManager.resumeVideo();
    }

    /**
     * Not a framework callback: it returns whatever the manager reports, and runs only if the host
     * forwards the event.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return webViewManager.onKeyDown(keyCode, event);
    }

    public void onBackPressed() {
        webViewManager.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        webViewManager.onDestroy();
    }

    /**
     * WebView外层需要是RelativeLayout
     *  <RelativeLayout
     *      android:id="@+id/fill_parent"
     *      xmlns:android="http://schemas.android.com/apk/res/android"
     *      android:clickable="true"
     *      android:focusableInTouchMode="true"
     *      android:layout_width="fill_parent"
     *      android:layout_height="fill_parent" >
     *      <WebView
     *          android:id="@+id/webview"
     *          android:layout_width="fill_parent"
     *          android:layout_height="fill_parent"
     *          android:background="@android:color/transparent" />
     *      <ProgressBar
     *          android:id="@+id/progressBar"
     *          style="?android:attr/progressBarStyleHorizontal"
     *          android:layout_width="fill_parent"
     *          android:layout_height="wrap_content"
     *          android:layout_alignParentTop="true"
     *          android:layout_marginBottom="-7dp"
     *          android:layout_marginTop="-3dp"
     *          android:progressDrawable="@drawable/progress_webview"
     *          android:visibility="invisible" />
     *  </RelativeLayout>
     * @return R.layout.frame_webview
     */
    @Override
    public int getLayoutId() {
        // Unlike the activity version, this method is not abstract and returns 0 unless a subclass
        // overrides it.
        return 0;
    }

    /**
     * RelativeLayout的id
     * @return R.id.fill_parent
     */
    @Override
    public abstract RelativeLayout getFillParent();

    /**
     * 初始化需要的url
     * @return
     */
    @Override
    public abstract String getURL();

    @Override
    public abstract void backPress();

    /**
     * 可重写部分方法
     */
    @Override
    public void toggledFullSreen(boolean isFullScreen) {
    }

    @Override
    public boolean isShowDefaultVideoPoster() {
        return true;
    }

    @Override
    public int getVideoPosterBitmapRes() {
        return R.drawable.img_play_default;
    }

    @Override
    public boolean isShowLog() {
        return false;
    }

    @Override
    public boolean isPlayVideo() {
        return false;
    }

    @Override
    public void receivedTitle(String title) {
    }

    @Override
    public boolean isCanUseCache() {
        return false;
    }

    @Override
    public void downloadFile(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
    }

    @Override
    public boolean isTitleLegal(String title) {
        return !(title.startsWith("http") || title.startsWith("www") || title.contains("无法打开") ||
                title.endsWith(".com") || Pattern.matches("([a-zA-Z]|\\.|\\s)+", title));
    }

    @Override
    public boolean isShowEmptyView() {
        return true;
    }

    @Override
    public boolean isCanCopy() {
        return false;
    }

    @Override
    public void handleBeforeLoadUrl(WebView webView) {

    }

}
