package atte.per;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import atte.per.personalattendance.R;
import atte.per.ui.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** J67: the in-app web page, started directly; under the host no page is fetched. */
@RunWith(RobolectricTestRunner.class)
public class WebTest {

    /** The URL is loaded into the framework's web view; a page's title becomes the screen's, an address does not. */
    @Test
    public void loadsItsUrlAndTakesThePageTitle() {
        WebActivity web = Robolectric.buildActivity(WebActivity.class).setup().get();
        // The web view is created in code as the parent layout's first child.
        WebView webView = (WebView) ((RelativeLayout) web.findViewById(R.id.parent)).getChildAt(0);
        // Started without extras, the page opens this default address.
        assertEquals("http://www.baidu.com", shadowOf(webView).getLastLoadedUrl());

        TextView title = web.findViewById(R.id.tv_title);
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "百度一下，你就知道");
        assertEquals("百度一下，你就知道", title.getText().toString());
        // A title that is just an address is ignored, so the earlier title stays.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "www.baidu.com");
        assertEquals("百度一下，你就知道", title.getText().toString());
    }

    /** Back during fullscreen video only leaves fullscreen; the page stays open. */
    @Test
    public void backLeavesFullscreenVideoOnly() {
        WebActivity web = Robolectric.buildActivity(WebActivity.class).setup().get();
        WebView webView = (WebView) ((RelativeLayout) web.findViewById(R.id.parent)).getChildAt(0);
        // Showing a custom view puts the page into fullscreen video.
        shadowOf(webView).getWebChromeClient().onShowCustomView(new FrameLayout(web), () -> { });
        web.onBackPressed();
        assertEquals(View.GONE, web.findViewById(R.id.videoLayout).getVisibility());
        assertFalse(web.isFinishing());
    }
}
