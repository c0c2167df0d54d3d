/*
 * Tests the settings screen's version check against the backend. With no data it shows the
 * up-to-date toast. With data.json naming version 1.1 and its file under files/, confirming the
 * version dialog starts a DownloadManager request. A completion broadcast for that download's id
 * then starts an installer intent; one for another id starts nothing. The request and the
 * broadcast are tied together by the id the app stores in default shared preferences under
 * extra_download_id.
 */
package atte.per;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import atte.per.personalattendance.R;
import atte.per.ui.activity.SettingActivity;
import atte.per.ui.dialog.VersionDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J2: 检查更新 offers the version the backend's data names, downloads it and opens the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /**
     * Arbitrary file content, compared byte for byte with what the download request points at.
     */
    private static final byte[] APK = "the new version".getBytes(StandardCharsets.UTF_8);

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Each test starts its own server, so every test ends by stopping it.
        Host.stopServer();
    }

    @Test
    public void withoutNewVersionSaysUpToDate() throws Exception {
        // No data directory, so the backend reports no newer version.
        Host.startServer(null);
        Host.login("13800138001");
        Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.vCheckVersion).performClick();
        assertTrue(Host.waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void reportedVersionDownloadsAndInstalls() throws Exception {
        // The download id read back from preferences after the dialog's confirm.
        long id = downloadReportedVersion();
        DownloadManager manager = (DownloadManager) app.getSystemService(DownloadManager.class);
        DownloadManager.Request request = shadowOf(manager).getRequest(id);
        // The system downloads what the dialog asked for: the file the backend serves.
        assertArrayEquals(APK, read(shadowOf(request).getUri()));
        // Marks the shadow request finished, so the completion handler sees a successful download.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);

        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // A one-element array, because the lambda below can only assign through an effectively
        // final variable.
        Intent[] install = new Intent[1];
        // Waits until an activity start is recorded and keeps it.
        assertTrue(Host.waitFor(() -> (install[0] = Host.nextStarted()) != null));
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The installer opens the manager's URI for this download's file.
        assertEquals(manager.getUriForDownloadedFile(id), install[0].getData());
    }

    @Test
    public void otherDownloadsAreLeftAlone() throws Exception {
        long id = downloadReportedVersion();
        DownloadManager manager = (DownloadManager) app.getSystemService(DownloadManager.class);
        shadowOf(shadowOf(manager).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // Broadcasts completion for a different id, id + 1.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id + 1));
        // A fixed wait whose result is ignored, giving a handler time to react before checking
        // that nothing started.
        Host.waitFor(() -> false, 500);
        assertNull(Host.nextStarted());
    }

    /** Makes the backend report version 1.1 (as README says), then takes it in the dialog. */
    private long downloadReportedVersion() throws Exception {
        // The backend reads data.json from this directory and serves the APK from its files
        // subdirectory.
        File dir = Files.createTempDirectory("backend").toFile();
        new File(dir, "files").mkdirs();
        Files.write(new File(dir, "files/v1.1.apk").toPath(), APK);
        // init.version carries the version, the file name in url2 and the message shown in the
        // dialog.
        Files.write(new File(dir, "data.json").toPath(), ("{\"init\": {\"version\": {\"version\": \"1.1\","
                + " \"url2\": \"v1.1.apk\", \"msg\": \"<b>1.1</b> 修复问题\"}}}").getBytes(StandardCharsets.UTF_8));
        Host.startServer(dir);
        Host.login("13800138001");
        Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.vCheckVersion).performClick();
        // Waits for the version dialog, then for its confirm button to be attached, before
        // clicking it.
        assertTrue(Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof VersionDialog));
        VersionDialog dialog = (VersionDialog) ShadowDialog.getLatestDialog();
        assertTrue(Host.waitFor(() -> dialog.findViewById(R.id.vSure).isAttachedToWindow()));
        dialog.findViewById(R.id.vSure).performClick();
        assertEquals("正在后台下载，完成后自动运行安装", ShadowToast.getTextOfLatestToast());
        // -1 when no id was saved, which would make the callers' lookups of the request fail.
        return PreferenceManager.getDefaultSharedPreferences(app).getLong("extra_download_id", -1);
    }

    /**
     * Fetches the URI's content through a plain URL stream, copying 8192-byte chunks until read
     * returns -1 at end of stream.
     */
    private static byte[] read(Uri uri) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new URL(uri.toString()).openStream()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return out.toByteArray();
    }
}
