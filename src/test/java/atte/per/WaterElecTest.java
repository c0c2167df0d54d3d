/*
 * Tests the meter-reading screens against the backend: the list and its compare mode, the add
 * screen, and deleting through a swipe menu. The compare test seeds data.json with three readings
 * owned by the user it logs in. The other tests start an empty backend and add readings through
 * the screen or the API. rows waits until the adapter holds the expected number of readings and
 * the last row is laid out; row and text then read views by position. Each test starts its own
 * server and tearDown stops it.
 */
package atte.per;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import atte.per.personalattendance.R;
import atte.per.retrofit.RetrofitUtils;
import atte.per.ui.activity.WaterElecActivity;
import atte.per.ui.activity.WaterElecAddActivity;
import atte.per.ui.dialog.TipDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J63-J65: meter readings, started directly, against the backend. */
@RunWith(RobolectricTestRunner.class)
public class WaterElecTest {

    @After
    public void tearDown() {
        // Each test starts its own server, so every test ends by stopping it.
        Host.stopServer();
    }

    /**
     * J63, newest first with 0 shown as "-"; two readings compared: days between, use and use per
     * day, and hot water left out as the older reading has none.
     */
    @Test
    public void comparesTwoPickedReadings() throws Exception {
        // Data directory holding the seeded readings file.
        File dir = Files.createTempDirectory("backend").toFile();
        // The user logged in below gets id 50, the owner of these readings.
        Files.write(new File(dir, "data.json").toPath(), ("{\"nextId\": 50, \"waterelec\": ["
                + "{\"id\": 1, \"userId\": 50, \"createTime\": \"2024-03-01 08:00:00\", \"elecNum\": 1200, \"coldWaterNum\": 10, \"hotWaterNum\": 0},"
                + "{\"id\": 2, \"userId\": 50, \"createTime\": \"2024-03-06 20:00:00\", \"elecNum\": 1250, \"coldWaterNum\": 15, \"hotWaterNum\": 3},"
                + "{\"id\": 3, \"userId\": 50, \"createTime\": \"2024-03-09 08:00:00\", \"elecNum\": 1280, \"coldWaterNum\": 16.5, \"hotWaterNum\": 4}]}")
                .getBytes(StandardCharsets.UTF_8));
        Host.startServer(dir);
        Host.login("13800138063");
        Activity list = Robolectric.buildActivity(WaterElecActivity.class).setup().get();
        // Waits for all three seeded readings to be listed.
        RecyclerView recycler = rows(list, 3);
        // Newest first: the reading with id 3 is at the top and id 1 at the bottom, each shown by
        // its date only.
        assertEquals("2024-03-09", text(recycler, 0, R.id.tvTime));
        assertEquals("2024-03-01", text(recycler, 2, R.id.tvTime));
        // A fractional cold-water value keeps its decimal.
        assertEquals("冷水：16.5", text(recycler, 0, R.id.tvColdWater));
        // A hot-water value of 0 is shown as "-".
        assertEquals("热水：-", text(recycler, 2, R.id.tvHotWater));

        // The compare icon starts picking mode and hides itself until the comparison is shown.
        View compare = list.findViewById(R.id.ivCompare);
        Host.click(compare);
        assertFalse(compare.isShown());
        // Rows 1 and 2 are the readings with ids 2 and 1; picking the second one opens the result
        // dialog.
        Host.click(row(recycler, 1).findViewById(R.id.vRoot));
        Host.click(row(recycler, 2).findViewById(R.id.vRoot));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof TipDialog);
        // The readings are five and a half days apart, shown as 5 days; electricity 1250 - 1200 =
        // 50, so 50 / 5 = 10.0 per day; cold water 15 - 10 = 5, so 1.0 per day; hot water is left
        // out because the older reading has 0.
        assertEquals("03-01到03-06,相隔5天\n使用电量50.0度，平均10.0度/天\n使用冷水5.0吨，平均1.0吨/天",
                ((TextView) dialog.findViewById(R.id.tvContent)).getText().toString());
        assertTrue(compare.isShown());
        // After the comparison the icon is back and the picked rows' check marks are cleared.
        assertEquals(View.GONE, row(recycler, 1).findViewById(R.id.ivCheck).getVisibility());
    }

    /** J64: electricity is required; water may be left empty and then shows as "-". */
    @Test
    public void addsAReading() throws Exception {
        // An empty backend, so the new reading will be the only one.
        Host.startServer(null);
        Host.login("13800138064");
        Activity list = Robolectric.buildActivity(WaterElecActivity.class).setup().get();
        Host.click(list.findViewById(R.id.ivRight));
        WaterElecAddActivity add = Host.launchNext();
        Host.click(add.findViewById(R.id.btCommit));
        // Submitting with no electricity value shows the prompt for it.
        assertEquals("请输入电量数", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.etElec)).setText("320.5");
        ((EditText) add.findViewById(R.id.etColdWater)).setText("12");
        Host.click(add.findViewById(R.id.btCommit));
        // The add screen closes after saving, and the list then reloads with the single reading.
        assertTrue(Host.waitFor(add::isFinishing));
        RecyclerView recycler = rows(list, 1);
        // 320.5 is shown as typed, 12 without a decimal part, and the empty hot-water field as
        // "-".
        assertEquals("电量：320.5", text(recycler, 0, R.id.tvElec));
        assertEquals("冷水：12", text(recycler, 0, R.id.tvColdWater));
        assertEquals("热水：-", text(recycler, 0, R.id.tvHotWater));
    }

    /** J65: a swiped reading is deleted and the list reloads. */
    @Test
    public void deletesASwipedReading() throws Exception {
        Host.startServer(null);
        Host.login("13800138065");
        // A trailing point, as the add screen lets through, reads as 100.
        add("100.");
        // Added second, so it is the newest reading and sits in row 0.
        add("200");
        Activity list = Robolectric.buildActivity(WaterElecActivity.class).setup().get();
        // Both readings listed, the "200" one on top.
        RecyclerView recycler = rows(list, 2);
        View swipe = row(recycler, 0).findViewById(R.id.swipeMenu);
        // Drags row 0 left by half its width to open its swipe menu and reveal delete.
        Host.swipe(swipe, -swipe.getWidth() / 2f, 0);
        Host.click(row(recycler, 0).findViewById(R.id.vDelete));
        assertTrue(Host.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast())));
        // Waits for the reloaded list to hold one reading; the remaining "100." reading is shown
        // as 100.
        rows(list, 1);
        assertEquals("电量：100", text(recycler, 0, R.id.tvElec));
    }

    /**
     * Adds a reading through the API with empty water fields and fails the test unless the
     * response code is 200.
     */
    private static void add(String elec) {
        Map<String, Object> params = new HashMap<>();
        params.put("elecNum", elec);
        params.put("coldWaterNum", "");
        params.put("hotWaterNum", "");
        assertEquals(200, RetrofitUtils.getApi().waterelecAdd(params).toBlocking().first().code);
    }

    /** The list once it shows count rows. */
    private static RecyclerView rows(Activity list, int count) {
        RecyclerView recycler = list.findViewById(R.id.recyclerView);
        // Waits for both the data size and the last row's view, so text() can read any row without
        // a null holder.
        assertTrue(Host.waitFor(() -> ((BaseQuickAdapter) recycler.getAdapter()).getData().size() == count
                && row(recycler, count - 1) != null));
        return recycler;
    }

    private static View row(RecyclerView recycler, int position) {
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
        // Null while the position has no laid-out view holder; rows relies on this to keep
        // waiting.
        return holder == null ? null : holder.itemView;
    }

    private static String text(RecyclerView recycler, int position, int id) {
        // Text of one view in the given row; the row must already be laid out.
        return ((TextView) row(recycler, position).findViewById(id)).getText().toString();
    }
}
