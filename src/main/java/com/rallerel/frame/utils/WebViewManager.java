/*
 * Shows a web page inside a container supplied by a WebViewInter callback object, and builds a
 * brand-new VideoEnabledWebView for each fresh load, stacked with an error overlay and a progress
 * bar. The constructor prepares the overlay and the status bar spacer, then calls load, which
 * calls reset to build and configure the WebView before loading the URL. The shared WebViewClient
 * and the inner chrome client update the flags errorUrl, receivedErrorUrl, isLoadError,
 * lastFinishedUrl and isHaveLoadUrlSuc. These flags decide when the overlay shows or hides and
 * whether a retry reloads the page or rebuilds the WebView. The host activity forwards back and
 * key events, video pause and resume, and destruction through the public methods.
 */
package com.rallerel.frame.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.frame.R;
import com.rallerel.frame.app.BaseApplication;
import com.rallerel.frame.inter.WebViewInter;
import com.rallerel.frame.widgets.VideoEnabledWebChromeClient;
import com.rallerel.frame.widgets.VideoEnabledWebView;

import java.lang.reflect.InvocationTargetException;

public class WebViewManager {
    private static final String TAG = "WEBVIEW";
    protected VideoEnabledWebView webView;
    private AudioManager mAudioManager;
    private MyWebChromeClient myWebChromeClient;
    private Activity activity;
    private WebViewInter webViewInter;
    /**
     * Set by receivedError and cleared only by a tap on the error overlay; while it is non-empty,
     * onPageFinished leaves the overlay visible.
     */
    private String receivedErrorUrl;
    /**
     * Set on a main-page error and cleared by reset; while it is non-empty, onPageFinished does
     * not mark the load as a success.
     */
    private String errorUrl;
    /**
     * URL that last reached 100 percent with no error; onPageStarted and onProgressChanged skip
     * their work while the current URL equals it.
     */
    private String lastFinishedUrl;
    /**
     * Set by receivedError; cleared when a page other than lastFinishedUrl starts; while true, a
     * page reaching 100 percent is not recorded as finished.
     */
    private boolean isLoadError;
    private Bitmap defaultPlayBitmap;
    private String url;
    private WebSettings ws = null;
    /**
     * True once a page has finished with no recorded error since the last reset; decides whether
     * an overlay tap reloads the page or rebuilds the WebView.
     */
    private boolean isHaveLoadUrlSuc = false;
    private View rootView;
    private LinearLayout vStatusbar;
    private View vNavigation;
    private WebViewProgressBarUtils progressBarUtils;
    private View emptView;
    private TextView emptViewTitle;
    private TextView emptViewTip;
    /**
     * Container from getFillParent; reset empties it and adds the WebView, the overlay and the
     * progress bar holder in that order, so later children draw on top.
     */
    private RelativeLayout parent;
    private boolean showProgressBar = true;
    private ProgressBar progressBar;

    /**
     * The overlay and the progress bar must exist before load runs, because reset adds both of
     * them to the container.
     */
    public WebViewManager(Activity activity, View rootView, WebViewInter webViewInter) {
        this.activity = activity;
        this.rootView = rootView;
        this.webViewInter = webViewInter;
        emptView = View.inflate(BaseApplication.getContext(), R.layout.view_web_empty, null);
        emptViewTitle = emptView.findViewById(R.id.tvTitle);
        emptViewTip = emptView.findViewById(R.id.tvTip);
        vNavigation = rootView.findViewById(R.id.vNavigation);
        vStatusbar = rootView.findViewById(R.id.vStatusbar);
        if (vStatusbar != null) {
            // From KitKat on, the spacer takes the status bar height, and a reported height of 0
            // leaves its layout height unchanged; below KitKat the spacer is hidden.
            if (canShowCustomStatusBar()) {
                int barHeight = AppUtils.getStatusBarHeight(activity);
                if (barHeight != 0) {
                    vStatusbar.getLayoutParams().height = barHeight;
                }
            } else {
                vStatusbar.setVisibility(View.GONE);
            }
        }
        emptView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                receivedErrorUrl = null;
                // Taps less than 1000 ms after the last handled tap are ignored;
                // lastEmptyClickTime is static, so every manager instance shares this interval.
                if (System.currentTimeMillis() - lastEmptyClickTime >= 1000) {
                    // After a clean finish, the current WebView is reloaded; otherwise the URL is
                    // read before reset destroys the WebView and is then loaded in the fresh one.
                    if (isHaveLoadUrlSuc) {
                        webView.reload();
                    } else {
                        String loadUrl = webView.getUrl();
                        reset();
                        webView.loadUrl(loadUrl);
                    }
                    lastEmptyClickTime = System.currentTimeMillis();
                }
            }
        });
        emptView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        View view = View.inflate(BaseApplication.getContext(), R.layout.view_web_progressbar, null);
        progressBar = view.findViewById(R.id.progressBar);
        progressBar.setMax(100);

        // load runs reset and then loadUrl, so the WebView exists once the constructor returns.
        load(webViewInter.getFillParent(), webViewInter.getURL());
        mAudioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // The poster bitmap is loaded only when enabled; otherwise getDefaultVideoPoster falls
        // back to the superclass.
        if (webViewInter.isShowDefaultVideoPoster()) {
            defaultPlayBitmap = BitmapUtils.getBitmap(activity, webViewInter.getVideoPosterBitmapRes());
        }
    }

    /**
     * Stores the start URL used by openNew and onBackPressed, builds a new WebView through reset,
     * and lets the host adjust it before the first loadUrl.
     */
    private void load(RelativeLayout fillParent, String url) {
        this.url = url;
        log("URL--->" + url);
        parent = fillParent;
        reset();
        webViewInter.handleBeforeLoadUrl(webView);
        webView.loadUrl(url);
    }

    /**
     * Reloads the stored start URL in a brand-new WebView, so the history of the old one is gone.
     */
    public void openNew() {
        parent.removeAllViews();
        load(parent, url);
    }


    private static long lastEmptyClickTime;

    private boolean canShowCustomStatusBar() {
        return AppUtils.getSystemVersion() >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * 重置webview
     */
    private void reset() {
        // Clears the error state so the next page can count as a success; receivedErrorUrl is left
        // as it is.
        errorUrl = null;
        isHaveLoadUrlSuc = false;
        // On the first call no WebView exists yet; after that, the old one is detached from the
        // container before it is destroyed.
        if (webView != null) {
            parent.removeView(webView);
            webView.destroy();
        }
        webView = new VideoEnabledWebView(activity);
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Colour 0 is fully transparent, so the container background shows through until the page
        // paints.
        webView.setBackgroundColor(0);
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                webViewInter.downloadFile(url, userAgent, contentDisposition, mimetype, contentLength);
            }
        });
        ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setAllowFileAccess(true);
        ws.setLoadWithOverviewMode(true);
        ws.setSupportZoom(false);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        ws.setDefaultTextEncodingName("UTF-8");
        ws.setRenderPriority(WebSettings.RenderPriority.HIGH);
        ws.setNeedInitialFocus(true);
        ws.setBlockNetworkImage(false);
        ws.setBlockNetworkLoads(false);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setPluginState(WebSettings.PluginState.ON);

        ViewGroup videoView = rootView.findViewById(R.id.videoLayout);
        View loadingView = View.inflate(BaseApplication.getContext(), R.layout.view_loading_video, null);

        // Every WebView this manager creates shares the one webViewClient instance; a new chrome
        // client is made for each, tied to rootView's videoLayout and a freshly inflated loading
        // view.
        webView.setWebViewClient(webViewClient);
        myWebChromeClient = new MyWebChromeClient(videoView, loadingView, webView);
        webView.setWebChromeClient(myWebChromeClient);

        myWebChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
            @Override
            public void toggledFullscreen(boolean fullscreen) {
                toggleFullscreen(fullscreen);
            }
        });
        // Needs ws, which is assigned above from this WebView's settings.
        setCacheSetting();

        // Returning true consumes the long press, so the WebView's own long-press handling does
        // not run while copying is disallowed.
        if (!webViewInter.isCanCopy()) {
            webView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
        }
        // The order of the children sets the drawing order: the WebView at the bottom, the overlay
        // above it and the progress bar holder on top.
        parent.removeAllViews();
        parent.addView(webView);
        parent.addView(emptView);
        parent.addView((View) progressBar.getParent());

        // Each reset makes a new helper, which resets the shared bar's maximum to its own scale
        // and starts its own timer.
        progressBarUtils = WebViewProgressBarUtils.newInstant(progressBar);

    }

    /**
     * Entering fullscreen hides the navigation and status bar views, forces landscape, sets the
     * fullscreen and keep-screen-on flags and calls setVertualKeyboardStatus with false; leaving
     * reverses each step and forces portrait.
     */
    public void toggleFullscreen(boolean fullscreen) {
        if (vNavigation != null)
            vNavigation.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
        if (vStatusbar != null && canShowCustomStatusBar())
            vStatusbar.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
        webViewInter.toggledFullSreen(fullscreen);
        if (fullscreen) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            // OR adds the two flags and keeps any other window flags; the AND with the complement
            // below clears only these two.
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            activity.getWindow().setAttributes(attrs);
            AppUtils.setVertualKeyboardStatus(activity, false);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            activity.getWindow().setAttributes(attrs);
            AppUtils.setVertualKeyboardStatus(activity, true);
        }
    }


    /**
     * 获取缓存mode
     */
    private void getCacheMode() {
        // Caching allowed gives LOAD_DEFAULT when connected and LOAD_CACHE_ELSE_NETWORK when
        // offline; otherwise LOAD_NO_CACHE. Connectivity is read once, when reset builds the
        // WebView.
        if (webViewInter.isCanUseCache()) {
            if (NetUtils.isConnected(activity)) {
                // 根据cache-control决定是否从网络上取数据
                ws.setCacheMode(WebSettings.LOAD_DEFAULT);
            } else {
                // 没网，则从本地获取，即离线加载
                ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }
        } else {
            ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
    }

    private void setCacheSetting() {
        getCacheMode();
        ws.setDomStorageEnabled(true);
        ws.setDatabaseEnabled(true);
        ws.setAppCacheEnabled(true);
    }

    /**
     * Only URLs that start with http count. The error is recorded in every flag, lastFinishedUrl
     * is cleared so progress for the same URL is handled again, and the overlay is shown.
     */
    private void receivedError(String url) {
        if (url.startsWith("http") || url.startsWith("https")) {
            log("receivedError=" + url);
            errorUrl = url;
            isLoadError = true;
            lastFinishedUrl = null;
            receivedErrorUrl = url;
            showEmptyView();
        }
    }

    private WebViewClient webViewClient = new WebViewClient() {
        // Returning true always stops the WebView's own navigation: http and https links are
        // loaded explicitly in this WebView, and every other scheme is dropped.
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            if (url.startsWith("http") || url.startsWith("https")) {
                webView.loadUrl(url);
            }
            return true;
        }

        // Any SSL error cancels that load instead of proceeding.
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }

        // Acts only below Android 6.0 (M); from M on, the request-based overload handles the
        // error. view.getUrl(), not failingUrl, is the URL marked as failed.
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            log("onReceivedError>>> 6.0以下");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if (view.getUrl() != null)
                    receivedError(view.getUrl());
            }
        }

        // Only main-frame failures count; a failing subresource, such as an image, leaves the page
        // as it is.
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            log("onReceivedError>>> 6.0以上");
            if (request.isForMainFrame() && view.getUrl() != null)
                receivedError(view.getUrl());
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            log("onPageFinished=" + url);
            // Example: a load fails, and a tap clears receivedErrorUrl and rebuilds through reset,
            // which clears errorUrl; when the new page finishes, the overlay hides and the load
            // counts as a success.
            if (view.getUrl() != null) {
                if (TextUtils.isEmpty(errorUrl))
                    isHaveLoadUrlSuc = true;

                if (TextUtils.isEmpty(receivedErrorUrl) && emptView.getVisibility() == View.VISIBLE)
                    emptView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            log("onPageStarted=" + url);
            // Starting any URL other than the last clean finish clears isLoadError, so this load
            // can be recorded when it reaches 100 percent.
            if (view.getUrl() != null && !view.getUrl().equals(lastFinishedUrl)) {
                isLoadError = false;
            }
        }
    };

    /**
     * Chrome client that reads and writes the manager's state: it answers geolocation prompts,
     * turns JS alerts into toasts, supplies the video poster, drives the progress helper and
     * forwards titles.
     */
    class MyWebChromeClient extends VideoEnabledWebChromeClient {
        public MyWebChromeClient(ViewGroup activityVideoView, View loadingView, VideoEnabledWebView webView) {
            super(activityVideoView, loadingView, webView);
        }

        /**
         * A finishing activity cannot show a dialog, so access is denied at once; otherwise the
         * user chooses, and cancelling the dialog also denies. The last argument, false, means the
         * choice is not retained.
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // 这是一个让JS获得操作地理定位权限的函数
            if (activity.isFinishing()) {
                callback.invoke(origin, false, false);
            } else {
                new AlertDialog.Builder(activity)
                        .setMessage(origin + " 请求获取您的位置信息")
                        .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, true, false);
                            }
                        })
                        .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, false, false);
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                callback.invoke(origin, false, false);
                            }
                        })
                        .show();
            }
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        /**
         * The alert text appears as a toast and the JsResult is cancelled at once, so the page's
         * alert call returns with no dialog; returning true marks the alert as handled.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            ToastUtils.show(message);
            result.cancel();
            return true;
        }

        @Override
        public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
            super.onShowCustomView(view, requestedOrientation, callback);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
        }

        @Override
        public View getVideoLoadingProgressView() {
            return super.getVideoLoadingProgressView();
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            if (webViewInter.isShowDefaultVideoPoster() && defaultPlayBitmap != null) {
                return defaultPlayBitmap;
            } else {
                return super.getDefaultVideoPoster();
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            log(newProgress + "%   " + view.getUrl());
            // Events for the URL already recorded as finished are skipped, so they do not restart
            // the bar. The 100 percent event still reaches the bar, because this check runs before
            // lastFinishedUrl is assigned.
            if (view.getUrl() != null && !view.getUrl().equals(lastFinishedUrl)) {
                if (newProgress == 100) {
                    if (!isLoadError)
                        lastFinishedUrl = view.getUrl();
                }
                // With the bar turned off, the first event releases and clears the helper, and no
                // later event reaches it until reset makes a new one.
                if (progressBarUtils != null) {
                    if (showProgressBar) {
                        progressBarUtils.update(newProgress, view.getUrl());
                    } else {
                        progressBarUtils.release();
                        progressBarUtils = null;
                    }
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The host decides which titles to accept.
            if (webViewInter.isTitleLegal(title))
                webViewInter.receivedTitle(title);
        }
    }

    /**
     * Once setEmptyText has run, its texts replace the built-in ones for every later error.
     */
    private boolean isSetEmptyText;
    private String emptyTitleText;
    private String emptySubTitleText;

    /**
     * Does nothing unless the host enables the overlay; the built-in wording depends on whether
     * NetUtils reports a connection at the time of the error.
     */
    public void showEmptyView() {
        if (webViewInter.isShowEmptyView()) {
            if (!isSetEmptyText) {
                if (NetUtils.isConnected(activity)) {
                    emptViewTitle.setText("无法打开网页");
                    emptViewTip.setText("点击空白位置刷新、检查网络是否正常");
                } else {
                    emptViewTitle.setText("Wi-Fi和移动数据已断开");
                    emptViewTip.setText("请连接网络后，点击空白位置刷新");
                }
            } else {
                emptViewTitle.setText(emptyTitleText);
                emptViewTip.setText(emptySubTitleText);
            }
            emptView.setVisibility(View.VISIBLE);
        }
    }

    public void setEmptyText(String title, String subTitle) {
        isSetEmptyText = true;
        emptyTitleText = title;
        emptySubTitleText = subTitle;
    }


    /**
     * Detaches the WebView from its parent before destroying it; reset() destroys earlier ones.
     */
    public void onDestroy() {
        ((ViewGroup) webView.getParent()).removeView(webView);
        webView.destroy();
        // Stops the helper's timer; the recycled poster is cleared, so getDefaultVideoPoster falls
        // back to the superclass afterwards.
        if (progressBarUtils != null)
            progressBarUtils.release();
        if (defaultPlayBitmap != null) {
            defaultPlayBitmap.recycle();
            defaultPlayBitmap = null;
        }
    }

    /**
     * Output appears only when the host enables logging.
     */
    private void log(String value) {
        if (webViewInter.isShowLog())
            LogUtils.e(TAG, value);
    }

    //pause video
    public void pauseVideo() {
        // pauseTimers is process-wide, so it pauses JavaScript timers in every WebView. onPause is
        // then looked up by name and called; any reflective failure is printed, and the timers
        // stay paused.
        webView.pauseTimers();
        try {
            webView.getClass().getMethod("onPause").invoke(webView, (Object[]) null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    //resume video
    public void resumeVideo() {
        webView.resumeTimers();

        try {
            // Mirrors pauseVideo: timers resume first, then onResume runs by reflection, and
            // failures are only printed.
            webView.getClass().getMethod("onResume").invoke(webView, (Object[]) null);

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

    }

    public void onBackPressed() {
        // Nothing more happens if the chrome client consumed the key (for example to leave
        // fullscreen video). Goes back in history if there is history and the current page is not
        // the start URL. Otherwise the host gets the back press.
        if (myWebChromeClient.onBackPressed()) {
            return;
        }
        // At the start URL, the host gets the back press even when history exists. Example: start
        // at A, follow links to B and back to A; canGoBack is true, but the URL equals url, so
        // backPress runs.
        if (webView.canGoBack() && !url.equals(webView.getUrl())) {
            webView.goBack();
        } else {
            webViewInter.backPress();
        }
    }

    /**
     * Each volume key moves the music stream by one step and shows the system volume UI. True is
     * returned for every key code, so the caller treats all keys as consumed.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                //降低音量
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) - 1, AudioManager.FLAG_SHOW_UI);
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                //添加音量
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) + 1, AudioManager.FLAG_SHOW_UI); //调整音量
                break;
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                break;
        }
        return true;
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * Read on each progress event; false makes the next event release the helper for the current
     * WebView.
     */
    public void setShowProgressBar(boolean showProgressBar) {
        this.showProgressBar = showProgressBar;
    }
}
