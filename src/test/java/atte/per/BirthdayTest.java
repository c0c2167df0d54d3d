/*
 * Drives the birthday screens under Robolectric against a local backend that each test starts and
 * stops. Most tests seed records with the api helper add, open the list by going through splash
 * and menu, then follow taps into the add, detail, edit and calendar screens and compare their
 * texts with values worked out from TODAY. Expected day counts, ages and lunar dates all move with
 * the day the suite runs, and nextNewYear fails once TODAY passes the last date in NEW_YEARS. The
 * list field is set only by openList, so items, row and rowText need openList first.
 * BirthdayDateRulesTest also uses TODAY, NEW_YEARS, nextNewYear, add and page.
 */
package atte.per;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import atte.per.entity.BirthdayEntity;
import atte.per.entity.CalendarEntity;
import atte.per.personalattendance.R;
import atte.per.plugin.wheelview.widget.WheelView;
import atte.per.retrofit.NetModel;
import atte.per.retrofit.RetrofitUtils;
import atte.per.ui.activity.BirthdayAddActivity;
import atte.per.ui.activity.BirthdayCalendarActivity;
import atte.per.ui.activity.BirthdayDetailActivity;
import atte.per.ui.activity.BirthdayListActivity;
import atte.per.ui.activity.MenuActivity;
import atte.per.ui.activity.SplashActivity;
import atte.per.ui.activity.SystemImageSelectActivity;
import atte.per.ui.fragment.BirthdayCalendarFragment;
import atte.per.utils.PreferenceUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import java.io.InputStream;
import java.net.URL;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MultipartBody;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J33-J38: birthdays, from the home menu's 生日 against the backend. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BirthdayTest {

    /**
     * Read once when the class loads; every expected day count and age in both birthday test
     * classes is measured from this value, not from the clock at the moment of each check.
     */
    static final LocalDate TODAY = LocalDate.now();
    /** Lunar new year's days, as almanacs give them. */
    static final LocalDate[] NEW_YEARS = {LocalDate.of(2025, 1, 29), LocalDate.of(2026, 2, 17),
            LocalDate.of(2027, 2, 6), LocalDate.of(2028, 1, 26), LocalDate.of(2029, 2, 13), LocalDate.of(2030, 2, 3)};

    /**
     * The list screen opened most recently by openList; items, row and rowText all read from it.
     */
    private BirthdayListActivity list;

    @Before
    public void setUp() throws Exception {
        // The backend must be up before login, which goes through it.
        Host.startServer(null);
        // The application is granted this permission before any activity starts, so the screens
        // find it already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // BirthdayDateRulesTest logs in with a different number from this one.
        Host.login("13800138070");
    }

    @After
    public void tearDown() {
        // Stopped after every test, so each setUp starts a new server.
        Host.stopServer();
    }

    /** J33: the empty state, then each birthday with its days left, soonest first, and its age; a yearless one's weekday is its next one's. */
    @Test
    public void listShowsDaysLeftSoonestFirst() {
        // The empty view is checked before anything is added, while the list has no rows.
        openList();
        View empty = list.findViewById(R.id.tvEmpty);
        assertTrue(Host.waitFor(() -> empty != null && empty.isShown()));

        LocalDate yesterday = TODAY.minusDays(1);
        // Four birthdays, each seeded in a different year. Yesterday's day in 2000 is now almost a
        // year away, today's day in 1980 is 0 days away, ten days ahead with year 1900 has no year
        // and shows 下个生日 instead of an age, and tomorrow in 1995 is 1 day away. Soonest first,
        // that gives the order 今, 明, 无年, 远.
        add("远", yesterday.withYear(2000).toString(), 0);
        add("今", TODAY.withYear(1980).toString(), 0);
        add("无年", TODAY.plusDays(10).withYear(1900).toString(), 0);
        add("明", TODAY.plusDays(1).withYear(1995).toString(), 0);
        // The list loads when it opens, so it is opened again to pick up the records added through
        // the api.
        openList();
        assertEquals(4, items().size());
        assertEquals("今", rowText(0, R.id.tvName));
        // A birthday that falls today shows 今 in the day column instead of 0.
        assertEquals("今", rowText(0, R.id.tvDay));
        assertEquals((TODAY.getYear() - 1980) + "岁生日", rowText(0, R.id.tvAge));
        assertEquals("明", rowText(1, R.id.tvDay));
        assertEquals(TODAY.plusDays(1).getYear() - 1995 + "岁生日", rowText(1, R.id.tvAge));
        assertEquals("无年", rowText(2, R.id.tvName));
        assertEquals("10", rowText(2, R.id.tvDay));
        assertEquals("下个生日", rowText(2, R.id.tvAge));
        // Moves yesterday to 2000, a leap year, and then forward to next year, so a 29 February
        // that next year lacks becomes the 28th. For example, if TODAY is 2025-03-10, then
        // yesterday is 2025-03-09, which becomes 2000-03-09 and then 2026-03-09, 364 days away.
        LocalDate next = yesterday.withYear(2000).plusYears(yesterday.getYear() + 1 - 2000);
        assertEquals(String.valueOf(ChronoUnit.DAYS.between(TODAY, next)), rowText(3, R.id.tvDay));
        // The date column shows the birthday's own month and day without leading zeros, not the
        // year of its next occurrence.
        assertEquals(yesterday.getMonthValue() + "月" + yesterday.getDayOfMonth() + "日", rowText(3, R.id.tvDate));
        row(2).findViewById(R.id.vRoot).performClick();
        BirthdayDetailActivity noYear = Host.launchNext();
        // The detail for a birthday with no year shows the weekday of its next date, TODAY plus 10
        // days, as the Chinese full weekday name.
        assertEquals(TODAY.plusDays(10).format(DateTimeFormatter.ofPattern("EEEE", Locale.CHINA)), text(noYear, R.id.tvWeek));
    }

    /** J34: an empty name is refused; a solar birthday with a picture from the gallery, uploaded. */
    @Test
    public void addSolarBirthdayWithUploadedPicture() throws Exception {
        openList();
        Host.click(list.findViewById(R.id.ivClockin));
        BirthdayAddActivity add = Host.launchNext();
        // Saving with an empty name shows only a toast, and the add screen stays open.
        Host.click(add.findViewById(R.id.tv_right));
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.etName)).setText(" 张三 ");
        // vSex2 is stored as sex 2, and the detail shows it as 女 further down.
        Host.click(add.findViewById(R.id.vSex2));
        // Each wheel is turned to the item with that exact label. pick fails if the label is not
        // on the wheel.
        Dialog picker = openDatePicker(add);
        pick(picker, R.id.wheelView1, "1990年");
        pick(picker, R.id.wheelView2, "05月");
        pick(picker, R.id.wheelView3, "03日");
        Host.click(picker.findViewById(R.id.vSure));
        // The add screen shows the chosen date with zero-padded month and day.
        assertEquals("1990年05月03日", text(add, R.id.tvDate));
        // v1 turns on the first reminder, which is saved as alarm1 = 1.
        Host.click(add.findViewById(R.id.v1));
        ((EditText) add.findViewById(R.id.etDesc)).setText("同学");

        // The first cell of the built-in images stands for the gallery.
        Host.click(add.findViewById(R.id.ivHeadIcon));
        // Tapping the avatar opens the built-in image grid.
        SystemImageSelectActivity images = Host.launchNext();
        RecyclerView grid = images.findViewById(R.id.recycle);
        assertTrue(Host.waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null));
        // Tapping cell 0 finishes the image screen and starts a content request. That request is
        // read back next as the last started intent.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(images.isFinishing());
        Intent gallery = Host.nextStarted();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // The gallery's answer goes to the add screen, not to the image screen, which is already
        // finishing. The picked file comes from Host.picture.
        shadowOf(add).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(Host.picture(add))));

        // Saving uploads the picture, adds the record, and opens the detail with the saved record
        // as JSON in the "entity" extra.
        Host.click(add.findViewById(R.id.tv_right));
        BirthdayDetailActivity detail = Host.launchNext();
        assertEquals("添加成功!", ShadowToast.getTextOfLatestToast());
        BirthdayEntity saved = new Gson().fromJson(detail.getIntent().getStringExtra("entity"), BirthdayEntity.class);
        // The name typed as " 张三 " is saved trimmed, without its spaces.
        assertEquals("张三", saved.name);
        // The date is stored with a time of 00:00 added.
        assertEquals("1990-05-03 00:00", saved.date);
        assertEquals(0, saved.type);
        assertEquals(2, saved.sex);
        assertEquals(1, saved.alarm1);
        // The saved image is a URL under the backend's base_url plus "files/", so the picture was
        // uploaded rather than kept as a local Uri. The value itself is the assertion message.
        assertTrue(saved.img, saved.img.startsWith(add.getString(R.string.base_url) + "files/"));
        // inJustDecodeBounds makes the decoder read only the image size without building a bitmap;
        // the picture served back must be 800 pixels wide.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = new URL(saved.img).openStream()) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        assertEquals(800, bounds.outWidth);
        // The detail shows the date without zero padding, unlike the add screen.
        assertEquals("1990年5月3日", text(detail, R.id.tvDay));
        assertEquals("女", text(detail, R.id.tvSex));
        assertEquals("同学", text(detail, R.id.tvDesc));
        // The list reloads by itself after the add. The test waits until it holds exactly this one
        // record.
        assertTrue(Host.waitFor(() -> items().size() == 1 && "张三".equals(items().get(0).name)));
    }

    /** J34's other branches: a lunar date with no year and a built-in image; no image gives a colour. */
    @Test
    public void addLunarBirthdayWithoutYearAndOneWithoutImage() throws Exception {
        openList();
        Host.click(list.findViewById(R.id.ivClockin));
        BirthdayAddActivity add = Host.launchNext();
        ((EditText) add.findViewById(R.id.etName)).setText("李四");
        Host.click(add.findViewById(R.id.vSex1));
        Dialog picker = openDatePicker(add);
        // vNongli switches the picker to lunar month and day names, such as 腊月 and 初八.
        Host.click(picker.findViewById(R.id.vNongli));
        pick(picker, R.id.wheelView2, "腊月");
        pick(picker, R.id.wheelView3, "初八");
        // vIgnor drops the year, which hides the year wheel, as the next line checks.
        Host.click(picker.findViewById(R.id.vIgnor));
        assertEquals(View.GONE, picker.findViewById(R.id.wheelView1).getVisibility());
        Host.click(picker.findViewById(R.id.vSure));
        // With no year, the date field shows only the lunar month and day.
        assertEquals("腊月初八", text(add, R.id.tvDate));
        Host.click(add.findViewById(R.id.ivHeadIcon));
        SystemImageSelectActivity images = Host.launchNext();
        RecyclerView grid = images.findViewById(R.id.recycle);
        // Cell 2 is a built-in image. Cell 0 is the gallery, so grid cell n holds entry n - 1 of
        // init_images; that is why index 1 is expected in the saved img below.
        assertTrue(Host.waitFor(() -> grid.findViewHolderForAdapterPosition(2) != null));
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        Host.click(add.findViewById(R.id.tv_right));
        BirthdayDetailActivity detail = Host.launchNext();
        BirthdayEntity lunar = new Gson().fromJson(detail.getIntent().getStringExtra("entity"), BirthdayEntity.class);
        assertEquals(1, lunar.type);
        // A birthday without a year is stored in 1900, here as lunar 12-08.
        assertEquals("1900-12-08 00:00", lunar.date);
        assertEquals(new JSONArray(PreferenceUtils.getString(add, "init_images")).getString(1), lunar.img);
        assertEquals("腊月初八", text(detail, R.id.tvDay));
        // With no year there is no age, so a dash is shown.
        assertEquals("－", text(detail, R.id.tvAge));

        // Without built-in images the avatar opens the gallery; nothing picked leaves a colour.
        PreferenceUtils.setString(add, "init_images", "");
        // The list screen from the start of this test is used again to open a second add screen.
        Host.click(list.findViewById(R.id.ivClockin));
        BirthdayAddActivity plain = Host.launchNext();
        ((EditText) plain.findViewById(R.id.etName)).setText("王五");
        Host.click(plain.findViewById(R.id.vSex1));
        Dialog picker2 = openDatePicker(plain);
        // The picker is confirmed without turning any wheel, so the record keeps whatever date the
        // picker opened on.
        Host.click(picker2.findViewById(R.id.vSure));
        Host.click(plain.findViewById(R.id.ivHeadIcon));
        // With no built-in images, the avatar goes straight to the content request. No result is
        // sent back, so no picture is picked.
        assertEquals(Intent.ACTION_GET_CONTENT, Host.nextStarted().getAction());
        Host.click(plain.findViewById(R.id.tv_right));
        BirthdayDetailActivity plainDetail = Host.launchNext();
        BirthdayEntity colour = new Gson().fromJson(plainDetail.getIntent().getStringExtra("entity"), BirthdayEntity.class);
        // With no picture, the saved img is # followed by six uppercase hex digits, a colour. The
        // value itself is the assertion message.
        assertTrue(colour.img, colour.img.matches("#[0-9A-F]{6}"));
        assertTrue(Host.waitFor(() -> items().size() == 2));
        // The two rows may come back in either order, so the row is found by name.
        View row = row(items().get(0).name.equals("王五") ? 0 : 1);
        // A record whose img is a colour shows ivIcon2, and the picture view ivIcon is hidden.
        assertEquals(View.VISIBLE, row.findViewById(R.id.ivIcon2).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.ivIcon).getVisibility());
    }

    /** J35: a lunar birthday's weekday and solar date of its next occurrence, age, signs, reminders. */
    @Test
    public void detailShowsTheNextSolarDateOfALunarBirthday() {
        // A lunar new year's day birthday. The add helper also stores the remark 发小, sex 1, and
        // reminders alarm1 and alarm3.
        add("赵六", "1990-01-01", 1);
        openList();
        row(0).findViewById(R.id.vRoot).performClick();
        BirthdayDetailActivity detail = Host.launchNext();
        LocalDate newYear = nextNewYear();
        // The lunar year is written out in Chinese numerals, followed by the lunar month and day
        // names.
        assertEquals("一九九零年正月初一", text(detail, R.id.tvDay));
        // The weekday and the zero-padded solar date of the next new year. For 2026-02-17, a
        // Tuesday, this gives 星期二（02月17日）.
        assertEquals(newYear.format(DateTimeFormatter.ofPattern("EEEE（MM月dd日）", Locale.CHINA)), text(detail, R.id.tvWeek));
        // The age is the year of the next occurrence minus 1990, for example 36 for 2026.
        assertEquals(String.valueOf(newYear.getYear() - 1990), text(detail, R.id.tvAge));
        assertEquals(String.valueOf(ChronoUnit.DAYS.between(TODAY, newYear)), text(detail, R.id.tvLastDay));
        // Lunar 1990-01-01 was 27 January 1990, in a year of the horse.
        assertEquals("水瓶座 属马", text(detail, R.id.tvStar));
        assertEquals("男", text(detail, R.id.tvSex));
        // Only alarm1 and alarm3 are set, so the reminder line lists 当天 and 提前3天; alarm2 = 0 does
        // not appear.
        assertEquals("当天，提前3天", text(detail, R.id.tvRemind));
        assertEquals("发小", text(detail, R.id.tvDesc));
    }

    /** J36: the detail's edit icon opens the add screen with the record; the detail shows the edit. */
    @Test
    public void editFromTheDetailShowsTheNewValues() {
        // The record is kept so its id can be compared after the edit.
        BirthdayEntity before = add("赵六", "1990-05-03", 0);
        openList();
        row(0).findViewById(R.id.vRoot).performClick();
        BirthdayDetailActivity detail = Host.launchNext();
        Host.click(detail.findViewById(R.id.ivRight));
        // The intent the detail started is captured and built into a real add screen. Its result
        // is then handed back to the detail by hand.
        Intent request = Host.nextStarted();
        BirthdayAddActivity edit = Robolectric.buildActivity(BirthdayAddActivity.class, request).setup().get();
        assertEquals("赵六", text(edit, R.id.etName));
        assertEquals("1990年05月03日", text(edit, R.id.tvDate));
        // The record was added with alarm1 = 1, so v1 opens already selected.
        assertTrue(edit.findViewById(R.id.v1).isSelected());
        ((EditText) edit.findViewById(R.id.etName)).setText("赵小六");
        ((EditText) edit.findViewById(R.id.etDesc)).setText("表弟");
        // v2 turns on the second reminder, which adds 提前1天 between the other two in the reminder
        // line.
        Host.click(edit.findViewById(R.id.v2));
        Host.click(edit.findViewById(R.id.tv_right));
        // Saving an edit finishes the screen instead of opening a new detail.
        assertTrue(Host.waitFor(edit::isFinishing));
        assertEquals("修改成功!", ShadowToast.getTextOfLatestToast());
        // Hands the edit's result code and intent to the detail, which updates its fields from
        // them.
        shadowOf(detail).receiveResult(request, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("赵小六", text(detail, R.id.tvName));
        assertEquals("表弟", text(detail, R.id.tvDesc));
        assertEquals("当天，提前1天，提前3天", text(detail, R.id.tvRemind));
        assertTrue(Host.waitFor(() -> "赵小六".equals(items().get(0).name)));
        assertEquals(1, items().size());
        // The record keeps its id and the list still has one row, so the edit updated the record
        // rather than adding a second one.
        assertEquals(before.id, items().get(0).id);
    }

    /** J36: the picker opens on a stored 31st; a remark and a reminder added by an edit show on the detail. */
    @Test
    public void editShowsWhatTheBirthdayLacked() {
        // Added without a remark or any reminder fields, unlike the add helper, so the detail
        // starts with no remark section.
        NetModel added = RetrofitUtils.getApi().addBirthday(new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("name", "钱七").addFormDataPart("sex", "1").addFormDataPart("type", "0")
                .addFormDataPart("date", "1990-05-31").addFormDataPart("img", "#00AAE9").build()).toBlocking().first();
        // If the add fails, the backend's message becomes the assertion message.
        assertEquals(added.msg, 200, added.code);
        openList();
        row(0).findViewById(R.id.vRoot).performClick();
        BirthdayDetailActivity detail = Host.launchNext();
        assertEquals(View.GONE, detail.findViewById(R.id.vDescParent).getVisibility());
        Host.click(detail.findViewById(R.id.ivRight));
        Intent request = Host.nextStarted();
        BirthdayAddActivity edit = Robolectric.buildActivity(BirthdayAddActivity.class, request).setup().get();
        Dialog picker = openDatePicker(edit);
        // The day wheel opens on the stored day, 31, which May has.
        assertEquals("31日", ((WheelView) picker.findViewById(R.id.wheelView3)).getSelectionItem());
        Host.click(picker.findViewById(R.id.vSure));
        assertEquals("1990年05月31日", text(edit, R.id.tvDate));
        ((EditText) edit.findViewById(R.id.etDesc)).setText("表弟");
        // v1 turns on a reminder, so vTipParent must show after the edit.
        Host.click(edit.findViewById(R.id.v1));
        Host.click(edit.findViewById(R.id.tv_right));
        assertTrue(Host.waitFor(edit::isFinishing));
        shadowOf(detail).receiveResult(request, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.vDescParent).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.vTipParent).getVisibility());
        assertEquals("表弟", text(detail, R.id.tvDesc));
    }

    /** J37: a swiped row, once confirmed, is deleted and the list reloads. */
    @Test
    public void swipedRowIsDeletedAfterConfirming() {
        // Three days and five days ahead, so 甲 is row 0 and is the one deleted.
        add("甲", TODAY.plusDays(3).withYear(1990).toString(), 0);
        BirthdayEntity other = add("乙", TODAY.plusDays(5).withYear(1990).toString(), 0);
        openList();
        View swipe = row(0).findViewById(R.id.swipeMenu);
        // Dragging left by half the row's width should open the swipe menu all the way.
        Host.swipe(swipe, -swipe.getWidth() / 2f, 0);
        // When the menu is fully open, the row's scroll equals the width of the delete button.
        assertEquals(row(0).findViewById(R.id.vDelete).getWidth(), swipe.getScrollX());
        Host.click(row(0).findViewById(R.id.vDelete));
        // Deleting waits for this dialog; only its positive button goes ahead with the delete.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Host.waitFor(() -> items().size() == 1));
        assertEquals(other.id, items().get(0).id);
        // The backend also holds only one record. page() asks for every record in a single page.
        assertEquals(1, RetrofitUtils.getApi().getBirthday(page()).toBlocking().first().dataToList(BirthdayEntity.class).size());
    }

    /** J38: each month page marks the days of its birthdays, a lunar one on its solar day; a tap lists them. */
    @Test
    public void calendarMarksBirthdaysOnTheirSolarDays() {
        // Forty days ahead always lands in the next month or the one after, never in the current
        // month's page.
        LocalDate solar = TODAY.plusDays(40);
        add("甲", solar.withYear(1990).toString(), 0);
        // A lunar birthday should be marked on the solar day of the next lunar new year.
        add("乙", "1990-01-01", 1);
        openList();
        Host.click(list.findViewById(R.id.ivRight));
        BirthdayCalendarActivity calendar = Host.launchNext();
        checkMonth(calendar, solar, "甲");
        checkMonth(calendar, nextNewYear(), "乙");
    }

    /** A month whose days fill their last row gets no row of the next month's days. */
    @Test
    public void calendarEndsOnAFullLastRow() {
        // Starts from next month and looks for a month whose leading blank cells plus its days
        // make whole weeks. For example, February 2026 starts on a Sunday (0 blanks) and has 28
        // days, and 28 % 7 == 0.
        LocalDate first = TODAY.plusMonths(1).withDayOfMonth(1);
        while ((first.getDayOfWeek().getValue() % 7 + first.lengthOfMonth()) % 7 != 0) {
            first = first.plusMonths(1);
        }
        // The birthday is placed on the first day of that month.
        add("甲", first.withYear(1990).toString(), 0);
        openList();
        Host.click(list.findViewById(R.id.ivRight));
        checkMonth(Host.launchNext(), first, "甲");
    }

    /** Turns the calendar to the month of day, checks its marks, then taps day. */
    private static void checkMonth(BirthdayCalendarActivity calendar, LocalDate day, String name) {
        ViewPager pager = calendar.findViewById(R.id.viewPager);
        // Page 0 is TODAY's month, so the page index is the month distance. For example, from
        // 2025-11 to 2026-02 it is 12 + 2 - 11 = 3.
        int months = (day.getYear() - TODAY.getYear()) * 12 + day.getMonthValue() - TODAY.getMonthValue();
        pager.setCurrentItem(months, false);
        // The result is ignored and the condition never holds, so this call only gives the pager
        // time to build its pages.
        Host.waitFor(() -> false, 300);
        BirthdayCalendarFragment page = null;
        for (Fragment fragment : calendar.getSupportFragmentManager().getFragments()) {
            // The pager keeps neighbouring pages as fragments too, so the page is found by its
            // arguments, where "month" counts from 0.
            if (fragment.getArguments().getInt("year") == day.getYear()
                    && fragment.getArguments().getInt("month") == day.getMonthValue() - 1) {
                page = (BirthdayCalendarFragment) fragment;
            }
        }
        assertNotNull(page);
        ListAdapter cells = page.gridView.getAdapter();
        LocalDate first = day.withDayOfMonth(1);
        // Blank cells before day 1, counted from Sunday because getValue() % 7 turns Sunday into
        // 0, plus the month's days, rounded up to whole weeks. For February 2026 that is (0 + 28 +
        // 6) / 7 * 7 = 28, with no row of the next month. A 31-day month starting on a Saturday
        // gives (6 + 31 + 6) / 7 * 7 = 42.
        assertEquals((first.getDayOfWeek().getValue() % 7 + first.lengthOfMonth() + 6) / 7 * 7, cells.getCount());
        int tapped = -1;
        for (int i = 0; i < cells.getCount(); i++) {
            CalendarEntity cell = (CalendarEntity) cells.getItem(i);
            boolean marked = cells.getView(i, null, page.gridView).findViewById(R.id.tvStatus).getVisibility() == View.VISIBLE;
            boolean birthday = cell.monthType == 2 && cell.date.equals(day.toString());
            // Only the birthday's cell of monthType 2 is expected to be marked, and not even that
            // one when it is today. The cell's date is the assertion message.
            assertEquals(cell.date, birthday && !cell.date.equals(TODAY.toString()), marked);
            tapped = birthday ? i : tapped;
        }
        // Tapping the birthday's cell should list exactly that one birthday below the grid.
        page.gridView.performItemClick(null, tapped, tapped);
        RecyclerView rows = calendar.findViewById(R.id.recycler);
        assertTrue(Host.waitFor(() -> rows.getAdapter().getItemCount() == 1));
        assertEquals(name, ((BirthdayEntity) ((BaseQuickAdapter) rows.getAdapter()).getData().get(0)).name);
    }

    static LocalDate nextNewYear() {
        for (LocalDate newYear : NEW_YEARS) {
            // isBefore is false on the day itself, so a new year that falls today is returned with
            // 0 days left.
            if (!newYear.isBefore(TODAY)) {
                return newYear;
            }
        }
        // The table ends in 2030, and any later TODAY ends up here.
        throw new AssertionError("no lunar new year listed after " + TODAY);
    }

    private void openList() {
        // The app is started from splash, the same way a user starts it. Splash leads to the menu,
        // which is the next activity launched.
        Robolectric.buildActivity(SplashActivity.class).setup();
        MenuActivity menu = Host.launchNext();
        RecyclerView menus = menu.findViewById(R.id.recycler);
        // Item 1 of the home menu opens the birthday list.
        menus.findViewHolderForAdapterPosition(1).itemView.performClick();
        list = Host.launchNext();
        SwipeRefreshLayout refresh = list.findViewById(R.id.refreshLayout);
        // The first load has finished once refreshing stops; items and rows are read only after
        // that.
        assertTrue(Host.waitFor(() -> !refresh.isRefreshing()));
    }

    @SuppressWarnings("unchecked")
    private List<BirthdayEntity> items() {
        // Reads the adapter's data list, so it shows what the list holds even for rows that are
        // not laid out.
        return ((BaseQuickAdapter<BirthdayEntity, ?>) ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter()).getData();
    }

    private View row(int index) {
        RecyclerView recycler = list.findViewById(R.id.recyclerView);
        // A row's view holder exists only after layout, so this waits for it.
        assertTrue(Host.waitFor(() -> recycler.findViewHolderForAdapterPosition(index) != null));
        return recycler.findViewHolderForAdapterPosition(index).itemView;
    }

    private String rowText(int index, int id) {
        return ((TextView) row(index).findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Dialog openDatePicker(BirthdayAddActivity add) {
        Host.click(add.findViewById(R.id.tvDate));
        Dialog picker = ShadowDialog.getLatestDialog();
        // The wheels answer to changes once the dialog has settled.
        Host.waitFor(() -> false, 500);
        return picker;
    }

    static void pick(Dialog picker, int wheelId, String item) {
        WheelView wheel = picker.findViewById(wheelId);
        // Items are found by their exact label. Without the assert, an index of -1 would go on to
        // setSelection.
        int index = wheel.getList().indexOf(item);
        assertTrue(item, index >= 0);
        wheel.setSelection(index);
        // Gives the wheel time to pass the new selection on, for example to the other wheels.
        Host.waitFor(() -> false, 100);
    }

    /** Adds a birthday through the api as the add screen does: reminders on the day and 3 days before, a colour. */
    static BirthdayEntity add(String name, String date, int type) {
        // The same fields the add screen sends, plus "debug" set to "true". The remark, sex,
        // reminders and colour are fixed; only the name, date and type vary.
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("name", name).addFormDataPart("remark", "发小").addFormDataPart("sex", "1")
                .addFormDataPart("debug", "true").addFormDataPart("type", String.valueOf(type))
                .addFormDataPart("alarm1", "1").addFormDataPart("alarm2", "0").addFormDataPart("alarm3", "1")
                .addFormDataPart("date", date).addFormDataPart("img", "#00AAE9").build();
        NetModel model = RetrofitUtils.getApi().addBirthday(body).toBlocking().first();
        // If the add fails, the backend's message becomes the assertion message.
        assertEquals(model.msg, 200, model.code);
        // Returns the record as the backend saved it, including its id and date2, nextDay, age and
        // noNextDay, which BirthdayDateRulesTest checks.
        return model.dataToObject(BirthdayEntity.class);
    }

    static Map<String, Object> page() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageIndex", 0);
        // With Integer.MAX_VALUE as the page size, page 0 holds every record.
        params.put("pageSize", Integer.MAX_VALUE);
        return params;
    }
}
