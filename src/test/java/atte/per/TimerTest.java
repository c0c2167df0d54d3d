/*
 * Drives the check-in project screens under Robolectric against a backend started fresh for each
 * test in a temporary directory. Each test first seeds projects and check-ins straight through the
 * Retrofit API with add, daka and getDakaList. It then opens the screens the way a user reaches
 * them and checks rows, dialogs, the seven-day grid and the month calendar. setUp must start the
 * server and log in before any helper calls the API, and tearDown stops it. Dates come from day(),
 * relative to the device clock, so "this month" expectations are worked out at run time rather
 * than fixed.
 */
package atte.per;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import atte.per.entity.DakaEntity;
import atte.per.entity.TimerEntity;
import atte.per.personalattendance.R;
import atte.per.plugin.wheelview.widget.WheelView;
import atte.per.retrofit.NetModel;
import atte.per.retrofit.RetrofitUtils;
import atte.per.ui.activity.DakaCalendarActivity;
import atte.per.ui.activity.MenuActivity;
import atte.per.ui.activity.SplashActivity;
import atte.per.ui.activity.TimerAddActivity;
import atte.per.ui.activity.TimerListActivity;
import atte.per.ui.dialog.DakaDialog;
import atte.per.ui.dialog.DateSelectDialog;
import atte.per.ui.fragment.TimerRecCalendarFragment;
import atte.per.utils.PreferenceUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J46-J51: check-in projects, from the home menu's 打卡 against the backend. */
@RunWith(RobolectricTestRunner.class)
public class TimerTest {

    /**
     * Directory the server stores its data in; the delete test reads data.json from it to see what
     * the backend kept.
     */
    private File dataDir;
    /**
     * Set by openList; items, row and rowText all read it, so they may only be called after
     * openList.
     */
    private TimerListActivity list;

    @Before
    public void setUp() throws Exception {
        // A new temporary directory per test, so no projects or check-ins carry over from another
        // test.
        dataDir = Files.createTempDirectory("backend").toFile();
        Host.startServer(dataDir);
        Application app = RuntimeEnvironment.getApplication();
        // Granted on the application before login and before any screen is built, so every
        // activity the tests launch already has it.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Logs in before the test body, because the static helpers call the API directly and the
        // list then loads the same user's projects.
        Host.login("13800138009");
    }

    @After
    public void tearDown() {
        // Runs after every test, failing ones included, so the next test can start its own server.
        Host.stopServer();
    }

    /** J46, the grid's marks for the last days, and a past month's check-in left out of this month's count. */
    @Test
    public void listShowsCountsAndTheRecentDaysGrid() {
        // add returns the new project's id, which daka then needs.
        int run = add("跑步", "EC5540");
        int read = add("读书", "00AAE9");
        daka(run, day(0));
        // Counts toward this project's total but not toward this month, which makes the expected
        // row text 2 in total and 1 this month on any day.
        daka(run, lastDayOfLastMonth());
        // Early in a month these two days may fall in the previous month, so the expected monthly
        // count for this project is computed below rather than fixed.
        daka(read, day(-2));
        daka(read, day(-7));
        openList();
        // The saved switch state's refresh and the first load overlap: each project shows once.
        assertFalse(Host.waitFor(() -> items().size() != 2, 1000));

        // Rows keep the order the projects were added in, so the first project is row 0.
        assertEquals("跑步", rowText(0, R.id.tvName));
        assertEquals("总打卡 2 次，本月 1 次", rowText(0, R.id.tvTime));
        String month = day(0).substring(0, 7);
        // Counts only the days sharing today's yyyy-MM prefix; for example, on the 5th, day(-2) is
        // the 3rd and counts, while day(-7) is in last month, giving 1.
        int readThisMonth = (day(-2).startsWith(month) ? 1 : 0) + (day(-7).startsWith(month) ? 1 : 0);
        assertEquals("总打卡 2 次，本月 " + readThisMonth + " 次", rowText(1, R.id.tvTime));

        // The first project's check-in days; lastDayOfLastMonth is inside the grid only while
        // today is within the first six days of the month.
        List<String> runDays = Arrays.asList(day(0), lastDayOfLastMonth());
        ViewGroup days = list.findViewById(R.id.vParent);
        // One column per day, oldest first: column i shows day(i - 6), so column 6 is today and
        // column 4 is day(-2).
        assertEquals(7, days.getChildCount());
        for (int i = 0; i < 7; i++) {
            ViewGroup column = (ViewGroup) days.getChildAt(i);
            ViewGroup bars = (ViewGroup) column.getChildAt(0);
            String date = day(i - 6);
            // The newest column is labelled with the today word; the others use substring(8) of
            // yyyy-MM-dd, the two-digit day, plus the day suffix.
            assertEquals(i == 6 ? "今天" : date.substring(8) + "日", ((TextView) column.getChildAt(1)).getText().toString());
            // In each column, bar 0 belongs to the first project, and its inner view is selected
            // exactly when that project has a check-in on that date; the date is the failure
            // message.
            assertEquals(date, runDays.contains(date), ((ViewGroup) bars.getChildAt(0)).getChildAt(0).isSelected());
            // Of the second project's days, only day(-2), column 4, falls in the window: day(-7)
            // is one day older than the oldest column, day(-6).
            assertEquals(date, i == 4, ((ViewGroup) bars.getChildAt(1)).getChildAt(0).isSelected());
        }

        // Tapping the second project's row makes its bars the highlighted ones in the grid.
        row(1).findViewById(R.id.vItem).performClick();
        // Column 4 is day(-2), the one grid day on which the second project has a check-in, so its
        // second bar shows both the row selection and the check-in mark.
        ViewGroup bars = (ViewGroup) ((ViewGroup) days.getChildAt(4)).getChildAt(0);
        assertTrue(bars.getChildAt(1).isSelected());
        assertFalse(bars.getChildAt(0).isSelected());
        assertTrue(((ViewGroup) bars.getChildAt(1)).getChildAt(0).isSelected());
    }

    /** J47: today, then today refused as done, then a past day picked in DateSelectDialog. */
    @Test
    public void checkInTodayThenAPastDay() {
        // One project, so the dialog opened from row 0 is for it.
        add("跑步", "EC5540");
        openList();

        Dialog dialog = openDakaDialog();
        TextView button = dialog.findViewById(R.id.vDaka);
        // The button is only clicked once it is enabled, after the dialog has finished checking
        // today's state.
        assertTrue(Host.waitFor(button::isEnabled));
        button.performClick();
        assertTrue(Host.waitFor(() -> "打卡成功".equals(ShadowToast.getTextOfLatestToast())));
        // The list reloads after the check-in, so the row's count moves to 1 in total and 1 this
        // month.
        assertTrue(Host.waitFor(() -> rowText(0, R.id.tvTime).equals("总打卡 1 次，本月 1 次")));

        // Reopened for the same day, the dialog must show the already-done text and keep the
        // button disabled.
        dialog = openDakaDialog();
        TextView again = dialog.findViewById(R.id.vDaka);
        assertTrue(Host.waitFor(() -> "已打卡".equals(again.getText().toString())));
        assertFalse(again.isEnabled());

        // Three days back, a day without a check-in, so the dialog should offer the button again
        // once it is picked.
        String past = day(-3);
        dialog.findViewById(R.id.vDate).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof DateSelectDialog);
        // The wheels are only set after the picker's views are attached.
        assertTrue(Host.waitFor(() -> picker.findViewById(R.id.vSure).isAttachedToWindow()));
        // Year, month and day wheels are each set to the first entry starting with the matching
        // slice of the yyyy-MM-dd string; pick fails the test if no entry matches.
        pick(picker, R.id.wheelView1, past.substring(0, 4) + "年");
        pick(picker, R.id.wheelView2, past.substring(5, 7) + "月");
        pick(picker, R.id.wheelView3, past.substring(8, 10) + "日");
        picker.findViewById(R.id.vSure).performClick();
        // The dialog shows the picked date as MM-dd, which is substring(5) of the same string.
        assertEquals(past.substring(5), ((TextView) dialog.findViewById(R.id.tvDate)).getText().toString());
        // With a free day picked, the button returns to enabled with the plain check-in text.
        assertTrue(Host.waitFor(() -> again.isEnabled() && "打卡".equals(again.getText().toString())));
        again.performClick();
        // The list reloads and the project's total rises to 2.
        assertTrue(Host.waitFor(() -> rowText(0, R.id.tvTime).startsWith("总打卡 2 次")));
        ViewGroup days = list.findViewById(R.id.vParent);
        // Column 3 of the grid is day(-3), so the first project's bar there is now selected.
        assertTrue(((ViewGroup) ((ViewGroup) ((ViewGroup) days.getChildAt(3)).getChildAt(0)).getChildAt(0)).getChildAt(0).isSelected());
    }

    /** A second check-in for the same day is refused and not counted. */
    @Test
    public void secondCheckInForADayIsRefused() {
        int run = add("跑步", "EC5540");
        // First check-in for a day succeeds with code 200.
        assertEquals(200, daka(run, day(-1)).code);
        NetModel second = daka(run, day(-1));
        // Same project and day again: the backend answers with the already-checked-in message.
        assertEquals("该日已打卡", second.msg);
        // The refused call left no second record, so the project still has one check-in.
        assertEquals(1, getDakaList(run).size());
    }

    /** J48: an empty name is refused; a new project, then an edit through the swipe menu. */
    @Test
    public void addThenEditAProject() {
        // Starts from the list so the add screen's result can be seen in it afterwards.
        openList();
        list.findViewById(R.id.ivRight).performClick();
        // The add screen opened from the list's right-hand title icon.
        TimerAddActivity add = Host.launchNext();
        add.findViewById(R.id.tv_right).performClick();
        // Saving with an empty name only shows the name prompt and keeps the screen open.
        assertEquals("请输入名称", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        ((EditText) add.findViewById(R.id.etName)).setText("喝水");
        ((ViewGroup) add.findViewById(R.id.vColorParent)).getChildAt(1).performClick();
        // A fixed wait whose result is ignored, giving the icon list time to load before it is
        // read.
        Host.waitFor(() -> false, 500);
        RecyclerView icons = add.findViewById(R.id.recyclerView);
        // Five icons are offered; position 3 is the one whose URL ends in /images/star.png,
        // checked below.
        assertEquals(5, icons.getAdapter().getItemCount());
        icons.findViewHolderForAdapterPosition(3).itemView.performClick();
        // The icon is loaded from the backend as the app loads any image.
        assertTrue(Host.waitFor(() -> ((ImageView) add.findViewById(R.id.ivTop2)).getDrawable() != null));
        add.findViewById(R.id.vDescSelect).performClick();
        // The preset descriptions appear in a popup window, so the list is found through the
        // latest popup rather than the activity.
        RecyclerView presets = (RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.recycle);
        assertTrue(Host.waitFor(() -> presets.findViewHolderForAdapterPosition(1) != null));
        // Preset 1 fills the description checked below.
        presets.findViewHolderForAdapterPosition(1).itemView.performClick();
        add.findViewById(R.id.tv_right).performClick();
        assertTrue(Host.waitFor(add::isFinishing));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // Saving closes the screen and the list reloads with the one new project.
        assertTrue(Host.waitFor(() -> items().size() == 1));
        TimerEntity added = items().get(0);
        assertEquals("喝水", added.name);
        // The colour picked by tapping child 1 of the colour row.
        assertEquals("00AAE9", added.color);
        assertEquals("早睡早起", added.des);
        // The icon is stored as an absolute http URL; the URL itself is the failure message.
        assertTrue(added.icon, added.icon.startsWith("http") && added.icon.endsWith("/images/star.png"));

        // The edit button in the row's swipe menu opens the same add screen, filled with the
        // project's fields.
        row(0).findViewById(R.id.vUpdate).performClick();
        TimerAddActivity edit = Host.launchNext();
        assertEquals("喝水", ((EditText) edit.findViewById(R.id.etName)).getText().toString());
        ((EditText) edit.findViewById(R.id.etName)).setText("多喝水");
        ((EditText) edit.findViewById(R.id.etDesc)).setText("八杯");
        edit.findViewById(R.id.tv_right).performClick();
        assertTrue(Host.waitFor(edit::isFinishing));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Host.waitFor(() -> "多喝水".equals(items().get(0).name)));
        // Editing changed the existing project instead of adding one: still one row, with the same
        // id and icon.
        assertEquals(1, items().size());
        assertEquals("八杯", items().get(0).des);
        assertEquals(added.icon, items().get(0).icon);
        assertEquals(added.id, items().get(0).id);
    }

    /** J49: a hidden project leaves the list while daka_status is on, and shows greyed when it is off. */
    @Test
    public void hideAndShowFollowTheSwitch() {
        // Two visible projects, so no hidden one exists yet.
        add("跑步", "EC5540");
        add("读书", "00AAE9");
        openList();
        Switch onlyShown = list.findViewById(R.id.titleSwitch);
        // The switch stays hidden while no project is hidden.
        assertEquals(View.GONE, onlyShown.getVisibility());

        // Hides the first project; with daka_status on, it leaves the list and the switch appears.
        row(0).findViewById(R.id.vOpt).performClick();
        assertTrue(Host.waitFor(() -> items().size() == 1));
        assertEquals("读书", items().get(0).name);
        assertEquals(View.VISIBLE, onlyShown.getVisibility());

        // Turning the switch off shows hidden projects as well.
        onlyShown.setChecked(false);
        // Read back with default true, so false proves the switch wrote the preference.
        assertFalse(PreferenceUtils.getBoolean(list, "daka_status", true));
        assertTrue(Host.waitFor(() -> items().size() == 2));
        // The hidden project comes back with its grey overlay, and its button offers to show it
        // again.
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.vHide).getVisibility());
        assertEquals("显示", ((TextView) row(0).findViewById(R.id.vOpt)).getText().toString());
        // The visible project has no overlay.
        assertEquals(View.GONE, row(1).findViewById(R.id.vHide).getVisibility());

        // Showing the project sets its status back to 0; with no hidden project left, the switch
        // is hidden again.
        row(0).findViewById(R.id.vOpt).performClick();
        assertTrue(Host.waitFor(() -> items().get(0).status == 0));
        assertEquals(View.GONE, row(0).findViewById(R.id.vHide).getVisibility());
        assertEquals(View.GONE, onlyShown.getVisibility());
    }

    /** J50: after the confirmation the project and its check-ins are gone; the others stay. */
    @Test
    public void deleteRemovesTheProjectAndItsCheckIns() throws Exception {
        // The first project gets two check-ins and the second one, so the stored data can show
        // whose check-ins survived.
        int run = add("跑步", "EC5540");
        int read = add("读书", "00AAE9");
        daka(run, day(0));
        daka(run, day(-1));
        daka(read, day(0));
        openList();

        // Delete is in row 0's swipe menu and asks for confirmation first.
        row(0).findViewById(R.id.vDelete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Only the positive button goes on to delete.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Host.waitFor(() -> items().size() == 1));
        // The remaining row is the second project, by id.
        assertEquals(read, items().get(0).id);

        // Reads the backend's own data file from dataDir, to check stored check-ins rather than
        // what the screen shows.
        JsonObject stored = new Gson().fromJson(new String(Files.readAllBytes(new File(dataDir, "data.json").toPath()),
                StandardCharsets.UTF_8), JsonObject.class);
        // Only one check-in remains, and it belongs to the second project, so the deleted
        // project's two went with it.
        assertEquals(1, stored.getAsJsonObject("timer").getAsJsonArray("dakas").size());
        assertEquals(read, stored.getAsJsonObject("timer").getAsJsonArray("dakas").get(0).getAsJsonObject().get("proId").getAsInt());
    }

    /** J51: the calendar, started with id and name, marks the checked-in days of the month shown. */
    @Test
    public void calendarMarksTheCheckedInDays() {
        int run = add("跑步", "EC5540");
        // Days expected to be marked: today and last day of last month, which fall in different
        // months.
        List<String> done = new ArrayList<>(Arrays.asList(day(0), lastDayOfLastMonth()));
        daka(run, day(0));
        daka(run, lastDayOfLastMonth());
        // When day(-1) is the 1st, day(-2) is already lastDayOfLastMonth and a second check-in for
        // it would be refused, so it is skipped; it is also skipped when day(-2) is the 1st.
        if (!day(-2).endsWith("-01") && !day(-1).endsWith("-01")) {
            daka(run, day(-2));
            done.add(day(-2));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DakaCalendarActivity.class)
                .putExtra("id", run).putExtra("name", "跑步");
        // Started directly with the id and name extras instead of through the list.
        DakaCalendarActivity calendar = Robolectric.buildActivity(DakaCalendarActivity.class, intent).setup().get();
        RecyclerView dayList = calendar.findViewById(R.id.recycler);
        // Waits until the day list's adapter exists and reports two items.
        assertTrue(Host.waitFor(() -> dayList.getAdapter() != null && dayList.getAdapter().getItemCount() == 2));

        // The calendar holds one fragment per month; the one for the current month is chosen by
        // its month argument.
        TimerRecCalendarFragment month = null;
        for (android.support.v4.app.Fragment fragment : calendar.getSupportFragmentManager().getFragments()) {
            // Compared with Calendar.MONTH, which is zero-based, so the argument uses the same
            // numbering.
            if (fragment.getArguments().getInt("month") == Calendar.getInstance().get(Calendar.MONTH)) {
                month = (TimerRecCalendarFragment) fragment;
            }
        }
        assertNotNull(month);
        // Every cell of that month's grid is checked, including ones that are not the current
        // month's days.
        android.widget.ListAdapter cells = month.gridView.getAdapter();
        for (int i = 0; i < cells.getCount(); i++) {
            atte.per.entity.CalendarEntity cell = (atte.per.entity.CalendarEntity) cells.getItem(i);
            View view = cells.getView(i, null, month.gridView);
            // A cell counts as marked when its status view is visible.
            boolean marked = view.findViewById(R.id.tvStatus).getVisibility() == View.VISIBLE;
            // Today is selected, which shows its check-ins below instead of its mark.
            boolean expected = cell.monthType == 2 && done.contains(cell.date) && !cell.date.equals(day(0));
            // The cell's date is the failure message, naming the cell that differs.
            assertEquals(cell.date, expected, marked);
        }
        // The list below the calendar shows the selected day's check-ins: today's one record,
        // whose createTime starts with today's date and a space.
        BaseQuickAdapter rows = (BaseQuickAdapter) dayList.getAdapter();
        assertEquals(1, rows.getData().size());
        assertTrue(((DakaEntity) rows.getData().get(0)).createTime.startsWith(day(0) + " "));
        // The name extra is shown as the screen's heading.
        assertEquals("跑步", ((TextView) calendar.findViewById(R.id.tv)).getText().toString());
    }

    /**
     * Goes from the splash screen through the menu, where entry 3 opens the check-in list, as a
     * user would.
     */
    private void openList() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        MenuActivity menu = Host.launchNext();
        RecyclerView menus = menu.findViewById(R.id.recycler);
        menus.findViewHolderForAdapterPosition(3).itemView.performClick();
        list = Host.launchNext();
        SwipeRefreshLayout refresh = list.findViewById(R.id.refreshLayout);
        // Waits for the refresh indicator to stop, so the first load is done before the test reads
        // rows.
        assertTrue(Host.waitFor(() -> !refresh.isRefreshing()));
    }

    @SuppressWarnings("unchecked")
    private List<TimerEntity> items() {
        // The projects in the adapter's data; the grid header is not part of it, so index 0 is the
        // first project.
        return ((BaseQuickAdapter<TimerEntity, ?>) ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter()).getData();
    }

    /** The row of the index-th project shown; the grid is the list's header. */
    private View row(int index) {
        RecyclerView recycler = list.findViewById(R.id.recyclerView);
        // Position index + 1 because the header takes position 0; the wait's result is ignored, so
        // a row that never appears fails on the next line.
        Host.waitFor(() -> recycler.findViewHolderForAdapterPosition(index + 1) != null);
        return recycler.findViewHolderForAdapterPosition(index + 1).itemView;
    }

    private String rowText(int index, int id) {
        return ((TextView) row(index).findViewById(id)).getText().toString();
    }

    /**
     * Opens the check-in dialog from the first row's button and returns it once its views are
     * attached.
     */
    private Dialog openDakaDialog() {
        row(0).findViewById(R.id.vDaka).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DakaDialog);
        assertTrue(Host.waitFor(() -> dialog.findViewById(R.id.vDaka).isAttachedToWindow()));
        return dialog;
    }

    /**
     * Selects the first wheel entry starting with prefix, for example the year followed by its
     * suffix; throws an AssertionError naming the prefix if none matches.
     */
    private static void pick(Dialog picker, int wheelId, String prefix) {
        WheelView wheel = picker.findViewById(wheelId);
        for (int i = 0; i < wheel.getList().size(); i++) {
            if (wheel.getList().get(i).toString().startsWith(prefix)) {
                wheel.setSelection(i);
                return;
            }
        }
        throw new AssertionError(prefix);
    }

    /**
     * Creates a project through the API, blocking on the first response, with an empty description
     * and a fixed icon; returns the id the backend assigned.
     */
    private static int add(String name, String color) {
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        params.put("color", color);
        params.put("des", "");
        params.put("icon", "http://localhost:8089/images/circle.png");
        NetModel model = RetrofitUtils.getApi().addTimerPro(params).toBlocking().first();
        return model.dataToObject(TimerEntity.class).id;
    }

    /**
     * Checks project id in on the given yyyy-MM-dd date; returns the raw response so tests can
     * read code and msg.
     */
    private static NetModel daka(int id, String date) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("date", date);
        return RetrofitUtils.getApi().daka(params).toBlocking().first();
    }

    /**
     * The project's stored check-ins, as the backend returns them.
     */
    private static List<DakaEntity> getDakaList(int id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        return RetrofitUtils.getApi().getDakaList(params).toBlocking().first().dataToList(DakaEntity.class);
    }

    /** Today moved by offset days, as yyyy-MM-dd. */
    private static String day(int offset) {
        // Calendar.add carries across month and year ends, so negative offsets early in a month
        // give dates in the previous month.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    private static String lastDayOfLastMonth() {
        // Subtracting today's day of month lands one day before the 1st; on the 5th, for example,
        // day(-5) is the last day of the previous month.
        return day(-Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
    }
}
