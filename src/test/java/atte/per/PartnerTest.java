/*
 * Checks linking and unlinking a partner's bookkeeping account from Settings, and how the app
 * reacts when the backend refuses. Each test logs in its own phone numbers on a fresh backend. The
 * link test reads the SMS code the backend records for the partner and reuses LoginTest.typeCode.
 * The refusal tests check that a backend error leaves the stored user as it was, in particular its
 * session and partner phone.
 */
package atte.per;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import atte.per.entity.UserEntity;
import atte.per.personalattendance.R;
import atte.per.ui.activity.MsgCodeActivity;
import atte.per.ui.activity.SettingActivity;
import atte.per.ui.activity.UpdatePhoneActivity;
import atte.per.utils.AppUtils;
import atte.per.utils.PreferenceUtils;

import com.google.gson.Gson;

import java.util.Objects;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * J9 link a partner's bookkeeping account, J10 unlink it. The backend paths bindConsumePhone and
 * unbindConsumePhone come with the bookkeeping issue: on a branch without them these tests fail.
 */
@RunWith(RobolectricTestRunner.class)
public class PartnerTest {

    private static final String PARTNER = "13800138041";

    @Before
    public void setUp() throws Exception {
        Host.startServer(null);
    }

    @After
    public void tearDown() {
        Host.stopServer();
    }

    @Test
    public void partnerIsLinkedShownMaskedAndUnlinked() {
        // The partner must log in first so the number exists; its login code is kept so the later
        // wait can tell the bind code apart from it.
        UserEntity partner = Host.login(PARTNER);
        String old = Host.smsCode(PARTNER);
        // This later login makes the other number the app's current user.
        Host.login("13800138040");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.vBindAccount).performClick();
        UpdatePhoneActivity bind = Host.launchNext();
        assertEquals("绑定记账账号", text(bind, R.id.tvTitle));
        ((EditText) bind.findViewById(R.id.etPhone)).setText(PARTNER);
        bind.findViewById(R.id.vLogin).performClick();
        MsgCodeActivity codeScreen = Host.launchNext();
        assertTrue(Host.waitFor(() -> !Objects.equals(old, Host.smsCode(PARTNER))));
        LoginTest.typeCode(codeScreen, Host.smsCode(PARTNER));
        assertTrue(Host.waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(partner.id, AppUtils.getUser().consumeUserId);

        // A new Settings screen is built so it reads the updated stored user.
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The mask keeps the first three and last four digits: 13800138041 shows as 138****8041.
        assertEquals("138****8041", text(settings, R.id.tvBindPhone));
        assertEquals("解绑记账账号", text(settings, R.id.tvBindTip));
        Host.waitFor(() -> false, 100);
        settings.findViewById(R.id.vBindAccount).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Host.waitFor(() -> "解绑成功".equals(ShadowToast.getTextOfLatestToast())));
        // After unlinking, otherPhone holds the empty string, not null.
        assertEquals("", AppUtils.getUser().otherPhone);
        // settings was reassigned, so the lambda needs this copy that is never reassigned.
        SettingActivity unlinked = settings;
        assertTrue(Host.waitFor(() -> "绑定记账账号".equals(text(unlinked, R.id.tvBindTip))));
    }

    @Test
    public void refusedUnlinkKeepsTheUser() {
        // Linked as this phone last saw it, but unlinked since on the server.
        UserEntity user = Host.login("13800138043");
        // Stores a link the server never made, so the unlink request is refused.
        user.otherPhone = PARTNER;
        PreferenceUtils.setString(RuntimeEnvironment.getApplication(), "user", new Gson().toJson(user));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Host.waitFor(() -> false, 100);
        settings.findViewById(R.id.vBindAccount).performClick();
        Screens.confirm();
        assertTrue(Host.waitFor(() -> "未绑定记账账号".equals(ShadowToast.getTextOfLatestToast())));
        // A refused unlink must keep the session, so the user stays logged in.
        assertEquals(user.sessionid, AppUtils.getUser().sessionid);
    }

    @Test
    public void unknownPhoneIsRefused() {
        Host.login("13800138042");
        Intent intent = new Intent().putExtra("phone", "13800138049").putExtra("code_type", 3);
        MsgCodeActivity codeScreen = Robolectric.buildActivity(MsgCodeActivity.class, intent).setup().get();
        assertTrue(Host.waitFor(() -> Host.smsCode("13800138049") != null));
        LoginTest.typeCode(codeScreen, Host.smsCode("13800138049"));
        // Waits for any toast, since the exact refusal text is left to the backend.
        assertTrue(Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        // The backend's own message, neither a success nor a network error.
        assertNotEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertNotEquals("网络连接异常，请稍后重试", ShadowToast.getTextOfLatestToast());
        // A refused bind leaves the stored partner phone empty.
        assertTrue(AppUtils.getUser().otherPhone.isEmpty());
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
