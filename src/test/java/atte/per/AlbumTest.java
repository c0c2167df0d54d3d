/*
 * Robolectric tests of the password-protected album screens against a local backend. Before each
 * test, a data file holding one album of two images and the album password is written into a new
 * temporary folder. The tests cover the password panel, the list, grid and preview flow with its
 * original-image and save actions, the password RetrofitUtils sends with both album requests, and
 * how the preview handles unusual intents. Screens are driven by clicks and followed through
 * Host.launchNext. Asynchronous results are awaited with Host.waitFor and checked in preferences
 * or in the content resolver's recorded inserts.
 */
package atte.per;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import atte.per.entity.AlbumEntity;
import atte.per.entity.AlbumResultEntity;
import atte.per.personalattendance.R;
import atte.per.retrofit.NetModel;
import atte.per.retrofit.RetrofitUtils;
import atte.per.ui.activity.AlbumActivity;
import atte.per.ui.activity.AlbumListActivity;
import atte.per.ui.activity.AlbumPreviewActivity;
import atte.per.utils.PreferenceUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.xutils.common.util.MD5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J66: albums behind a password, with an album added to the backend's data. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

    private File dir;

    @Before
    public void setUp() throws Exception {
        // A new folder for each test, so a file one test adds does not reach the others.
        dir = Files.createTempDirectory("backend").toFile();
        // The album name has a prefix of digits before its title; the preview title later shows
        // only the title part.
        Files.write(new File(dir, "data.json").toPath(), ("{\"album\": {\"password\": \"1234\", \"albums\": "
                + "[{\"name\": \"20240101春游\", \"images\": [\"circle.png\", \"square.png\"]}]}}")
                .getBytes(StandardCharsets.UTF_8));
        Host.startServer(dir);
        // Every test runs as a logged-in user.
        Host.login("13800138066");
    }

    @After
    public void tearDown() {
        Host.stopServer();
    }

    /** A wrong password asks again; the right one opens the album, a photo, its original and its saving. */
    @Test
    public void wrongThenRightPasswordOpensAPhoto() {
        Application app = RuntimeEnvironment.getApplication();
        AlbumListActivity list = Robolectric.buildActivity(AlbumListActivity.class).setup().get();
        View panel = list.findViewById(R.id.vPwd);
        // The password panel shows before any album is listed.
        assertTrue(panel.isShown());
        type(list, "0000");
        assertTrue(Host.waitFor(() -> "相册密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(panel.isShown());
        // After a wrong password the panel stays open and album_pwd stays empty.
        assertEquals("", PreferenceUtils.getString(app, "album_pwd"));

        type(list, "1234");
        // Waits until the list shows its one album.
        RecyclerView albums = shown(list, 1);
        Host.click(albums.findViewHolderForAdapterPosition(0).itemView);
        AlbumActivity album = Host.launchNext();
        RecyclerView photos = shown(album, 2);
        // The second of two photos is opened, so the title reads 春游(2/2): index 1 plus one, over a
        // count of 2. Paging to item 0 gives (1/2).
        Host.click(photos.findViewHolderForAdapterPosition(1).itemView);
        AlbumPreviewActivity preview = Host.launchNext();
        TextView title = preview.findViewById(R.id.text);
        assertEquals("春游(2/2)", title.getText().toString());
        ((ViewPager) preview.findViewById(R.id.vp)).setCurrentItem(0);
        assertEquals("春游(1/2)", title.getText().toString());

        Host.click(preview.findViewById(R.id.vCheck));
        // Loading the original stores its file name in album_orgin_cache and hides the button.
        assertEquals("circle.png", PreferenceUtils.getString(app, "album_orgin_cache"));
        assertFalse(preview.findViewById(R.id.vCheck).isShown());

        Host.click(preview.findViewById(R.id.ivShare));
        // Share opens a dialog whose v8 entry saves the photo; the save shows as an insert into
        // the external images table.
        Host.click(ShadowDialog.getLatestDialog().findViewById(R.id.v8));
        assertTrue(Host.waitFor(() -> shadowOf(app.getContentResolver()).getInsertStatements().stream()
                .anyMatch(insert -> insert.getUri().equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI))));
    }

    /** RetrofitUtils hands the stored album_pwd to both album requests; a wrong one gets code 102. */
    @Test
    public void albumPasswordReachesTheBackend() {
        Application app = RuntimeEnvironment.getApplication();
        Map<String, Object> params = new HashMap<>();
        params.put("name", "20240101春游");
        // The stored value is the MD5 of the backend's password; with it, both requests return 200
        // and the album's two images (num = 2).
        PreferenceUtils.setString(app, "album_pwd", MD5.md5("1234"));
        // toBlocking().first() waits on the test thread for the single reply, so no waitFor is
        // needed here.
        NetModel albums = RetrofitUtils.getApi().albumList(new HashMap<>()).toBlocking().first();
        assertEquals(200, albums.code);
        assertEquals(2, albums.dataToList(AlbumEntity.class).get(0).num);
        assertEquals(2, RetrofitUtils.getApi().alist(params).toBlocking().first().dataToList(AlbumResultEntity.class).size());

        // The hash of a different password makes both requests answer 102.
        PreferenceUtils.setString(app, "album_pwd", MD5.md5("4321"));
        assertEquals(102, RetrofitUtils.getApi().albumList(new HashMap<>()).toBlocking().first().code);
        assertEquals(102, RetrofitUtils.getApi().alist(params).toBlocking().first().code);
    }

    /** A position past the list opens the first photo; an empty list closes the preview at once. */
    @Test
    public void previewTakesAnOutOfRangePositionAndAnEmptyList() {
        // Position 1 is past the end of a one-item list; the preview falls back to the first item,
        // shown as (1/1).
        AlbumPreviewActivity preview = Robolectric.buildActivity(AlbumPreviewActivity.class,
                preview("images/circle.png").putExtra("position", 1)).setup().get();
        assertEquals("春游(1/1)", ((TextView) preview.findViewById(R.id.text)).getText().toString());

        // An intent without a list extra: the activity finishes during setup, and destroy then
        // ends its lifecycle.
        ActivityController<AlbumPreviewActivity> empty = Robolectric.buildActivity(AlbumPreviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AlbumPreviewActivity.class)).setup();
        assertTrue(empty.get().isFinishing());
        empty.destroy();
    }

    /** An original that is a GIF is saved to the gallery too. */
    @Test
    public void savesAGifOriginal() throws Exception {
        Files.createDirectories(new File(dir, "files").toPath());
        // The bytes are written under files/ in the backend folder, and the preview below asks for
        // them at base_url plus that path.
        Files.write(new File(dir, "files/dot.gif").toPath(),
                Base64.getDecoder().decode("R0lGODlhAQABAIAAAP///wAAACwAAAAAAQABAAACAkQBADs="));
        AlbumPreviewActivity preview = Robolectric.buildActivity(AlbumPreviewActivity.class,
                preview("files/dot.gif")).setup().get();
        Host.click(preview.findViewById(R.id.ivShare));
        Host.click(ShadowDialog.getLatestDialog().findViewById(R.id.v8));
        // Any insert into the content resolver counts as the save.
        assertTrue(Host.waitFor(() -> !shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements().isEmpty()));
    }

    /** The preview's intent for one file of the backend, as AlbumActivity sends it. */
    private static Intent preview(String path) {
        Application app = RuntimeEnvironment.getApplication();
        AlbumResultEntity entity = new AlbumResultEntity();
        // The compressed and the original URL point at the same file.
        entity.compress = entity.original = app.getString(R.string.base_url) + path;
        // The name keeps its digit prefix, like the backend's album, and the list is sent as JSON.
        return new Intent(app, AlbumPreviewActivity.class).putExtra("name", "20240101春游")
                .putExtra("list", new Gson().toJson(Collections.singletonList(entity)));
    }

    private static void type(AlbumListActivity list, String password) {
        ((EditText) list.findViewById(R.id.etPwd)).setText(password);
        Host.click(list.findViewById(R.id.vCommit));
    }

    /** The screen's grid once it shows count items. */
    private static RecyclerView shown(Activity screen, int count) {
        RecyclerView recycler = screen.findViewById(R.id.recyclerView);
        // Waits until the adapter holds count items and the last row has a view holder, so a click
        // on it reaches a laid-out item.
        assertTrue(Host.waitFor(() -> ((BaseQuickAdapter) recycler.getAdapter()).getData().size() == count
                && recycler.findViewHolderForAdapterPosition(count - 1) != null));
        return recycler;
    }
}
