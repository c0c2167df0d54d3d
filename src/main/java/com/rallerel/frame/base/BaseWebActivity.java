/*
 * Hosts a web page in a swipe-back activity. After setting the subclass layout, it hands the root
 * view and itself to a WebViewManager, which uses this class's WebViewInter answers for the
 * layout, container, URL and behaviour flags. Lifecycle, key and back events are forwarded to the
 * manager. backPress, reached through the interface, closes the activity with a slide animation.
 * Most interface methods here are defaults a subclass can override, while getLayoutId,
 * getFillParent and getURL must be supplied.
 */
package com.rallerel.frame.base;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.rallerel.frame.R;
import com.rallerel.frame.inter.WebViewInter;
import com.rallerel.frame.plugin.swipeback.app.BaseSwipeBackActivity;
import com.rallerel.frame.utils.AppUtils;
import com.rallerel.frame.utils.WebViewManager;

import java.util.regex.Pattern;

/**
 * WebView基类
 * @use webViewManager,getLayoutId,getFillParent,getURL
 * @see BaseWebFragment
 */
public abstract class BaseWebActivity extends BaseSwipeBackActivity implements WebViewInter {
    protected WebViewManager webViewManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Created after setContentView, so the root view passed in already holds the inflated
        // layout.
        webViewManager = new WebViewManager(this, AppUtils.getActivityRootView(BaseWebActivity.this), this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        webViewManager.pauseVideo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webViewManager.resumeVideo();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The manager's return value decides whether the key was consumed; super.onKeyDown is
        // never called here.
        return webViewManager.onKeyDown(keyCode,event);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so leaving the page is up to the manager; this
        // activity closes only through finish, for example via backPress.
        webViewManager.onBackPressed();
    }

    @Override
    public void backPress() {
        finish();
    }

    @Override
    protected void onDestroy() {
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
    public abstract int getLayoutId();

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
    public void finish() {
        super.finish();
        // Set right after super.finish so that the closing transition uses these slide animations.
        overridePendingTransition(R.anim.slide_finsh_in, R.anim.slide_finsh_out);
    }

    @Override
    protected int getVertualKeyboardBgColor() {
        // While video playback is on, 0 is passed instead of the parent's colour; with the default
        // isPlayVideo of false, the parent value is always used.
        return isPlayVideo() ? 0 : super.getVertualKeyboardBgColor();
    }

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
        // A title is rejected when it starts with http or www, contains 无法打开, ends in .com, or
        // consists only of ASCII letters, dots and whitespace. Example: Example Page matches the
        // letters-and-spaces pattern and is rejected, while 新闻 News passes because of its Chinese
        // characters. A null title throws.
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
