/*
 * Checks the crash path end to end. A thread dies with an uncaught exception, and the installed
 * handler kills the process, shows its toast and asks for the launcher screen. The crash then
 * appears as one entry in the framework's CrashLogActivity, and clearing it through the dialog
 * leaves the empty view. Destroying that screen must stop every worker thread it started.
 */
package atte.per;

import android.app.Dialog;
import android.os.Process;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rallerel.frame.app.AppUncaughtExceptionHandler;
import com.rallerel.frame.base.CrashLogActivity;
import com.rallerel.frame.dialog.SimpleDialog;

import atte.per.personalattendance.R;
import atte.per.ui.activity.SplashActivity;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J68: an uncaught exception goes through the installed handler into the framework's crash log. */
@RunWith(RobolectricTestRunner.class)
public class CrashLogTest {

    @Test
    public void uncaughtExceptionIsListedThenCleared() throws Exception {
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof AppUncaughtExceptionHandler);
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("测试闪退");
        });
        thread.start();
        // Waits up to ten seconds for the crashing thread to end, so the handler has run before
        // its effects are checked.
        thread.join(10000);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // A first crash restarts the app from its launcher screen.
        assertTrue(Host.waitFor(() -> "很抱歉，程序出现异常，重新启动.".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(SplashActivity.class.getName(), Host.nextStarted().getComponent().getClassName());

        // The threads alive before the log opens, so that only the ones the log starts are tracked
        // below.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<CrashLogActivity> screen = Robolectric.buildActivity(CrashLogActivity.class).setup();
        CrashLogActivity log = screen.get();
        ListView list = ((ListView) log.findViewById(android.R.id.list));
        // Waits until the adapter holds one record and the list has laid out its row.
        assertTrue(Host.waitFor(() -> list.getCount() == 1 && list.getChildCount() == 1));
        String record = ((TextView) list.getChildAt(0).findViewById(R.id.tv)).getText().toString();
        assertTrue(record, record.startsWith("时间：") && record.contains("java.lang.IllegalStateException: 测试闪退"));

        // Tapping the entry opens a SimpleDialog, whose bt1 clears the log.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SimpleDialog);
        Host.click(dialog.findViewById(R.id.bt1));
        assertTrue(Host.waitFor(() -> list.getCount() == 0 && log.findViewById(R.id.emptView).isShown()));
        assertEquals("没有闪退日志哦", ((TextView) log.findViewById(R.id.tvEmpty)).getText().toString());

        // Closing the log ends the worker threads it started, its list's among them.
        Set<Thread> started = new HashSet<>(Thread.getAllStackTraces().keySet());
        // Keeps only threads created after the snapshot whose names start with activity worker:.
        started.removeIf(worker -> before.contains(worker) || !worker.getName().startsWith("activity worker:"));
        screen.destroy();
        assertTrue(Host.waitFor(() -> started.stream().noneMatch(Thread::isAlive)));
    }
}
