/*
 * Checks the two ways a session ends: tapping logout in Settings, and the backend answering a
 * request with code 204 for a session it does not know. In the 204 case, two requests on two
 * screens are refused at once, and the test checks that together they cause a single logout, a
 * single login screen and no error callback. In the Settings case, the test also calls the backend
 * directly with the old session id to confirm the server dropped it. Each test starts its own
 * backend; only the teardown is shared.
 */
package atte.per;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import atte.per.personalattendance.R;
import atte.per.retrofit.NetModel;
import atte.per.retrofit.ResponseCall;
import atte.per.retrofit.RetrofitUtils;
import atte.per.retrofit.RxManager;
import atte.per.ui.activity.LoginActivity;
import atte.per.ui.activity.MenuActivity;
import atte.per.ui.activity.SettingActivity;
import atte.per.utils.AppUtils;
import atte.per.utils.PreferenceUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Scanner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J5: 退出登录 in Settings, and answers of code 204, log the user out once and open login. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @After
    public void tearDown() {
        Host.stopServer();
    }

    @Test
    public void unknownTokenLogsOutOnceAndOpensLogin() throws Exception {
        Host.startServer(null);
        Application app = RuntimeEnvironment.getApplication();
        // A stored user whose session id the backend never issued, so every request from this app
        // is answered with 204.
        PreferenceUtils.setString(app, "user", "{\"id\":1,\"phone\":\"13800138000\",\"sessionid\":\"unknown\"}");
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        ((RecyclerView) menu.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(4).itemView.performClick();
        Intent settings = Host.nextStarted();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());

        SettingActivity settingScreen = Robolectric.buildActivity(SettingActivity.class, settings).setup().get();
        // Another screen's request is answered 204 as well.
        final int[] errors = {0};
        // A second request, made outside Settings, meets the same 204; counting error callbacks
        // shows whether 204 is reported as a failure.
        RxManager.http(RetrofitUtils.getApi().getFeedback(new HashMap<String, Object>()), new ResponseCall() {
            @Override
            public void success(NetModel model) {
            }

            @Override
            public void error() {
                errors[0]++;
            }
        });

        assertTrue(Host.waitFor(settingScreen::isFinishing));
        // The condition never becomes true, so this only lets 500 ms pass for a late second
        // response to arrive before counting.
        Host.waitFor(() -> false, 500);
        assertEquals(0, errors[0]);
        assertTrue(menu.isFinishing());
        List<String> started = new ArrayList<>();
        // Takes every started intent until nextStarted returns null; exactly one, to the login
        // screen, means two 204 answers still led to one logout.
        for (Intent next; (next = Host.nextStarted()) != null; ) {
            started.add(next.getComponent().getClassName());
        }
        assertEquals(1, started.size());
        assertEquals(LoginActivity.class.getName(), started.get(0));
        assertNull(AppUtils.getUser());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        // The network error toast must not appear alongside the expired-session toast.
        assertFalse(ShadowToast.showedToast("网络连接异常，请稍后重试"));
    }

    @Test
    public void logoutFromSettingsOpensLoginAndEndsTheSession() throws Exception {
        Host.startServer(null);
        // Keeps the real session id so the backend can be asked about it after logout.
        String session = Host.login("13800138000").sessionid;
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.vLogout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否确认退出登录", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The one-element array lets the lambda keep the intent it takes, for the checks that
        // follow.
        Intent[] next = new Intent[1];
        assertTrue(Host.waitFor(() -> (next[0] = Host.nextStarted()) != null));
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertNull(AppUtils.getUser());
        // The backend no longer knows the session.
        HttpURLConnection connection = (HttpURLConnection) new URL(settings.getString(R.string.base_url)
                + "api/user/getFeedback?sessionid=" + session).openConnection();
        connection.setRequestMethod("POST");
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            // The "\\A" delimiter makes the whole response body a single token.
            assertTrue(in.useDelimiter("\\A").next().contains("\"code\":204"));
        }
    }
}
