/*
 * Tests the blood-pressure chart, the list of readings and the add screen under Robolectric,
 * against a local backend that each test starts and logs into. Readings are seeded straight
 * through the api with dates built by day(offset). The screen is then opened, and the tests wait
 * for the texts it fills in after loading. screen is set by open() or by the recreation test and
 * read by text(). The Screens helpers handle the range popup, the list rows and the confirm
 * dialog.
 */
package atte.per;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;

import atte.per.personalattendance.R;
import atte.per.retrofit.RetrofitUtils;
import atte.per.ui.activity.BloodPressureActivity;
import atte.per.ui.activity.BloodPressureAddActivity;
import atte.per.utils.AppUtils;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J60-J62: the blood-pressure chart, its list and a new reading. */
@RunWith(RobolectricTestRunner.class)
public class BloodPressureTest {

    /**
     * The chart activity under test. text() reads from it, so it must be set first.
     */
    private BloodPressureActivity screen;

    @Before
    public void setUp() throws Exception {
        Host.startServer(null);
        Host.login("13800138012");
        // Starts the app after login, before any screen is built.
        Screens.startApp();
    }

    @After
    public void tearDown() {
        Host.stopServer();
    }

    /** J60: the averages of the latest 7 readings, then of all 8 for 近30次; a tap shows the marker. */
    @Test
    public void chartAveragesTheLatestReadings() {
        // Eight readings, from 7 days ago up to today. The oldest has 200 and the rest have
        // 121..127 in the first field; the third field runs from 60 to 67. By default only the
        // latest seven count: (121+…+127)/7 = 124 and (61+…+67)/7 = 64.
        for (int i = 0; i < 8; i++) {
            add(day(i - 7), i == 0 ? 200 : 120 + i, 80, 60 + i);
        }
        open();
        assertTrue(text(R.id.tvTip).startsWith("血压参考"));
        assertTrue(Host.waitFor(() -> "总共7条数据，以上数据为平均值".equals(text(R.id.tvTotal))));
        assertEquals("124", text(R.id.tvBlood1));
        assertEquals("64", text(R.id.tvBlood3));
        LineChart chart = screen.findViewById(R.id.chart1);
        assertEquals(7, ((LineDataSet) chart.getData().getDataSetByIndex(0)).getEntryCount());
        // The chart's first point is the oldest of the seven, from 6 days ago, with 121.
        assertEquals(121, (int) ((LineDataSet) chart.getData().getDataSetByIndex(0)).getEntryForIndex(0).getY());

        screen.findViewById(R.id.tvType).performClick();
        // Option 1 of the range popup covers all eight readings: (200 + 868)/8 = 133.5, which is
        // shown as 133.
        Screens.choose(1);
        assertTrue(Host.waitFor(() -> "总共8条数据，以上数据为平均值".equals(text(R.id.tvTotal))));
        assertEquals("133", text(R.id.tvBlood1));

        // A tap finds the point nearest to it on the chart as last drawn.
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
        long now = SystemClock.uptimeMillis();
        float x = chart.getWidth() / 2f;
        float y = chart.getHeight() / 2f;
        // A down event and an up event at the same point 50 ms apart make a tap at the chart's
        // centre.
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertNotNull(chart.getHighlighted());
    }

    /** J60 after the screen is recreated (a rotation): a range from the popup reloads the chart shown. */
    @Test
    public void rangeReloadsTheChartAfterRecreation() {
        for (int i = 0; i < 8; i++) {
            add(day(i - 7), 120, 80, 60);
        }
        // recreate() rebuilds the activity as a rotation would. After that, the popup must still
        // reload the chart that is on screen.
        screen = Robolectric.buildActivity(BloodPressureActivity.class).setup().recreate().get();
        assertTrue(Host.waitFor(() -> "总共7条数据，以上数据为平均值".equals(text(R.id.tvTotal))));
        screen.findViewById(R.id.tvType).performClick();
        Screens.choose(1);
        assertTrue(Host.waitFor(() -> "总共8条数据，以上数据为平均值".equals(text(R.id.tvTotal))));
    }

    /** J61: the list, latest first and coloured by value; a long-press deletes, and the chart follows. */
    @Test
    public void listShowsAndDeletesReadings() {
        // 120 and 165 are read as different colours, checked below.
        add(day(-2), 120, 80, 70);
        add(day(-1), 165, 95, 70);
        open();
        screen.findViewById(R.id.vTab2).performClick();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        View latest = Screens.row(list, 0);
        assertEquals(day(-1), Screens.text(latest, R.id.tvDate));
        TextView high = latest.findViewById(R.id.tvGaoya);
        // The text colour must equal AppUtils.getBloodColor for 165 and differ from the one for
        // 120, so the two readings fall in different colour bands.
        assertEquals(AppUtils.getBloodColor(1, 165), high.getCurrentTextColor());
        assertNotEquals(AppUtils.getBloodColor(1, 120), high.getCurrentTextColor());

        // A long press asks for confirmation, and Screens.confirm accepts it. The chart reloads as
        // well, so its total drops to 1.
        latest.performLongClick();
        Screens.confirm();
        assertTrue(Host.waitFor(() -> list.getAdapter().getItemCount() == 1));
        assertEquals(day(-2), Screens.text(Screens.row(list, 0), R.id.tvDate));
        assertTrue(Host.waitFor(() -> "总共1条数据，以上数据为平均值".equals(text(R.id.tvTotal))));
        Screens.row(list, 0).performLongClick();
        Screens.confirm();
        // With no readings left, the total text is empty and the average shows "-".
        assertTrue(Host.waitFor(() -> text(R.id.tvTotal).isEmpty() && "-".equals(text(R.id.tvBlood1))));
    }

    /** J62: the right icon's screen saves the scales' values for today; chart and list show it. */
    @Test
    public void recordAReading() {
        open();
        screen.findViewById(R.id.ivRight).performClick();
        BloodPressureAddActivity add = Host.launchNext();
        View scale = add.findViewById(R.id.vScale1);
        TextView systolic = scale.findViewById(R.id.tvNum);
        // The first scale starts at 120 once it has loaded.
        assertTrue(Host.waitFor(() -> "120".equals(systolic.getText().toString())));
        // A drag of 120 px along the scale moves it away from 120. The new value is read after a
        // pause.
        Host.swipe(scale.findViewById(R.id.tvScale), 0, 120);
        Host.waitFor(() -> false, 500);
        String value = systolic.getText().toString();
        assertNotEquals("120", value);
        // Saving finishes the add screen and the chart reloads with the new reading.
        add.findViewById(R.id.tv_right).performClick();
        assertTrue(Host.waitFor(add::isFinishing));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Host.waitFor(() -> "总共1条数据，以上数据为平均值".equals(text(R.id.tvTotal))));
        assertEquals(value, text(R.id.tvBlood1));
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals(day(0), Screens.text(Screens.row(list, 0), R.id.tvDate));
        // The second value was left at its starting 80.
        assertEquals("80", Screens.text(Screens.row(list, 0), R.id.tvDiya));
    }

    private void open() {
        screen = Robolectric.buildActivity(BloodPressureActivity.class).setup().get();
        // The result is ignored; this gives the screen time for its first load.
        Host.waitFor(() -> false, 300);
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void add(String date, int blood1, int blood2, int blood3) {
        Map<String, Object> params = new HashMap<>();
        params.put("date", date);
        params.put("blood1", blood1);
        params.put("blood2", blood2);
        params.put("blood3", blood3);
        // The response is not checked; the tests catch a failed add through the totals shown on
        // screen.
        RetrofitUtils.getApi().addBloodPressure(params).toBlocking().first();
    }

    /** Today moved by offset days, as yyyy-MM-dd. */
    private static String day(int offset) {
        // Uses the default time zone, so day(0) is today's local date.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }
}
