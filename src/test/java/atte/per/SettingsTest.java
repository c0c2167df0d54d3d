/*
 * Drives the settings hub and the screens it opens against a local backend whose data lives in a
 * temporary directory. setUp starts the server on that directory and logs in. addFeedback edits
 * data.json between server restarts to add feedback rows as the backend's side would. The feedback
 * tests follow a message from the new feedback screen through picture upload and reply to the
 * hub's unread dot. Other tests cover menu choice, sharing, rating and the older feedback screen.
 * A fresh SettingActivity is built whenever the hub must read state again, and short pauses sit
 * between taps.
 */
package atte.per;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import atte.per.entity.FeedbackEntity;
import atte.per.entity.UserEntity;
import atte.per.personalattendance.R;
import atte.per.retrofit.RetrofitUtils;
import atte.per.ui.activity.BirthdayListActivity;
import atte.per.ui.activity.FeedbackActivity;
import atte.per.ui.activity.FeedbackNewActivity;
import atte.per.ui.activity.MenuActivity;
import atte.per.ui.activity.MenuSettingActivity;
import atte.per.ui.activity.SettingActivity;
import atte.per.ui.adapter.FeedbackAdapter;
import atte.per.ui.dialog.ShareDialog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J13 the settings hub, J14 menu setting, J15 share, J16 rate, J17 feedback (and the older feedback screen). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Temporary directory holding the backend's data.json; addFeedback reads and rewrites the file
     * there.
     */
    private File dir;
    /**
     * The logged-in user, whose id addFeedback writes into each feedback row.
     */
    private UserEntity user;

    @Before
    public void setUp() throws Exception {
        dir = Files.createTempDirectory("backend").toFile();
        Host.startServer(dir);
        user = Host.login("13800138030");
    }

    @After
    public void tearDown() {
        Host.stopServer();
    }

    @Test
    public void hubShowsVersionBindTextAndTheDotOfAnUnreadReply() throws Exception {
        // Type 0 with status 0 is the user's own message and type 1 with status 1 a read reply;
        // neither lights the dot.
        addFeedback(0, 0, "我的意见");
        addFeedback(1, 1, "已读的回复");
        SettingActivity settings = openSettings();
        assertEquals("v 1.0", text(settings, R.id.tvVersion));
        assertEquals("绑定记账账号", text(settings, R.id.tvBindTip));
        assertEquals(View.GONE, settings.findViewById(R.id.vFeedbackRed).getVisibility());

        addFeedback(1, 0, "未读的回复");
        // An unread reply (type 1, status 0) lights it; a new hub is built because this row was
        // added after the first one was set up.
        assertEquals(View.VISIBLE, openSettings().findViewById(R.id.vFeedbackRed).getVisibility());
    }

    @Test
    public void feedbackSendsTextAndPictureAndReadsTheReply() throws Exception {
        FeedbackNewActivity feedback = open(openSettings(), R.id.vFeedback);
        ((EditText) feedback.findViewById(R.id.etInput)).setText("希望可以导出账单");
        feedback.findViewById(R.id.tvSend).performClick();
        FeedbackAdapter adapter = (FeedbackAdapter) ((RecyclerView) feedback.findViewById(R.id.recyclerView)).getAdapter();
        assertTrue(Host.waitFor(() -> adapter.getData().size() == 1));

        feedback.findViewById(R.id.tvPhoto).performClick();
        // The photo button opens a dialog whose photo entry can take a tap only once attached to
        // the window.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Host.waitFor(() -> dialog.findViewById(R.id.photo).isAttachedToWindow()));
        dialog.findViewById(R.id.photo).performClick();
        // A real 40×40 PNG in the cache serves as the picked image, and receiveResult answers the
        // picker intent that tapping photo started.
        File picture = new File(app.getCacheDir(), "screen.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(feedback).receiveResult(Host.nextStarted(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(Host.waitFor(() -> adapter.getData().size() == 2));
        FeedbackEntity sent = adapter.getData().get(1);
        // imgStatus 1 marks a picture message, whose text is the uploaded file's URL under
        // base_url plus files/.
        assertEquals(1, sent.imgStatus);
        assertTrue(sent.message.startsWith(app.getString(R.string.base_url) + "files/"));

        // The people running the backend answer; the hub shows the dot until the reply is read.
        addFeedback(1, 0, "下个版本就有");
        SettingActivity settings = openSettings();
        // The hub's dot may appear only after its data loads, so this waits rather than checking
        // at once.
        assertTrue(Host.waitFor(() -> settings.findViewById(R.id.vFeedbackRed).getVisibility() == View.VISIBLE));
        FeedbackNewActivity again = open(settings, R.id.vFeedback);
        List<FeedbackEntity> thread = ((FeedbackAdapter) ((RecyclerView) again.findViewById(R.id.recyclerView)).getAdapter()).getData();
        // The reply is the third entry; opening the thread turns its status to 1, which is why the
        // hub built next shows no dot.
        assertTrue(Host.waitFor(() -> thread.size() == 3 && thread.get(2).status == 1));
        assertEquals("下个版本就有", thread.get(2).message);
        assertEquals(View.GONE, openSettings().findViewById(R.id.vFeedbackRed).getVisibility());
    }

    @Test
    public void pictureWithoutAPathIsRefused() {
        FeedbackNewActivity feedback = open(openSettings(), R.id.vFeedback);
        feedback.findViewById(R.id.tvPhoto).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Host.waitFor(() -> dialog.findViewById(R.id.photo).isAttachedToWindow()));
        dialog.findViewById(R.id.photo).performClick();
        // Another app's provider, which has no _data column.
        Robolectric.setupContentProvider(SharedFiles.class, "other.app.files");
        Uri shared = Uri.parse("content://other.app.files/screen.png");
        // receiveResult hands the content URI back to the feedback screen, which gets no file path
        // from the provider and shows the failure toast.
        shadowOf(feedback).receiveResult(Host.nextStarted(), Activity.RESULT_OK, new Intent().setData(shared));
        assertEquals("图片获取失败", ShadowToast.getTextOfLatestToast());
    }

    /** Serves a picture's name only, as another app's file provider does. */
    public static class SharedFiles extends ContentProvider {
        /**
         * Public and static so Robolectric can create it by reflection; the write methods change
         * nothing.
         */
        @Override public boolean onCreate() { return true; }
        /**
         * Answers any query with one row holding only the display name, taken from the URI's last
         * segment, whatever the projection asks for.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[]{uri.getLastPathSegment()});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void olderFeedbackScreenSendsText() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.etInput)).setText("界面很清爽");
        feedback.findViewById(R.id.tv_right).performClick();
        // The send completes asynchronously, so the test waits for the thank-you toast before
        // reading the thread straight from the API.
        assertTrue(Host.waitFor(() -> "感谢您宝贵的意见 ):".equals(ShadowToast.getTextOfLatestToast())));
        List<FeedbackEntity> thread = RetrofitUtils.getApi().getFeedback(new HashMap<String, Object>())
                .toBlocking().first().dataToList(FeedbackEntity.class);
        assertEquals("界面很清爽", thread.get(0).message);
    }

    @Test
    public void menuSettingChoosesTheModuleHomeReopens() {
        MenuSettingActivity menuSetting = open(openSettings(), R.id.vMenu);
        menuSetting.findViewById(R.id.rbShengri).performClick();
        assertTrue(menuSetting.isFinishing());
        Robolectric.buildActivity(MenuActivity.class).setup();
        // A newly built MenuActivity routes straight to BirthdayListActivity, so the choice
        // outlived the setting screen.
        assertEquals(BirthdayListActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void shareGoesToEachPlatformTheClipboardAndTheChooser() throws Exception {
        SettingActivity settings = openSettings();
        // platforms[i] pairs with ids[i]. Each share is recorded as JSON with its title in the
        // app's preferences, under share_ plus the platform name.
        String[] platforms = {"Wechat", "WechatMoments", "SinaWeibo", "QQ", "QZone"};
        int[] ids = {R.id.v1, R.id.v2, R.id.v3, R.id.v4, R.id.v5};
        for (int i = 0; i < ids.length; i++) {
            clickInShareDialog(settings, ids[i]);
            String shared = app.getSharedPreferences("sharesdk_stand_in", Context.MODE_PRIVATE).getString("share_" + platforms[i], null);
            assertEquals("分享点滴助手app", JsonParser.parseString(shared).getAsJsonObject().get("title").getAsString());
        }
        // v6 copies a link holding the package name to the clipboard, and v7 starts a system
        // chooser around an ACTION_SEND intent.
        clickInShareDialog(settings, R.id.v6);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("pkgname=atte.per.personalattendance"));
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());
        clickInShareDialog(settings, R.id.v7);
        Intent chooser = Host.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void rateOpensTheMarketOrSaysThereIsNone() {
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.vPingjia).performClick();
        assertEquals("未找到应用市场", ShadowToast.getTextOfLatestToast());
        // With no app able to open the market link, nothing is started.
        assertEquals(null, Host.nextStarted());
        // A 100 ms pause: the condition is never true, so waitFor runs out its time before the
        // next tap.
        Host.waitFor(() -> false, 100);

        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName()));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "market.app";
        info.activityInfo.name = "market.app.Details";
        // Registering a resolver for this exact market intent lets the second tap find an app to
        // start.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(market, info);
        settings.findViewById(R.id.vPingjia).performClick();
        assertEquals(market.getData(), Host.nextStarted().getData());
        // Lets ButterKnife take clicks again in the tests that follow.
        Host.waitFor(() -> false, 100);
    }

    /**
     * Each call builds a new hub, which is how the tests see data added after an earlier hub was
     * set up.
     */
    private SettingActivity openSettings() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /** Taps the row of Settings and starts the screen it asks for. */
    private static <T extends Activity> T open(SettingActivity settings, int rowId) {
        // Pauses 100 ms so a tap right after an earlier one is not ignored.
        Host.waitFor(() -> false, 100);
        settings.findViewById(rowId).performClick();
        // launchNext starts the screen the row asked for, typed by the caller's T.
        return Host.launchNext();
    }

    private static void clickInShareDialog(SettingActivity settings, int id) {
        Host.waitFor(() -> false, 100);
        settings.findViewById(R.id.vShare).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShareDialog);
        assertTrue(Host.waitFor(() -> dialog.findViewById(id).isAttachedToWindow()));
        dialog.findViewById(id).performClick();
        // The caller checks the share's result only after this dialog has closed.
        Host.waitFor(() -> !dialog.isShowing());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Adds a message to the user's feedback as README says: in data.json, then the backend starts again. */
    private void addFeedback(int type, int status, String message) throws Exception {
        // The server is stopped while its data file is rewritten, and starting it again loads the
        // new row.
        Host.stopServer();
        File json = new File(dir, "data.json");
        // data.json must already exist in dir with a feedback array: a missing file makes
        // readAllBytes throw, and a missing array makes add fail on null.
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(json.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject row = new JsonObject();
        row.addProperty("userId", user.id);
        // As the tests use them, type 1 is a reply and 0 the user's message; status 0 is unread
        // and 1 read.
        row.addProperty("type", type);
        row.addProperty("message", message);
        row.addProperty("status", status);
        row.addProperty("createTime", "2024-03-01 10:00");
        row.addProperty("imgStatus", 0);
        data.getAsJsonArray("feedback").add(row);
        Files.write(json.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        Host.startServer(dir);
    }
}
