/*
 * Covers login by phone number and SMS code against a test backend that records the codes it
 * sends, so the test can read the right code and type it. The happy path goes from the login
 * screen to the code screen to the menu and checks the stored user. The other tests cover a phone
 * field that refuses input and a wrong code. typeCode fills the four code boxes and is reused by
 * PartnerTest.
 */
package atte.per;

import android.content.Intent;
import android.widget.EditText;

import atte.per.constants.Constants;
import atte.per.entity.UserEntity;
import atte.per.personalattendance.R;
import atte.per.ui.activity.LoginActivity;
import atte.per.ui.activity.MenuActivity;
import atte.per.ui.activity.MsgCodeActivity;
import atte.per.utils.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J3: a phone number, then the SMS code the backend logged, logs the user in and opens home. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * One phone number serves both to log in and as the key for reading the code the backend
     * recorded.
     */
    private static final String PHONE = "13800138000";

    @Before
    public void setUp() throws Exception {
        Host.startServer(null);
    }

    @After
    public void tearDown() {
        Host.stopServer();
    }

    @Test
    public void phoneAndSmsCodeLogInAndOpenHome() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etPhone)).setText(PHONE);
        login.findViewById(R.id.vLogin).performClick();

        MsgCodeActivity codeScreen = Host.launchNext();
        assertNotNull(codeScreen);
        // The code screen learns from its intent extra that it is serving a login; 0 is only the
        // fallback when the extra is absent.
        assertEquals(Constants.CODE_TYPE_LOGIN, codeScreen.getIntent().getIntExtra(Constants.CODE_TYPE, 0));
        // The code is sent asynchronously, so smsCode stays null until the backend has recorded
        // one; typing earlier would type nothing valid.
        assertTrue(Host.waitFor(() -> Host.smsCode(PHONE) != null));
        // No button is pressed after the fourth digit, so filling the boxes alone must trigger
        // verification.
        typeCode(codeScreen, Host.smsCode(PHONE));

        assertTrue(Host.launchNext() instanceof MenuActivity);
        UserEntity user = AppUtils.getUser();
        assertEquals(PHONE, user.phone);
        assertFalse(user.sessionid.isEmpty());
        // Both earlier screens must finish once the menu opens.
        assertTrue(login.isFinishing());
        assertTrue(codeScreen.isFinishing());
    }

    @Test
    public void emptyOrMalformedPhoneIsRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The login button stays disabled while the phone field is empty.
        assertFalse(login.findViewById(R.id.vLogin).isEnabled());

        EditText phone = login.findViewById(R.id.etPhone);
        phone.setText("12");
        phone.getText().append(" ");
        // The appended space is dropped, so the field keeps "12".
        assertEquals("12", phone.getText().toString());
        phone.setText("12345");
        // Five digits enable the button, but the click is refused with a toast and starts no
        // screen.
        login.findViewById(R.id.vLogin).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertNull(Host.nextStarted());
    }

    @Test
    public void wrongCodeIsRefused() {
        Intent intent = new Intent().putExtra("phone", PHONE).putExtra(Constants.CODE_TYPE, Constants.CODE_TYPE_LOGIN);
        MsgCodeActivity codeScreen = Robolectric.buildActivity(MsgCodeActivity.class, intent).setup().get();
        assertTrue(Host.waitFor(() -> Host.smsCode(PHONE) != null));
        // Picks a code that cannot match: "1111" if the real code is "0000", else "0000".
        String wrong = Host.smsCode(PHONE).equals("0000") ? "1111" : "0000";
        typeCode(codeScreen, wrong);

        assertTrue(Host.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(Host.nextStarted());
        // A refused code must leave no user stored.
        assertNull(AppUtils.getUser());
    }

    /**
     * Puts one character in each of the four boxes; `code` needs at least four characters or
     * substring throws, and any extra characters are ignored.
     */
    static void typeCode(MsgCodeActivity screen, String code) {
        int[] ids = {R.id.et1, R.id.et2, R.id.et3, R.id.et4};
        for (int i = 0; i < 4; i++) {
            ((EditText) screen.findViewById(ids[i])).setText(code.substring(i, i + 1));
        }
    }
}
