package atte.per;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import atte.per.entity.UserEntity;
import atte.per.personalattendance.R;
import atte.per.retrofit.NetModel;
import atte.per.retrofit.RetrofitUtils;
import atte.per.utils.AppUtils;
import atte.per.utils.PreferenceUtils;

import com.google.gson.Gson;

import backend.ApiServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the host's part for the tests and the start: runs the stand-in backend where base_url
 * points, turns the main looper, and starts the activities the app asks for.
 */
public final class Host {

    /**
     * Holds what the backend prints, for smsCode. It is written and read from different threads,
     * so every access locks it.
     */
    private static final ByteArrayOutputStream LOG = new ByteArrayOutputStream();
    private static ApiServer server;
    private static boolean teeing;

    private Host() {
    }

    /** Starts the backend with the data kept in dataDir (a new folder when null). */
    public static void startServer(File dataDir) throws IOException {
        String url = RuntimeEnvironment.getApplication().getString(R.string.base_url);
        // The port is the digits after the last colon before a slash: "…:8080/…" gives 8080.
        // Without a slash after the port, parseInt fails.
        int port = Integer.parseInt(url.replaceAll("^.*:(\\d+)/.*$", "$1"));
        if (dataDir == null) {
            dataDir = Files.createTempDirectory("backend").toFile();
        }
        synchronized (LOG) {
            // Cleared per start so codes logged in earlier tests never match.
            LOG.reset();
        }
        // Installed once per JVM; installing it again would wrap the tee and log each byte twice.
        if (!teeing) {
            teeing = true;
            final PrintStream out = System.out;
            System.setOut(new PrintStream(new OutputStream() {
                @Override
                public void write(int b) {
                    out.write(b);
                    synchronized (LOG) {
                        LOG.write(b);
                    }
                }
            }, true));
        }
        server = new ApiServer(port, dataDir);
        server.start();
    }

    public static void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** The last SMS code the backend logged for phone, or null. */
    public static String smsCode(String phone) {
        String log;
        synchronized (LOG) {
            log = LOG.toString();
        }
        // The last match wins: the latest four-digit code for that phone.
        Matcher m = Pattern.compile("SMS code for " + phone + ": (\\d{4})").matcher(log);
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    /**
     * Logs phone in as MsgCodeActivity does (the code the backend logged, the user stored under
     * "user"), for tests whose job starts after login; LoginTest covers the screens themselves.
     */
    public static UserEntity login(String phone) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        RetrofitUtils.getApi().sendCode(params).toBlocking().first();
        params.put("code", smsCode(phone));
        NetModel model = RetrofitUtils.getApi().login(params).toBlocking().first();
        // The code is used up: forget it, so smsCode gives only codes sent after this.
        synchronized (LOG) {
            LOG.reset();
        }
        // Stored as JSON under "user", which AppUtils.getUser reads back.
        PreferenceUtils.setString(RuntimeEnvironment.getApplication(), "user", new Gson().toJson(model.data));
        return AppUtils.getUser();
    }

    /** Turns the main looper, its clock moving on, until done holds or ten seconds pass. */
    public static boolean waitFor(BooleanSupplier done) {
        return waitFor(done, 10000);
    }

    public static boolean waitFor(BooleanSupplier done, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            // Each pass advances the looper clock by 50 ms so delayed posts run, while wall time
            // bounds the wait. The sleep gives backend threads time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return false;
    }

    /**
     * Taps view once it is on screen, then lets the main looper run (ButterKnife takes no second
     * click until it has).
     */
    public static void click(View view) {
        // Clicks even if the view never attaches within ten seconds.
        waitFor(view::isAttachedToWindow);
        view.performClick();
        // One 50 ms turn of the looper; the condition is true at once.
        waitFor(() -> true);
    }

    /** Drags a finger from the middle of view by (dx, dy) pixels in small steps, then lifts it. */
    public static void swipe(View view, float dx, float dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        long down = SystemClock.uptimeMillis();
        // Sent to the root so parents that intercept touches (swipe menus, drag helpers) see it as
        // from a finger: down, 10 moves 20 ms apart, then up.
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x + dx * i / 10, y + dy * i / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                x + dx, y + dy, 0));
        // Always waits 600 ms so settle animations finish.
        waitFor(() -> false, 600);
    }

    /** The next activity the app asked to start, or null. */
    public static Intent nextStarted() {
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app).getNextStartedActivity();
    }

    /** Waits for the app to ask for an activity and starts it as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launchNext() {
        return launchNext(10000);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launchNext(long timeoutMillis) {
        final Intent[] next = new Intent[1];
        // The intent is caught inside the lambda through an array, as a lambda cannot assign a
        // local.
        if (!waitFor(() -> (next[0] = nextStarted()) != null, timeoutMillis)) {
            return null;
        }
        try {
            Class<T> clazz = (Class<T>) Class.forName(next[0].getComponent().getClassName());
            // Built with the intent so its extras arrive; setup runs create, start and resume.
            return Robolectric.buildActivity(clazz, next[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A 1600 by 1200 camera photo (a JPEG over 100 KB, so it is compressed), as the gallery would give it. */
    static File picture(Activity activity) throws Exception {
        int[] pixels = new int[1600 * 1200];
        // Fixed seed: the same pixels every run. The random green channel keeps the JPEG from
        // compressing small.
        java.util.Random random = new java.util.Random(1);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = Color.rgb(236, random.nextInt(256), 64);
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, 1600, 1200, Bitmap.Config.ARGB_8888);
        File file = new File(activity.getCacheDir(), "gallery.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
