/*
 * Runs the splash screen through its start-up paths, each with its own backend state. The backend
 * may be absent, running, serving data.json that reports a version, or running while storage
 * permission is refused. Each test builds SplashActivity, then waits for the dialog it shows or
 * the intent it starts, read through waitForNext. tearDown stops the server.
 */
package atte.per;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import atte.per.personalattendance.R;
import atte.per.ui.activity.LoginActivity;
import atte.per.ui.activity.MenuActivity;
import atte.per.ui.activity.SplashActivity;
import atte.per.ui.dialog.VersionDialog;
import atte.per.utils.PreferenceUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1: the start fetches init, may show the version dialog, then routes to login or home. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Granted by default so the start goes past the storage request; the refusal test denies
        // it again.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        Host.stopServer();
    }

    @Test
    public void newInstallStoresInitAndOpensLogin() throws Exception {
        Host.startServer(null);
        Robolectric.buildActivity(SplashActivity.class).setup();

        Intent next = waitForNext();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The init response is kept in preferences: init_case as text holding 门诊 and
        // init_daka_color as a JSON array.
        assertTrue(PreferenceUtils.getString(app, "init_case").contains("门诊"));
        assertTrue(PreferenceUtils.getString(app, "init_daka_color").startsWith("["));
    }

    @Test
    public void storedUserGoesHome() throws Exception {
        Host.startServer(null);
        // A stored user with a session id routes the start to MenuActivity instead of login.
        PreferenceUtils.setString(app, "user", "{\"id\":1,\"phone\":\"13800138000\",\"sessionid\":\"s1\"}");
        Robolectric.buildActivity(SplashActivity.class).setup();

        assertEquals(MenuActivity.class.getName(), waitForNext().getComponent().getClassName());
    }

    @Test
    public void failedInitOffersRetryThatGoesOn() throws Exception {
        // No server is running yet, so the init request fails and the retry dialog appears.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(Host.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvSure).isAttachedToWindow()));
        Dialog retry = ShadowDialog.getLatestDialog();
        assertEquals("网络连接异常，请重试", ((TextView) retry.findViewById(R.id.tvContent)).getText().toString());
        assertNull(Host.nextStarted());

        // Starting the server before the tap lets the retried init succeed and the start carry on
        // to login.
        Host.startServer(null);
        retry.findViewById(R.id.tvSure).performClick();
        assertEquals(LoginActivity.class.getName(), waitForNext().getComponent().getClassName());
    }

    @Test
    public void reportedVersionShowsDialogBeforeGoingOn() throws Exception {
        File dir = Files.createTempDirectory("backend").toFile();
        // Only init.version is given: version 2.0 with a message and a download link.
        Files.write(new File(dir, "data.json").toPath(), ("{\"init\":{\"version\":{\"version\":\"2.0\","
                + "\"url2\":\"http://localhost/app.apk\",\"msg\":\"新版本\"}}}").getBytes(StandardCharsets.UTF_8));
        Host.startServer(dir);
        Robolectric.buildActivity(SplashActivity.class).setup();

        assertTrue(Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof VersionDialog
                && ShadowDialog.getLatestDialog().findViewById(R.id.vCancel).isAttachedToWindow()));
        // The start holds on the dialog; cancelling it lets the app go on to login.
        assertNull(Host.nextStarted());
        ShadowDialog.getLatestDialog().findViewById(R.id.vCancel).performClick();
        assertEquals(LoginActivity.class.getName(), waitForNext().getComponent().getClassName());
    }

    @Test
    public void refusedStorageCanOnlyCloseTheApp() throws Exception {
        Host.startServer(null);
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The system's permission prompt, answered "deny" with "don't ask again".
        assertTrue(Host.waitFor(() -> splash.getFragmentManager().findFragmentByTag("RxPermissionsStandIn") != null));
        // Request code 1 with PERMISSION_DENIED answers the prompt as a refusal, which brings up
        // the reject dialog.
        splash.getFragmentManager().findFragmentByTag("RxPermissionsStandIn").onRequestPermissionsResult(1,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});

        Dialog reject = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) reject.findViewById(R.id.tvContent)).getText().toString().contains("权限中开启存储权限"));
        // A tap can only reach the dialog once it is on screen.
        assertTrue(Host.waitFor(() -> reject.findViewById(R.id.tvSure).isAttachedToWindow()));
        reject.findViewById(R.id.tvSure).performClick();
        assertTrue(splash.isFinishing());
        // A 2000 ms pause lets any delayed start happen before every queued intent is drained.
        // Each must have no component, so neither login nor home was opened.
        Host.waitFor(() -> false, 2000);
        for (Intent next; (next = Host.nextStarted()) != null; ) {
            assertNull("the app went on to " + next.getComponent(), next.getComponent());
        }
    }

    private static Intent waitForNext() {
        // A one-slot array because the lambda cannot assign a local variable. nextStarted removes
        // the intent it returns, so the value must be kept on the poll that finds it.
        final Intent[] next = new Intent[1];
        Host.waitFor(() -> (next[0] = Host.nextStarted()) != null);
        assertNotNull("no activity was started", next[0]);
        return next[0];
    }
}
