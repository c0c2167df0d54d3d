/*
 * Checks that, once linked to a partner's bookkeeping account, the expense list header switches to
 * the partner's figures and opens the partner's records read only. Without a link it must show the
 * user's own header and open nothing. setUp has the partner log in and add a record, then switches
 * to the main user and adds one of their own, so each side has exactly one record today. The link
 * is made through the bind screen and the SMS code the backend recorded. The unlink uses the same
 * Settings instance later in the test.
 */
package atte.per;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import atte.per.constants.Constants;
import atte.per.entity.ConsumeTypeEntity;
import atte.per.personalattendance.R;
import atte.per.ui.activity.ConsumeRecordActivity;
import atte.per.ui.activity.ConsumeRecordOtherActivity;
import atte.per.ui.activity.MsgCodeActivity;
import atte.per.ui.activity.SettingActivity;
import atte.per.ui.activity.UpdatePhoneActivity;
import atte.per.ui.adapter.ConsumeRecordAdapter;
import atte.per.utils.AppUtils;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static atte.per.ConsumeRecordTest.TODAY;
import static atte.per.ConsumeRecordTest.shown;
import static atte.per.ConsumeRecordTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J24: a linked partner's records, opened from the list header's TA block, read only. */
@RunWith(RobolectricTestRunner.class)
public class PartnerRecordTest {

    private static final String ME = "13800138000";
    private static final String PARTNER = "13800138001";

    @Before
    public void setUp() throws Exception {
        Host.startServer(null);
        // The partner logs in first to own a record; the later login leaves the main user as the
        // app's current user for the tests.
        Host.login(PARTNER);
        List<ConsumeTypeEntity> types = ConsumeRecordTest.types();
        ConsumeRecordTest.addRecord(18, TODAY, "电影", types.get(5), 0);
        Host.login(ME);
        ConsumeRecordTest.addRecord(10, TODAY, "午饭", ConsumeRecordTest.types().get(0), 0);
    }

    @After
    public void tearDown() {
        Host.stopServer();
    }

    /**
     * Unlike LoginTest.typeCode, this waits for the phone's code itself and reads it again for
     * each box.
     */
    private static void typeCode(MsgCodeActivity screen, String phone) {
        assertTrue(Host.waitFor(() -> Host.smsCode(phone) != null));
        int[] ids = {R.id.et1, R.id.et2, R.id.et3, R.id.et4};
        for (int i = 0; i < 4; i++) {
            ((EditText) screen.findViewById(ids[i])).setText(Host.smsCode(phone).substring(i, i + 1));
        }
    }

    @Test
    public void linkedPartnersRecordsOpenReadOnlyUntilUnlinked() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Host.click(settings.findViewById(R.id.vBindAccount));
        UpdatePhoneActivity bind = Host.launchNext();
        ((EditText) bind.findViewById(R.id.etPhone)).setText(PARTNER);
        bind.findViewById(R.id.vLogin).performClick();
        MsgCodeActivity code = Host.launchNext();
        // The bind screen hands type 3 to the code screen, the same value the second test passes
        // directly.
        assertEquals(3, code.getIntent().getIntExtra(Constants.CODE_TYPE, 0));
        typeCode(code, PARTNER);
        assertTrue(Host.waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast())));
        // After binding, the stored user carries the partner's phone.
        assertEquals(PARTNER, AppUtils.getUser().otherPhone);

        Activity list = Robolectric.buildActivity(ConsumeRecordActivity.class).setup().get();
        shown(list, 1);
        assertEquals("TA累计支出", text(list, R.id.tvTodayTip));
        assertEquals("18.00", text(list, R.id.tvTodayMoney));
        // 28.00 equals the partner's 18 plus the user's own 10, so this figure counts both
        // accounts while the today block shows only the partner's.
        assertEquals("28.00", text(list, R.id.tvPreMonthMoney));
        Host.click(list.findViewById(R.id.vToday));
        Activity other = Host.launchNext();
        assertTrue(other instanceof ConsumeRecordOtherActivity);
        assertEquals("电影", shown(other, 1).get(0).remark);
        ConsumeRecordAdapter.ViewHolder row = (ConsumeRecordAdapter.ViewHolder)
                ((RecyclerView) other.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0);
        // Swiping the row left by half its width must leave scrollX at 0, so no swipe menu opens;
        // tapping it must start no screen either.
        Host.swipe(row.swipeMenuLayout, -row.swipeMenuLayout.getWidth() / 2f, 0);
        assertEquals(0, row.swipeMenuLayout.getScrollX());
        Host.click(row.vRoot);
        assertNull(Host.nextStarted());

        // With a link present, the same entry now asks to confirm unlinking; the positive button
        // confirms it.
        Host.click(settings.findViewById(R.id.vBindAccount));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Host.waitFor(() -> "解绑成功".equals(ShadowToast.getTextOfLatestToast())));
        // After unlinking, the stored user's consumeUserId is back to 0.
        assertEquals(0, AppUtils.getUser().consumeUserId);
    }

    @Test
    public void withoutALinkThereAreNoPartnerRecords() {
        // A code screen for a number the backend never registered must refuse to bind it.
        Intent intent = new Intent().putExtra("phone", "13900000000").putExtra(Constants.CODE_TYPE, 3);
        MsgCodeActivity code = Robolectric.buildActivity(MsgCodeActivity.class, intent).setup().get();
        typeCode(code, "13900000000");
        assertTrue(Host.waitFor(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast())));

        Activity list = Robolectric.buildActivity(ConsumeRecordActivity.class).setup().get();
        shown(list, 1);
        // With no link, the header keeps the user's own label and tapping it starts nothing.
        assertEquals("今日支出", text(list, R.id.tvTodayTip));
        Host.click(list.findViewById(R.id.vToday));
        assertNull(Host.nextStarted());
        Activity other = Robolectric.buildActivity(ConsumeRecordOtherActivity.class).setup().get();
        // Waits for the refresh to finish so that an empty list means no records, not a load still
        // running.
        assertTrue(Host.waitFor(() -> !((SwipeRefreshLayout) other.findViewById(R.id.refreshLayout)).isRefreshing()));
        shown(other, 0);
    }
}
