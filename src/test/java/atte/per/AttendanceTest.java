/*
 * Drives the attendance screens as a user would under Robolectric, against the running backend,
 * and checks what each screen shows. Tests open the month grid (AtteDateActivity), reach the other
 * screens through its more dialog, and pick up each newly started activity with Host.launchNext;
 * loads run in the background, so every check that depends on the server waits with Host.waitFor.
 * Punches and rules are set up first with AttendanceRulesTest's helpers, and the private helpers
 * read grid cells by date, pick months and wheel positions in dialogs, and click views only once
 * attached.
 */
package atte.per;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import atte.per.entity.AttendanceEntity;
import atte.per.entity.ExporEntity;
import atte.per.entity.SelectMonthEntity;
import atte.per.personalattendance.R;
import atte.per.plugin.wheelview.widget.WheelView;
import atte.per.ui.activity.AtteDateActivity;
import atte.per.ui.activity.AtteSettingActivity;
import atte.per.ui.activity.ClockInListActivity;
import atte.per.ui.activity.ClockinUpdateActivity;
import atte.per.ui.activity.MenuActivity;
import atte.per.utils.ExcelUtils;
import atte.per.utils.FileUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

import jxl.Sheet;
import jxl.Workbook;

import static atte.per.AttendanceRulesTest.LAST_MONTH;
import static atte.per.AttendanceRulesTest.MONDAY;
import static atte.per.AttendanceRulesTest.punch;
import static atte.per.AttendanceRulesTest.rules;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J39-J45: attendance from the home menu's 考勤 against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {

    /**
     * Fixed when the class loads; the grid opens on this date's month and clock-ins land on this
     * day.
     */
    private static final LocalDate TODAY = LocalDate.now();

    /**
     * Each test logs in before any screen loads, with a different number from AttendanceRulesTest.
     */
    @Before
    public void setUp() throws Exception {
        Host.startServer(null);
        Host.login("13800138002");
        // as SplashActivity does at start
        FileUtils.initFileCachePath(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        Host.stopServer();
    }

    @Test
    public void clockInFromTheHomeMenuShowsTodaysPunch() {
        // The home menu's item at position 2 opens the grid, which is waited on until its first
        // load arrives.
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        ((RecyclerView) menu.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(2).itemView.performClick();
        AtteDateActivity grid = Host.launchNext();
        assertTrue(Host.waitFor(() -> gridView(grid).getCount() > 0));

        // Seconds and nanos are cut because the cell shows only HH:mm, so a punch in the same
        // minute as the tap is not before it.
        LocalTime before = LocalTime.now().withSecond(0).withNano(0);
        grid.findViewById(R.id.ivClockin).performClick();
        assertTrue(Host.waitFor(() -> "打卡成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(Host.waitFor(() -> !cellText(grid, TODAY, R.id.sTime).isEmpty()));
        LocalTime punched = LocalTime.parse(cellText(grid, TODAY, R.id.sTime));
        assertFalse(punched.isBefore(before) || punched.isAfter(LocalTime.now()));
    }

    @Test
    public void monthGridShowsEveryDayAndItsFiguresAndAnotherMonthLoads() {
        rules("09:00", "18:00", 30, 0, 30, 0, 0);
        punch(MONDAY, "09:45");
        punch(MONDAY, "19:40");
        AtteDateActivity grid = openGrid();
        // The grid starts on Sunday, so blanks counts the cells before day 1: a month starting on
        // Wednesday (3) has three, one starting on Sunday (7 % 7) none; the cell count is padded
        // to whole weeks.
        int blanks = TODAY.withDayOfMonth(1).getDayOfWeek().getValue() % 7;
        assertEquals(0, gridView(grid).getCount() % 7);
        assertEquals(TODAY.getMonthValue() + "月", ((TextView) grid.findViewById(R.id.tvTitle)).getText().toString());
        // Only a month not starting on Sunday has a blank cell just before day 1.
        if (blanks > 0) {
            assertEquals("", cell(grid, blanks - 1, R.id.day).getText().toString());
        }
        assertEquals("1", cell(grid, blanks, R.id.day).getText().toString());
        assertEquals(String.valueOf(TODAY.lengthOfMonth()), cellText(grid, TODAY.withDayOfMonth(TODAY.lengthOfMonth()), R.id.day));

        // 09:45 with 30 flexible minutes is 15 minutes late, which colours the arrival #CC5D5D.
        selectMonth(grid, LAST_MONTH);
        assertTrue(Host.waitFor(() -> "09:45".equals(cellText(grid, MONDAY, R.id.sTime))));
        assertEquals(LAST_MONTH.getMonthValue() + "月", ((TextView) grid.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("19:40", cellText(grid, MONDAY, R.id.eTime));
        assertEquals(Color.parseColor("#CC5D5D"), cell(grid, position(MONDAY), R.id.sTime).getCurrentTextColor());

        // Clicking a day fills vBottom with one label/value row per figure; this day has no early
        // leave, so there are three. Overtime is 19:40 less the end moved to 18:30 by the flexible
        // minutes used, 01:10.
        GridView gridView = gridView(grid);
        int position = position(MONDAY);
        // The clicked view is one built fresh from the adapter, as cell does.
        gridView.performItemClick(gridView.getAdapter().getView(position, null, gridView), position, position);
        LinearLayout bottom = grid.findViewById(R.id.vBottom);
        List<String> details = new ArrayList<>();
        for (int i = 0; i < bottom.getChildCount(); i++) {
            View row = bottom.getChildAt(i);
            details.add(((TextView) row.findViewById(R.id.tvLabel)).getText() + "" + ((TextView) row.findViewById(R.id.tvValue)).getText());
        }
        assertEquals(3, details.size());
        assertEquals("工作时间：09:45 - 19:40", details.get(0));
        assertEquals("迟到时间：00:15", details.get(1));
        assertEquals("加班时间：01:10", details.get(2));
    }

    @Test
    public void exportWritesTheMonthsWorkbookAndOffersItToOtherApps() throws Exception {
        // Monday is 15 minutes late (0.5 h) with 01:10 overtime (1 h under overtimeRule 0);
        // Tuesday's 10:10 is 40 minutes past 09:30, rounded up to 1 h, so the totals row expects
        // late 1.5 and overtime 1.
        rules("09:00", "18:00", 30, 0, 30, 0, 0);
        punch(MONDAY, "09:45");
        punch(MONDAY, "19:40");
        punch(MONDAY.plusDays(1), "10:10");
        punch(MONDAY.plusDays(1), "18:00");
        AtteDateActivity grid = openGrid();
        selectMonth(grid, LAST_MONTH);
        assertTrue(Host.waitFor(() -> "09:45".equals(cellText(grid, MONDAY, R.id.sTime))));

        // Export writes the file for the month shown, then starts a chooser whose inner intent
        // carries the file as a content Uri from the app's FileProvider.
        click(openMore(grid).findViewById(R.id.vExport));
        File file = new File(ExcelUtils.getRelativePath(LAST_MONTH.getYear(), LAST_MONTH.getMonthValue()));
        assertEquals(String.format("考勤-%d%02d.xls", LAST_MONTH.getYear(), LAST_MONTH.getMonthValue()), file.getName());
        assertTrue(file.isFile());
        Intent chooser = Host.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("atte.per.personalattendance.fileprovider", shared.getAuthority());
        assertTrue(shared.getPath().endsWith(file.getName()));

        Sheet sheet = Workbook.getWorkbook(file).getSheet("考勤记录");
        List<ExporEntity> days = new ArrayList<>();
        // Blank grid cells carry no date, so dropping them leaves one entry per day of the month
        // to compare with the sheet.
        for (Object item : ((atte.per.base.BaseListAdapter<?>) gridView(grid).getAdapter()).getDatas()) {
            if (((ExporEntity) item).date != null) {
                days.add((ExporEntity) item);
            }
        }
        assertEquals(LAST_MONTH.lengthOfMonth(), days.size());
        // Row 0 holds the headings, rows 1 to n the days in order and row n + 1 the totals;
        // columns 0, 1, 4 and 7 hold date, arrival, late time and overtime, and a missing figure
        // is an empty cell.
        assertEquals(days.size() + 2, sheet.getRows());
        double late = 0;
        double over = 0;
        for (int i = 0; i < days.size(); i++) {
            ExporEntity day = days.get(i);
            assertEquals(day.date, sheet.getCell(0, i + 1).getContents());
            assertEquals(text(day.sTime), sheet.getCell(1, i + 1).getContents());
            assertEquals(text(day.lateTime), sheet.getCell(4, i + 1).getContents());
            assertEquals(text(day.overTime), sheet.getCell(7, i + 1).getContents());
            late += day.lateTimeHour == null ? 0 : Double.parseDouble(day.lateTimeHour);
            over += day.overTimeHour == null ? 0 : Double.parseDouble(day.overTimeHour);
        }
        assertEquals(1.5, late, 0);
        assertEquals("总计", sheet.getCell(0, days.size() + 1).getContents());
        // The late total is compared as a double, 1.5, the overtime total as a whole number, 1.
        assertEquals(String.valueOf(late), sheet.getCell(5, days.size() + 1).getContents());
        assertEquals(String.valueOf((int) over), sheet.getCell(8, days.size() + 1).getContents());
    }

    @Test
    public void exportIsRefusedWithoutRulesAndCancelClosesTheMenu() {
        // With no rules saved, export stops at a toast: no file for the current month and no
        // intent started.
        AtteDateActivity grid = openGrid();
        click(openMore(grid).findViewById(R.id.vExport));
        assertEquals("请先设置考勤规则", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(ExcelUtils.getRelativePath(TODAY.getYear(), TODAY.getMonthValue())).exists());
        assertNull(Host.nextStarted());

        // A second tap on ivRight opens a new more dialog, which tvCancel closes.
        Dialog more = openMore(grid);
        click(more.findViewById(R.id.tvCancel));
        assertFalse(more.isShowing());
    }

    @Test
    public void rulesAreSavedShownAgainAndUsedByTheGrid() {
        // Monday's 09:45 is not late before rules exist; saving rules on the setting screen must
        // then turn the still open grid's cell #CC5D5D.
        punch(MONDAY, "09:45");
        punch(MONDAY, "18:00");
        AtteDateActivity grid = openGrid();
        selectMonth(grid, LAST_MONTH);
        assertTrue(Host.waitFor(() -> "09:45".equals(cellText(grid, MONDAY, R.id.sTime))));
        click(openMore(grid).findViewById(R.id.vSetting));
        AtteSettingActivity setting = Host.launchNext();
        // v1 and v2 take hour and minute wheels, the others one wheel; positions 6, 0, 6, 1 and 2
        // show as the texts checked below, and v4 is left untouched.
        pick(setting, R.id.v1, 9, 0);
        pick(setting, R.id.v2, 18, 0);
        pick(setting, R.id.v3, 6);
        pick(setting, R.id.v5, 0);
        pick(setting, R.id.v6, 6);
        pick(setting, R.id.v7, 1);
        pick(setting, R.id.v8, 2);
        setting.findViewById(R.id.tv_right).performClick();
        assertTrue(Host.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast())));

        // A new setting screen loads the saved rules from the server, so its rows show what was
        // sent rather than the first screen's state.
        AtteSettingActivity again = Robolectric.buildActivity(AtteSettingActivity.class).setup().get();
        assertTrue(Host.waitFor(() -> "09:00".equals(((TextView) again.findViewById(R.id.tv1)).getText().toString())));
        String[] shown = {"18:00", "30", "半小时制", "30", "超过半小时算半小时制", "迟到或早退2小时"};
        int[] ids = {R.id.tv2, R.id.tv3, R.id.tv5, R.id.tv6, R.id.tv7, R.id.tv8};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(shown[i], ((TextView) again.findViewById(ids[i])).getText().toString());
        }
        assertTrue(Host.waitFor(() -> cell(grid, position(MONDAY), R.id.sTime).getCurrentTextColor() == Color.parseColor("#CC5D5D")));
    }

    @Test
    public void historyListsThePunchesNewestFirstTwentyAPage() {
        // LAST_MONTH plus 0 to 24 days are the 1st to the 25th, which every month has, so all 25
        // punches fall in one month.
        for (int i = 0; i < 25; i++) {
            punch(LAST_MONTH.plusDays(i), "09:00");
        }
        ClockInListActivity history = openHistory(openGrid());
        BaseQuickAdapter<?, ?> adapter = adapter(history);
        // The first page holds 20, newest first, so item 0 is the 25th and its day label starts
        // with MM.25.
        assertTrue(Host.waitFor(() -> adapter.getData().size() == 20));
        assertEquals(LAST_MONTH.plusDays(24) + " 09:00", ((AttendanceEntity) adapter.getItem(0)).time);
        RecyclerView list = history.findViewById(R.id.recyclerView);
        TextView day = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvDay);
        assertTrue(day.getText().toString().startsWith(String.format("%02d.%02d", LAST_MONTH.getMonthValue(), 25)));

        // Scrolling to the last loaded item fetches the next page, bringing the five oldest, with
        // the 1st last.
        list.scrollToPosition(19);
        assertTrue(Host.waitFor(() -> adapter.getData().size() == 25));
        assertEquals(LAST_MONTH + " 09:00", ((AttendanceEntity) adapter.getItem(24)).time);
    }

    @Test
    public void correctingAPunchMovesItInTheHistoryAndTheGrid() {
        // The only punch is today's clock-in, which the update screen moves to the 1st of this
        // month at 00:00.
        AtteDateActivity grid = openGrid();
        grid.findViewById(R.id.ivClockin).performClick();
        assertTrue(Host.waitFor(() -> !cellText(grid, TODAY, R.id.sTime).isEmpty()));
        ClockInListActivity history = openHistory(grid);
        BaseQuickAdapter<?, ?> adapter = adapter(history);
        assertTrue(Host.waitFor(() -> adapter.getData().size() == 1));
        ((RecyclerView) history.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.vContent).performClick();

        ClockinUpdateActivity update = Host.launchNext();
        WheelView days = update.findViewById(R.id.wheelView1);
        // wheelView1 lists days as text starting with MM-dd; the row for the 1st of this month is
        // selected, and the hour and minute wheels go to position 0, giving 00:00.
        String first = String.format("%02d-01", TODAY.getMonthValue());
        for (int i = 0; i < days.getList().size(); i++) {
            if (days.getList().get(i).toString().startsWith(first)) {
                days.setSelection(i);
            }
        }
        ((WheelView) update.findViewById(R.id.wheelView2)).setSelection(0);
        ((WheelView) update.findViewById(R.id.wheelView3)).setSelection(0);
        update.findViewById(R.id.tv_right).performClick();
        assertTrue(Host.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(update.isFinishing());

        // Both the history and the grid reload after the update. When today is the 1st the punch
        // stays in today's cell, so the empty cell is checked only on later days.
        String moved = TODAY.withDayOfMonth(1) + " 00:00";
        assertTrue(Host.waitFor(() -> adapter.getData().size() == 1 && moved.equals(((AttendanceEntity) adapter.getItem(0)).time)));
        assertTrue(Host.waitFor(() -> "00:00".equals(cellText(grid, TODAY.withDayOfMonth(1), R.id.sTime))));
        if (TODAY.getDayOfMonth() > 1) {
            assertEquals("", cellText(grid, TODAY, R.id.sTime));
        }
    }

    @Test
    public void deletingAPunchReloadsTheHistoryAndTheGrid() {
        // 00:00 and 00:01 are today's first and last punch, shown as arrival and leave; the
        // history lists 00:01 first, so deleting item 0 leaves 00:00 alone and empties the leave
        // cell.
        punch(TODAY, "00:00");
        punch(TODAY, "00:01");
        AtteDateActivity grid = openGrid();
        assertEquals("00:01", cellText(grid, TODAY, R.id.eTime));
        ClockInListActivity history = openHistory(grid);
        BaseQuickAdapter<?, ?> adapter = adapter(history);
        assertTrue(Host.waitFor(() -> adapter.getData().size() == 2));
        ((RecyclerView) history.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.vDelete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("删除后数据记录不可恢复，是否继续", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(Host.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(Host.waitFor(() -> adapter.getData().size() == 1));
        assertEquals(TODAY + " 00:00", ((AttendanceEntity) adapter.getItem(0)).time);
        assertTrue(Host.waitFor(() -> cellText(grid, TODAY, R.id.eTime).isEmpty()));
        assertEquals("00:00", cellText(grid, TODAY, R.id.sTime));
    }

    private static AtteDateActivity openGrid() {
        AtteDateActivity grid = Robolectric.buildActivity(AtteDateActivity.class).setup().get();
        // The grid loads its month in the background; a non-empty adapter shows the first load has
        // arrived.
        assertTrue(Host.waitFor(() -> gridView(grid).getCount() > 0));
        return grid;
    }

    private static GridView gridView(AtteDateActivity grid) {
        return grid.findViewById(R.id.gridView);
    }

    /** The grid's position of date, in a Sunday-first grid of date's month. */
    private static int position(LocalDate date) {
        // getValue runs Monday 1 to Sunday 7, so % 7 gives the blanks before day 1; a month
        // starting on Wednesday puts day 10 at 3 + 10 - 1 = 12.
        return date.withDayOfMonth(1).getDayOfWeek().getValue() % 7 + date.getDayOfMonth() - 1;
    }

    private static TextView cell(AtteDateActivity grid, int position, int id) {
        GridView gridView = gridView(grid);
        // Builds a fresh view from the adapter's current data, so a cell can be read whether or
        // not the grid has laid it out.
        return gridView.getAdapter().getView(position, null, gridView).findViewById(id);
    }

    private static String cellText(AtteDateActivity grid, LocalDate date, int id) {
        return cell(grid, position(date), id).getText().toString();
    }

    /** The title, then the month in SelectMonthDialog, then 确定. */
    private static void selectMonth(AtteDateActivity grid, LocalDate month) {
        click(grid.findViewById(R.id.vTitle));
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView months = dialog.findViewById(R.id.recycle);
        List<?> items = ((BaseQuickAdapter<?, ?>) months.getAdapter()).getData();
        // Finds the item for the wanted year and month and waits until its row is bound before
        // clicking it.
        for (int i = 0; i < items.size(); i++) {
            SelectMonthEntity item = (SelectMonthEntity) items.get(i);
            if (item.entity.year == month.getYear() && item.entity.month == month.getMonthValue()) {
                final int position = i;
                assertTrue(Host.waitFor(() -> months.findViewHolderForAdapterPosition(position) != null));
                months.findViewHolderForAdapterPosition(position).itemView.performClick();
            }
        }
        click(dialog.findViewById(R.id.vSure));
    }

    private static Dialog openMore(AtteDateActivity grid) {
        // ivRight shows the more dialog, which is taken as the latest dialog.
        grid.findViewById(R.id.ivRight).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static ClockInListActivity openHistory(AtteDateActivity grid) {
        // vDetail in the more dialog starts the history screen.
        click(openMore(grid).findViewById(R.id.vDetail));
        return Host.launchNext();
    }

    private static BaseQuickAdapter<?, ?> adapter(ClockInListActivity history) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) history.findViewById(R.id.recyclerView)).getAdapter();
    }

    /** Taps a rule's row, turns the dialog's wheels to positions and confirms. */
    private static void pick(Activity screen, int row, int... positions) {
        click(screen.findViewById(row));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View sure = dialog.findViewById(R.id.vSure);
        // Waits until the dialog's vSure is attached; the first position then goes to wheelView1
        // and the second to wheelView2.
        assertTrue(Host.waitFor(sure::isAttachedToWindow));
        int[] wheels = {R.id.wheelView1, R.id.wheelView2};
        for (int i = 0; i < positions.length; i++) {
            ((WheelView) dialog.findViewById(wheels[i])).setSelection(positions[i]);
        }
        click(sure);
    }

    /** Clicks a ButterKnife-bound view once it is attached, then lets the main looper run. */
    private static void click(View view) {
        assertTrue(Host.waitFor(view::isAttachedToWindow));
        view.performClick();
        // Running the main looper lets dialogs, toasts and activity starts posted by the click
        // happen before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(String value) {
        // A null figure is written as an empty cell, so null compares as "".
        return value == null ? "" : value;
    }
}
