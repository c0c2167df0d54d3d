/*
 * Checks the home menu with no backend running. A stored user lets MenuActivity open, and a tapped
 * module is started with its position stored under menu_position. A new MenuActivity then starts
 * that module at once. The settings entry is not stored, and leaving the app takes two back
 * presses.
 */
package atte.per;

import android.app.Application;
import android.support.v7.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import atte.per.personalattendance.R;
import atte.per.ui.activity.BirthdayListActivity;
import atte.per.ui.activity.MenuActivity;
import atte.per.ui.activity.SettingActivity;

import com.rallerel.frame.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J12: the home menu opens the tapped module, remembers it and reopens it on the next start. */
@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Stores a user JSON under user, as a login would, before any screen is built.
        atte.per.utils.PreferenceUtils.setString(app, "user", "{\"id\":1,\"phone\":\"13800138000\",\"sessionid\":\"s1\"}");
    }

    @Test
    public void tappedModuleOpensAndReopensOnNextStart() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        RecyclerView recycler = menu.findViewById(R.id.recycler);
        assertEquals(5, recycler.getAdapter().getItemCount());

        recycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(BirthdayListActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        // Read through the framework's PreferenceUtils, with -1 standing for no stored value.
        assertEquals(1, PreferenceUtils.getInt(app, "menu_position", -1));

        // Building a new menu is enough to start the remembered module, with no tap.
        Robolectric.buildActivity(MenuActivity.class).setup();
        assertEquals(BirthdayListActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void settingsIsNotRemembered() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        RecyclerView recycler = menu.findViewById(R.id.recycler);
        // Position 4 is settings; menu_position stays unset and reads back as the -1 default.
        recycler.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals(SettingActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertEquals(-1, PreferenceUtils.getInt(app, "menu_position", -1));
    }

    @Test
    public void backTwiceLeavesTheApp() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // The first back press only warns with a toast.
        menu.onBackPressed();
        assertFalse(menu.isFinishing());
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        menu.onBackPressed();
        // The finish may come through the looper, so the test waits before checking it.
        Host.waitFor(menu::isFinishing);
        assertTrue(menu.isFinishing());
    }
}
