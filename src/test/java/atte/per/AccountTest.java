/*
 * Robolectric tests that drive the login, profile, phone-binding and code screens against a local
 * backend, which Host starts before each test and stops after it. Each case clicks real views and
 * follows the activity the click launched through Host.launchNext. Because replies arrive
 * asynchronously, each case waits with Host.waitFor for a toast, stored user data or a broadcast
 * result. The user is read back through AppUtils.getUser, so the assertions check what the app
 * stored and not only what the screen showed.
 */
package atte.per;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import atte.per.entity.UserEntity;
import atte.per.personalattendance.R;
import atte.per.ui.activity.LoginActivity;
import atte.per.ui.activity.MenuActivity;
import atte.per.ui.activity.MsgCodeActivity;
import atte.per.ui.activity.PersonActivity;
import atte.per.ui.activity.UpdatePhoneActivity;
import atte.per.utils.AppUtils;
import atte.per.utils.PreferenceUtils;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.Objects;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J4 QQ login, J7 bind QQ, J8 bind or change the phone, J11 registration and opening from a push. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each case begins with a freshly started backend.
        Host.startServer(null);
    }

    @After
    public void tearDown() {
        Host.stopServer();
    }

    @Test
    public void qqLoginOpensHome() {
        // setup() takes the activity through create, start and resume, so its views and click
        // listeners exist before the click.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.vQQLogin).performClick();
        // The login must open the menu screen and store a user with a non-empty qqId and
        // sessionid, and the login screen must finish.
        assertTrue(Host.launchNext() instanceof MenuActivity);
        UserEntity user = AppUtils.getUser();
        assertFalse(user.qqId.isEmpty());
        assertFalse(user.sessionid.isEmpty());
        assertTrue(login.isFinishing());
    }

    @Test
    public void boundQqLogsInToTheSameUser() {
        // A phone login first; the later QQ login must come back as this same account.
        UserEntity phoneUser = Host.login("13800138010");
        PersonActivity person = Robolectric.buildActivity(PersonActivity.class).setup().get();
        Switch qqSwitch = person.findViewById(R.id.qqSwitch);
        // Checking the switch starts the binding; after the success toast it must stay checked and
        // become disabled.
        qqSwitch.setChecked(true);
        assertTrue(Host.waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(qqSwitch.isChecked());
        assertFalse(qqSwitch.isEnabled());

        // Removing the stored user logs out only on the device, so the second login must return
        // the phone user's id and phone.
        PreferenceUtils.remove(app, "user");
        Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.vQQLogin).performClick();
        assertTrue(Host.launchNext() instanceof MenuActivity);
        assertEquals(phoneUser.id, AppUtils.getUser().id);
        assertEquals("13800138010", AppUtils.getUser().phone);
    }

    @Test
    public void qqUserBindsAPhoneThatBecomesThePushAlias() {
        Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.vQQLogin).performClick();
        Host.launchNext();
        String qqId = AppUtils.getUser().qqId;
        // For a user who logged in only by QQ, tapping the phone row opens UpdatePhoneActivity in
        // binding mode, as its title shows.
        Robolectric.buildActivity(PersonActivity.class).setup().get().findViewById(R.id.tvPhone).performClick();
        UpdatePhoneActivity update = Host.launchNext();
        assertEquals("绑定手机号", ((TextView) update.findViewById(R.id.tvTitle)).getText().toString());
        ((EditText) update.findViewById(R.id.etPhone)).setText("13800138011");
        update.findViewById(R.id.vLogin).performClick();
        MsgCodeActivity codeScreen = Host.launchNext();
        // The test waits until Host has a code for that number, then types it into the code
        // screen.
        assertTrue(Host.waitFor(() -> Host.smsCode("13800138011") != null));
        LoginTest.typeCode(codeScreen, Host.smsCode("13800138011"));

        assertTrue(Host.waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("13800138011", AppUtils.getUser().phone);
        assertEquals(qqId, AppUtils.getUser().qqId);
        assertTrue(update.isFinishing());
        // After binding, the bound phone must be the only alias stored in the push preference
        // file.
        assertEquals(Collections.singleton("13800138011"),
                app.getSharedPreferences("mipush_stand_in", Context.MODE_PRIVATE).getStringSet("aliases", null));
    }

    @Test
    public void phoneOfAnotherUserIsRefused() {
        Host.login("13800138012");
        // The code from this user's own login is kept, so the wait below can tell a newly sent
        // code from it.
        String old = Host.smsCode("13800138012");
        UserEntity me = Host.login("13800138013");
        Intent intent = new Intent().putExtra("phone", "13800138012").putExtra("code_type", 2);
        // The code screen is opened directly for the other user's phone with code_type 2; entering
        // the valid code must still be refused.
        MsgCodeActivity codeScreen = Robolectric.buildActivity(MsgCodeActivity.class, intent).setup().get();
        assertTrue(Host.waitFor(() -> !Objects.equals(old, Host.smsCode("13800138012"))));
        LoginTest.typeCode(codeScreen, Host.smsCode("13800138012"));

        assertTrue(Host.waitFor(() -> "该手机号已被其他账号使用".equals(ShadowToast.getTextOfLatestToast())));
        // Comparing the JSON forms checks that no field of the stored user changed after the
        // refusal.
        assertEquals(new Gson().toJson(me), new Gson().toJson(AppUtils.getUser()));
    }

    @Test
    public void pushRegistersAndItsNotificationOpensHome() {
        assertTrue(Host.waitFor(() -> PreferenceUtils.getString(app, "mi_push_regid") != null));
        // The registration id the app stored must equal the one the push service's preference file
        // holds.
        assertEquals(app.getSharedPreferences("mipush_stand_in", Context.MODE_PRIVATE).getString("regid", null),
                PreferenceUtils.getString(app, "mi_push_regid"));

        // What the push service sends when its notification is tapped.
        app.sendBroadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").setPackage(app.getPackageName())
                .putExtra("notification_clicked", true));
        // A one-slot array lets the lambda pass out the intent it found, since a lambda can
        // capture only effectively final locals.
        Intent[] next = new Intent[1];
        assertTrue(Host.waitFor(() -> (next[0] = Host.nextStarted()) != null));
        // Tapping the notification must start the menu screen.
        assertEquals(MenuActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
