package atte.per;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (see README): runs the stand-in backend on this machine with its data in
 * target/backend, launches the app as Android's launcher does, starts each screen the app asks
 * for, then saves the screen shown to target/screen.png and prints which activity shows.
 * Its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Given a directory, the backend keeps its data there; the tests pass null instead.
        Host.startServer(new File("target/backend"));
        // The user allows storage when the app asks for it.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The class comes from the launch intent's component, so this starts whichever activity
        // the manifest marks for the launcher.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity shown = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher)
                .setup().get();
        // Each screen the app starts in turn is built and becomes the shown one, until none starts
        // within 3000.
        for (Activity next; (next = Host.launchNext(3000)) != null; ) {
            shown = next;
        }
        // The condition never holds, so this waits the full 500 before the screen is drawn.
        Host.waitFor(() -> false, 500);

        View root = shown.getWindow().getDecorView();
        // The qualifiers fix the size: xhdpi is twice the dp size, so 360×720 dp gives 720×1440
        // px, drawn with real pixels under NATIVE graphics.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Showing: " + shown.getClass().getName() + " (screen saved to " + png.getPath() + ")");
        Host.stopServer();
    }
}
