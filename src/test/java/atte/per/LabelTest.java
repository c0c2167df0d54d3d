/*
 * Checks that a label created from the expense add screen's label dialog appears in that dialog,
 * can be renamed from the label management list, and that deleting a label moves its records to
 * the default label. Each test starts a fresh backend and logs in one user, so labels and records
 * begin empty and do not carry over between tests. The first test drives everything through the
 * UI. The second seeds a label and a record straight through the Retrofit API with blocking calls,
 * deletes through the UI, then asks the backend again to confirm the result.
 */
package atte.per;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import atte.per.entity.ConsumeReEntity;
import atte.per.entity.LabelEntity;
import atte.per.personalattendance.R;
import atte.per.retrofit.RetrofitUtils;
import atte.per.ui.activity.ConsumeAddActivity;
import atte.per.ui.activity.LabelAddActivity;
import atte.per.ui.activity.LabelListActivity;
import atte.per.ui.activity.SettingActivity;

import java.util.HashMap;
import java.util.Map;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J31, J32: labels added from the add screen's dialog, renamed and deleted in 标签管理. */
@RunWith(RobolectricTestRunner.class)
public class LabelTest {

    @Before
    public void setUp() throws Exception {
        Host.startServer(null);
        Host.login("13800138000");
    }

    @After
    public void tearDown() {
        Host.stopServer();
    }

    /**
     * Reads the text of view `id` in the row bound at `position`; findViewHolderForAdapterPosition
     * returns null for a row not laid out yet, which is why the later waits test for null before
     * calling this.
     */
    private static String labelAt(RecyclerView labels, int position, int id) {
        return ((TextView) labels.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void labelAddedFromTheDialogAndRenamedInTheList() {
        ConsumeAddActivity add = Robolectric.buildActivity(ConsumeAddActivity.class).setup().get();
        Host.click(add.findViewById(R.id.vLabel));
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView labels = dialog.findViewById(R.id.recycler);
        // Before any label is added the dialog holds one row, so a count of two later shows the
        // new label reached this already open list.
        assertTrue(Host.waitFor(() -> labels.getAdapter().getItemCount() == 1));
        Host.click(dialog.findViewById(R.id.tvAdd));
        LabelAddActivity labelAdd = Host.launchNext();
        // Saving with an empty name must be refused with a toast and must leave the add screen
        // open.
        Host.click(labelAdd.findViewById(R.id.tv_right));
        assertEquals("请输入标签名称", ShadowToast.getTextOfLatestToast());
        assertFalse(labelAdd.isFinishing());
        ((EditText) labelAdd.findViewById(R.id.etName)).setText("旅行");
        Host.click(labelAdd.findViewById(R.id.tv_right));
        assertTrue(Host.waitFor(labelAdd::isFinishing));
        // The dialog is not reopened here: its list has to refresh on its own once the add screen
        // finishes.
        assertTrue(Host.waitFor(() -> labels.getAdapter().getItemCount() == 2));

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Host.click(settings.findViewById(R.id.vLabel));
        // The management list lists only added labels, so the new label sits at position 0 there,
        // while in the dialog it sits at position 1 after the extra row.
        LabelListActivity list = Host.launchNext();
        shown(list, 1);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertEquals("旅行", labelAt(rows, 0, R.id.tvName));
        // Tapping a name opens the same add screen in edit mode, with the title changed and the
        // name filled in.
        Host.click(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvName));
        LabelAddActivity rename = Host.launchNext();
        assertEquals("编辑标签", text(rename, R.id.tvTitle));
        assertEquals("旅行", text(rename, R.id.etName));
        ((EditText) rename.findViewById(R.id.etName)).setText("出差");
        Host.click(rename.findViewById(R.id.tv_right));
        // Row 0 may be rebound while the list refreshes, so the wait checks that a holder exists
        // before reading its name.
        assertTrue(Host.waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null && "出差".equals(labelAt(rows, 0, R.id.tvName))));
        Host.click(add.findViewById(R.id.vLabel));
        // The check reads the RecyclerView captured from the first dialog, so it passes only if
        // reopening shows that same list with the renamed label at position 1.
        assertTrue(Host.waitFor(() -> labels.findViewHolderForAdapterPosition(1) != null && "出差".equals(labelAt(labels, 1, R.id.tv))));
    }

    @Test
    public void deletedLabelMovesItsRecordsToTheDefault() {
        Map<String, Object> params = new HashMap<>();
        params.put("name", "旅行");
        // Creating the label through the API skips the UI; its id then tags the seeded record.
        LabelEntity label = RetrofitUtils.getApi().addLabel(params).toBlocking().first().dataToObject(LabelEntity.class);
        // A record carrying the new label's id, using the fifth entry of the type list.
        ConsumeRecordTest.addRecord(50, TODAY, "车票", ConsumeRecordTest.types().get(4), label.id);

        LabelListActivity list = Robolectric.buildActivity(LabelListActivity.class).setup().get();
        shown(list, 1);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        Host.click(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.vDelete));
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("删除标签会将该标签的账单修改为默认标签，是否继续", ((TextView) tip.findViewById(R.id.tvContent)).getText().toString());
        Host.click(tip.findViewById(R.id.tvSure));
        // After the confirmation the management list must drop to no rows.
        shown(list, 0);

        Map<String, Object> page = new HashMap<>();
        page.put("pageIndex", 0);
        page.put("pageSize", 20);
        ConsumeReEntity records = RetrofitUtils.getApi().getBookRecordByDay(page).toBlocking().first().dataToObject(ConsumeReEntity.class);
        // The only record comes back with label id 0, the value it carries once its label is gone.
        assertEquals(0, records.list.get(0).labelId);
        // The label list is fetched from the backend again, so the deletion must have reached the
        // server and not only the screen.
        assertTrue(RetrofitUtils.getApi().getLabelList(new HashMap<>()).toBlocking().first().dataToList(LabelEntity.class).isEmpty());
    }
}
