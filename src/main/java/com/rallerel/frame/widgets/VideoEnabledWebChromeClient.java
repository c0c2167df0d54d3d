package com.rallerel.frame.widgets;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.rallerel.frame.utils.LogUtils;

/**
 * This class serves as a WebChromeClient to be set to a WebView, allowing it to play video.
 *
 * Important notes:
 * - The invoking activity must call VideoEnabledWebChromeClient's method onBackPressed
 */
public class VideoEnabledWebChromeClient extends WebChromeClient implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    private View loadingView;
    private VideoEnabledWebView webView;

    private boolean isVideoFullscreen;  // Indicates if the video is being displayed using a custom view (typically full-screen)
    private FrameLayout videoViewContainer;
    private CustomViewCallback videoViewCallback;

    private ToggledFullscreenCallback toggledFullscreenCallback;

    private ViewGroup activityVideoView;


    /**
     * Leaves every view null, so getVideoLoadingProgressView falls back to the default view and
     * onShowCustomView needs the three-argument constructor.
     */
    public VideoEnabledWebChromeClient() {

    }

    public VideoEnabledWebChromeClient(final ViewGroup activityVideoView,final View loadingView, VideoEnabledWebView webView) {
        this.activityVideoView = activityVideoView;
        this.loadingView = loadingView;
        this.webView = webView;
        this.isVideoFullscreen = false;
    }

    public boolean isVideoFullscreen() {
        return this.isVideoFullscreen;
    }

    public void setOnToggledFullscreen(ToggledFullscreenCallback callback) {
        this.toggledFullscreenCallback = callback;
    }

    /**
     * Notifies the class that the back key has been pressed by the user.
     * This must be called from the Activity's onBackPressed(), and if it returns false, the activity itself should handle it. Otherwise don't do anything.
     *
     * @return Returns true if the event was handled here, or false if it was not (i.e.: request to close the activity).
     */
    public boolean onBackPressed() {
        // Back is consumed only while a custom view is shown; it closes that view instead of the
        // activity.
        if (this.isVideoFullscreen) {
            this.onHideCustomView();
            return true;
        } else {
            return false;
        }
    }


    // Video will start loading
    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        Log.e("Log","onShowCustomView>>>>>>>>>>>>1111");
        // Only FrameLayout custom views are handled; any other view is ignored, with no state
        // change and no callback.
        if (view instanceof FrameLayout){
            // A video wants to be shown
            FrameLayout frameLayout = (FrameLayout) view;
            View focusedChild = frameLayout.getFocusedChild();

            // Save video related variables
            this.isVideoFullscreen = true;
            // Kept so onHideCustomView can remove this exact container and answer the saved
            // callback.
            this.videoViewContainer = frameLayout;
            this.videoViewCallback = callback;

            Log.e("Log",">>>>"+view.toString());
            Log.e("Log",">>>>"+focusedChild);
            // Add the custom frame layout (with the video) to the video container, set to full screen
            this.activityVideoView.addView(this.videoViewContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            this.activityVideoView.setVisibility(View.VISIBLE);
            this.activityVideoView.setBackgroundColor(Color.BLACK);

            // With a VideoView child, playback events come back here, so the end of the video
            // closes fullscreen through onCompletion.
            if (focusedChild instanceof VideoView) {
                Log.e("Log","onShowCustomView>>>>>>>>>>>>android.widget.VideoView");
                VideoView videoView = (VideoView) focusedChild;
                // Listen for when the video is ready to play
                videoView.setOnPreparedListener(this);
                // Listen for when the video is done playing
                videoView.setOnCompletionListener(this);
                // Listen for when something goes wrong
                videoView.setOnErrorListener(this);
            } else {
                Log.e("Log","onShowCustomView>>>>>>>>>>>>else");
                // Needs JavaScript enabled and a SurfaceView child; the script watches only the
                // first video element on the page.
                if (webView!=null && webView.getSettings().getJavaScriptEnabled() && focusedChild instanceof SurfaceView) {
                    // Listen for the end of the first <video> element via JavaScript
                    LogUtils.e(">>>>>>>>>2222222");
                    String js = "javascript:";
                    js += "var _ytrp_html5_video_last;";
                    js += "var _ytrp_html5_video = document.getElementsByTagName('video')[0];";
                    // The global last-seen variable keeps a second show of the same element from
                    // adding another 'ended' listener.
                    js += "if (_ytrp_html5_video != undefined && _ytrp_html5_video != _ytrp_html5_video_last) {";
                    {
                        js += "_ytrp_html5_video_last = _ytrp_html5_video;";
                        js += "function _ytrp_html5_video_ended() {";
                        {
                            js += "_VideoEnabledWebView.notifyVideoEnd();";    // Must match Javascript interface name and method of VideoEnabledWebView
                        }
                        js += "}";
                        js += "_ytrp_html5_video.addEventListener('ended', _ytrp_html5_video_ended);";
                    }
                    js += "}";
                    webView.loadUrl(js);
                }
            }

            // Notify a subscriber
            if (this.toggledFullscreenCallback != null) {
                this.toggledFullscreenCallback.toggledFullscreen(true);
            }
        }
    }
    /**
     * requestedOrientation is ignored; both overloads behave the same.
     */
    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        Log.e("Log","onShowCustomView>>>>>>>>>>>>222222");
        onShowCustomView(view, callback);
    }

    @Override
    public void onHideCustomView() {
        Log.e("Log","onHideCustomView>>>>>>>>>>>>");
        // Does nothing when not fullscreen, so a late onCompletion after back was pressed is
        // harmless.
        if (this.isVideoFullscreen) {
            this.activityVideoView.setVisibility(View.GONE);

            // Hide the custom view.
            this.activityVideoView.removeView(this.videoViewContainer);

            // Call back, except for chromium callbacks
            if (this.videoViewCallback != null && !this.videoViewCallback.getClass().getName().contains(".chromium.")) {
                this.videoViewCallback.onCustomViewHidden();
            }

            // Reset video related variables
            this.isVideoFullscreen = false;
            this.videoViewContainer = null;
            this.videoViewCallback = null;

            // Notify a subscriber
            if (this.toggledFullscreenCallback != null) {
                this.toggledFullscreenCallback.toggledFullscreen(false);
            }
        }
    }

    @Override
    public View getVideoLoadingProgressView() {
        Log.e("Log","getVideoLoadingProgressView>>>>>>>>>>>>");
        if (loadingView != null) {
            // Shown here and hidden again in onPrepared.
            loadingView.setVisibility(View.VISIBLE);
            return loadingView;
        } else {
            return super.getVideoLoadingProgressView();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        //当完成加载视频后，隐藏一个加载…… 
        Log.e("Log","onPrepared>>>>>>>>>>>>");
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        //视频播放完成，关闭全屏模式 
        Log.e("Log","onCompletion>>>>>>>>>>>>");
        onHideCustomView();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        //视频播放有错误，关闭全屏模式 
        Log.e("Log","MediaPlayer>>>>>>>>>>>>");
        // Returning false does not consume the error, so the player's default handling applies;
        // for MediaPlayer that ends in onCompletion.
        return false;
    }

    /**
     * Called with true after the custom view is added and false after it is removed.
     */
    public interface ToggledFullscreenCallback
    {
        void toggledFullscreen(boolean fullscreen);
    }
}
