/*
 * Tests the spending chart under Robolectric with native drawing on a fixed 360x720dp screen.
 * setUp seeds five records over two months, two of them under a 旅行 label, using helpers from
 * ConsumeRecordTest and RankConsumeTest. openChart reaches the chart through the rank screen's
 * right icon. bars waits for the chart's first data set to reach the expected bar count before
 * reading values. drawnBars renders the chart to a bitmap and finds the bars by their colour. The
 * tests check grouping by month, day and week, the category and label filters, and a tapped bar's
 * records, including an edit and a delete.
 */
package atte.per;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import atte.per.entity.ConsumeRecordEntity;
import atte.per.entity.ConsumeTypeEntity;
import atte.per.personalattendance.R;
import atte.per.ui.activity.ChartActivity;
import atte.per.ui.activity.ConsumeAddActivity;
import atte.per.ui.activity.ConsumeRecordActivity;
import atte.per.ui.activity.ConsumeRecordRankActivity;
import atte.per.ui.adapter.ConsumeRecordAdapter2;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarDataSet;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static atte.per.ConsumeRecordTest.TODAY;
import static atte.per.ConsumeRecordTest.addRecord;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J27-J28: the spending trend by day, week and month, and the records behind one bar. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class ChartTest {

    /**
     * Read once when the class loads; the expected bar positions are all counted back from this
     * day.
     */
    private static final LocalDate NOW = LocalDate.now();
    /**
     * Label id from setUp; the bar-tap test checks that the record it opens carries it.
     */
    private int travel;

    /** Today 10 餐饮 (旅行) and 5 交通; 7 days ago 20 餐饮; 20 days ago 8 交通 (旅行); 2 months ago 40 衣服. */
    @Before
    public void setUp() throws Exception {
        Host.startServer(null);
        Host.login("13800138000");
        // The setUp comment takes index 0 as 餐饮, 1 as 衣服 and 4 as 交通; the five amounts add up to
        // 83.
        List<ConsumeTypeEntity> types = ConsumeRecordTest.types();
        travel = RankConsumeTest.addLabel("旅行");
        addRecord(10, TODAY, "", types.get(0), travel);
        addRecord(5, TODAY, "", types.get(4), 0);
        addRecord(20, NOW.minusDays(7).toString(), "", types.get(0), 0);
        addRecord(8, NOW.minusDays(20).toString(), "", types.get(4), travel);
        addRecord(40, NOW.minusMonths(2).toString(), "", types.get(1), 0);
    }

    @After
    public void tearDown() {
        Host.stopServer();
    }

    static ChartActivity openChart() {
        // The chart is reached from the rank screen's right icon, as a user would open it.
        Activity rank = RankConsumeTest.openRank();
        Host.click(rank.findViewById(R.id.ivRight));
        return Host.launchNext();
    }

    /** The bars' values once count of them are drawn. */
    static List<Float> bars(ChartActivity chart, int count) {
        BarChart barChart = chart.findViewById(R.id.barChart1);
        // The chart fills in asynchronously, so this polls until the first data set holds count
        // entries, for example 30 on the day tab.
        assertTrue(Host.waitFor(() -> barChart.getData() != null
                && ((BarDataSet) barChart.getData().getDataSetByIndex(0)).getEntryCount() == count));
        BarDataSet set = (BarDataSet) barChart.getData().getDataSetByIndex(0);
        List<Float> values = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            values.add(set.getEntryForIndex(i).getY());
        }
        return values;
    }

    static float sum(List<Float> values) {
        float sum = 0;
        for (float v : values) {
            sum += v;
        }
        return sum;
    }

    /** What a day's records add to this month's bar. */
    private static int ifThisMonth(LocalDate day, int money) {
        // Only the month is compared; for example, on the 5th of a month the record from 7 days
        // ago falls in the previous month and adds 0.
        return day.getMonth() == NOW.getMonth() ? money : 0;
    }

    private static void pick(View filter, int row) {
        Host.click(filter);
        // Each filter opens a dialog whose list binds its rows asynchronously, so the row's holder
        // is awaited before the click.
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recycle);
        assertTrue(Host.waitFor(() -> list.findViewHolderForAdapterPosition(row) != null));
        Host.click(list.findViewHolderForAdapterPosition(row).itemView);
    }

    @Test
    public void tabsGroupTheSameRecordsByMonthDayAndWeek() {
        ChartActivity chart = openChart();
        List<Float> months = bars(chart, 12);
        // Bar 11 is this month: today's 10 + 5, plus 20 and 8 for any earlier record that falls in
        // this month; bar 9, two months back, holds the 40.
        assertEquals(15 + ifThisMonth(NOW.minusDays(7), 20) + ifThisMonth(NOW.minusDays(20), 8), months.get(11), 0);
        assertEquals(40, months.get(9), 0);
        assertEquals(83, sum(months), 0);

        Host.click(chart.findViewById(R.id.tab1));
        // On the day tab, bar 29 is today, bar 22 is 7 days ago (29 - 7) and bar 9 is 20 days ago;
        // the record from two months ago falls outside, giving 15 + 20 + 8 = 43.
        List<Float> days = bars(chart, 30);
        assertEquals(15, days.get(29), 0);
        assertEquals(20, days.get(22), 0);
        assertEquals(8, days.get(9), 0);
        assertEquals(43, sum(days), 0);

        Host.click(chart.findViewById(R.id.tab2));
        // With 24 weekly bars every record is inside, so the sum is back to 83, and the record
        // from 7 days ago sits in the week before this one.
        List<Float> weeks = bars(chart, 24);
        assertEquals(15, weeks.get(23), 0);
        assertEquals(20, weeks.get(22), 0);
        assertEquals(83, sum(weeks), 0);
    }

    @Test
    public void categoryAndLabelFiltersNarrowTheBars() {
        ChartActivity chart = openChart();
        bars(chart, 12);
        Host.click(chart.findViewById(R.id.vType));
        RecyclerView menu = ShadowDialog.getLatestDialog().findViewById(R.id.recycle);
        assertTrue(Host.waitFor(() -> menu.getAdapter().getItemCount() == 13));
        // Row 1 is 餐饮, and its 30元 is 10 + 20, its two records.
        assertEquals("30元", ((TextView) menu.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvMoney)).getText().toString());
        Host.click(menu.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("餐饮", ((TextView) chart.findViewById(R.id.tvType)).getText().toString());
        assertTrue(Host.waitFor(() -> sum(bars(chart, 12)) == 30));

        // Rows: 全部, 默认, 旅行.
        pick(chart.findViewById(R.id.vLabel), 2);
        // 餐饮 with 旅行 leaves only today's 10; 餐饮 with 默认 leaves the 20 from a week ago.
        assertTrue(Host.waitFor(() -> sum(bars(chart, 12)) == 10));
        pick(chart.findViewById(R.id.vLabel), 1);
        assertTrue(Host.waitFor(() -> sum(bars(chart, 12)) == 20));
        pick(chart.findViewById(R.id.vType), 0);
        // Type row 0 lifts the category filter while 默认 stays selected, leaving the unlabelled 5 +
        // 20 + 40 = 65.
        assertTrue(Host.waitFor(() -> sum(bars(chart, 12)) == 65));
    }

    /** The left and right edges of the coloured bars drawn, left to right. */
    private static List<int[]> drawnBars(BarChart barChart) {
        Bitmap bitmap = Bitmap.createBitmap(barChart.getWidth(), barChart.getHeight(), Bitmap.Config.ARGB_8888);
        barChart.draw(new Canvas(bitmap));
        List<int[]> found = new ArrayList<>();
        for (int x = 0; x < bitmap.getWidth(); x++) {
            boolean bar = false;
            for (int y = 0; y < bitmap.getHeight() && !bar; y++) {
                // A column counts as bar if any pixel in it has exactly this colour; the scan
                // stops at the first match.
                bar = bitmap.getPixel(x, y) == 0xFFFF8080;
            }
            // A bar column starts a new run unless the previous column ended the last run;
            // adjacent columns extend that run's right edge.
            if (bar && (found.isEmpty() || found.get(found.size() - 1)[1] != x - 1)) {
                found.add(new int[]{x, x});
            } else if (bar) {
                found.get(found.size() - 1)[1] = x;
            }
        }
        return found;
    }

    @Test
    public void aBarDraggedIntoViewAndTappedListsItsRecords() {
        ChartActivity chart = openChart();
        Host.click(chart.findViewById(R.id.tab1));
        bars(chart, 30);
        BarChart barChart = chart.findViewById(R.id.barChart1);
        // The last 15 days show: today's and the bar of 7 days ago.
        assertEquals(2, drawnBars(barChart).size());
        // Dragging right by half the width scrolls to earlier days, so the leftmost drawn bar is
        // then the one from 20 days ago.
        Host.swipe(barChart, barChart.getWidth() / 2f, 0);
        List<int[]> shown = drawnBars(barChart);

        // The tap lands at the centre of that bar's column run, at half the chart height.
        float x = (shown.get(0)[0] + shown.get(0)[1]) / 2f;
        float y = barChart.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        barChart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        barChart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        ConsumeRecordRankActivity records = Host.launchNext();
        // Type 1 with the bar's date as value opens the record list for that single day.
        assertEquals(1, records.getIntent().getIntExtra("type", 0));
        assertEquals(NOW.minusDays(20).toString(), records.getIntent().getStringExtra("value"));
        List<ConsumeRecordEntity> rows = ConsumeRecordTest.shown(records, 1);
        assertEquals(8, rows.get(0).money, 0);
        assertEquals(travel, rows.get(0).labelId);

        // An edit shows in these rows, and a delete reaches the 记账 list.
        Activity list = Robolectric.buildActivity(ConsumeRecordActivity.class).setup().get();
        ConsumeRecordTest.shown(list, 5);
        RecyclerView recycler = records.findViewById(R.id.recyclerView);
        Host.click(((ConsumeRecordAdapter2.ViewHolder) recycler.findViewHolderForAdapterPosition(0)).vRoot);
        ConsumeAddActivity edit = Host.launchNext();
        assertTrue(Host.waitFor(() -> "8.00".equals(ConsumeRecordTest.text(edit, R.id.tvCurrent))));
        // After pressing 9 and saving, the opened rows reload with money 9.
        Host.click(edit.findViewById(R.id.tvNum9));
        Host.click(edit.findViewById(R.id.tvSave));
        assertTrue(Host.waitFor(() -> ConsumeRecordTest.shown(records, 1).get(0).money == 9));
        ConsumeRecordAdapter2.ViewHolder row = (ConsumeRecordAdapter2.ViewHolder) recycler.findViewHolderForAdapterPosition(0);
        // Swiping left by half the menu's width opens the row's delete control.
        Host.swipe(row.swipeMenuLayout, -row.swipeMenuLayout.getWidth() / 2f, 0);
        Host.click(row.vDelete);
        // The 记账 list drops from five records to four.
        ConsumeRecordTest.shown(list, 4);
    }
}
