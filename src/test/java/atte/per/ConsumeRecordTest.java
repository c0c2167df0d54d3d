/*
 * Drives the expense screens against a local backend started for each test. Each test logs in and
 * seeds records with the same API calls the add screen makes. It then opens the list, add, edit or
 * search activity and checks what the adapters hold and what the views show. Screens are either
 * built directly or reached by a tap followed by Host.launchNext, which starts the intent the app
 * asked for. Host.waitFor turns the main looper so network replies reach the views before each
 * check, and the static helpers types, addRecord, shown and text are shared with ConsumeTypeTest.
 */
package atte.per;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import atte.per.entity.ConsumeRecordEntity;
import atte.per.entity.ConsumeTypeEntity;
import atte.per.personalattendance.R;
import atte.per.retrofit.NetModel;
import atte.per.retrofit.RetrofitUtils;
import atte.per.ui.activity.ConsumeAddActivity;
import atte.per.ui.activity.ConsumeRecordActivity;
import atte.per.ui.activity.ConsumeSearchActivity;
import atte.per.ui.activity.MenuActivity;
import atte.per.ui.adapter.ConsumeRecordAdapter;
import atte.per.ui.adapter.ConsumeRecordAdapter2;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.time.LocalDate;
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
import static org.junit.Assert.assertTrue;

/** J19-J23: the expense list, adding, editing, deleting and searching expenses. */
@RunWith(RobolectricTestRunner.class)
public class ConsumeRecordTest {

    /**
     * ISO form yyyy-MM-dd, the date format addRecord sends; the grouping test reads the month from
     * characters 5 to 7 of it.
     */
    static final String TODAY = LocalDate.now().toString();

    /**
     * The logged-in user's categories in the server's order, reloaded before every test; tests
     * pick them by index, and the search test finds the types.get(4) record by the text 交通.
     */
    private List<ConsumeTypeEntity> types;

    @Before
    public void setUp() throws Exception {
        // A null folder gives the server a new empty data directory, so records from one test
        // never reach the next; login has to come before types() because the categories belong to
        // the logged-in user.
        Host.startServer(null);
        Host.login("13800138000");
        types = types();
    }

    @After
    public void tearDown() {
        Host.stopServer();
    }

    /** The user's categories, as the add screen gets them. */
    static List<ConsumeTypeEntity> types() {
        // Blocks on the first reply of getBookType, sent with no parameters, and turns its data
        // into entities.
        return RetrofitUtils.getApi().getBookType(new HashMap<>()).toBlocking().first().dataToList(ConsumeTypeEntity.class);
    }

    /** Saves an expense as the add screen does; labelId 0 is the default label. */
    static void addRecord(double money, String date, String remark, ConsumeTypeEntity type, int labelId) {
        Map<String, Object> params = new HashMap<>();
        params.put("money", money);
        params.put("typeId", type.id);
        params.put("typeImageName", type.imageName);
        params.put("typeName", type.name);
        params.put("remark", remark);
        params.put("date", date);
        // labelId goes as a string and only when it is not 0, so passing 0 leaves the key out of
        // the request altogether.
        if (labelId != 0) {
            params.put("labelId", String.valueOf(labelId));
        }
        // Fails at once if the server rejects the record, so later row counts never rest on a
        // missed insert.
        assertTrue(RetrofitUtils.getApi().addBookRecord(params).toBlocking().first().success());
    }

    /** The records the list screen shows once its first page has come. */
    @SuppressWarnings("unchecked")
    static List<ConsumeRecordEntity> shown(Activity screen, int count) {
        // Polls until the adapter holds exactly count items; a count not reached within ten
        // seconds fails the assertion, so shown(screen, 0) also serves as a wait for an emptied
        // list.
        BaseQuickAdapter adapter = (BaseQuickAdapter) ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter();
        assertTrue(Host.waitFor(() -> adapter.getData().size() == count));
        return adapter.getData();
    }

    static String text(Activity screen, int id) {
        // Works for EditText fields too, since they are TextViews.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps the list's one record, 12.50, and returns its edit screen once it shows the amount. */
    private static ConsumeAddActivity editTheOnlyRecord(Activity list) {
        // Waits for the single row first so its view holder exists before it is looked up.
        shown(list, 1);
        RecyclerView recycler = list.findViewById(R.id.recyclerView);
        // Position 0 of the list is taken by the header, so the only record sits at adapter
        // position 1.
        Host.click(((ConsumeRecordAdapter.ViewHolder) recycler.findViewHolderForAdapterPosition(1)).vRoot);
        ConsumeAddActivity edit = Host.launchNext();
        // The amount reaches the edit screen after it is built, hence the wait for 12.50 rather
        // than an immediate check.
        assertTrue(Host.waitFor(() -> "12.50".equals(text(edit, R.id.tvCurrent))));
        return edit;
    }

    @Test
    public void listGroupsDaysUnderMonthsWithTotalsAndPagesBy20() {
        LocalDate now = LocalDate.now();
        // Another day of this month: the 1st, or the 2nd when today is the 1st.
        String otherDay = now.withDayOfMonth(now.getDayOfMonth() == 1 ? 2 : 1).toString();
        // Seeds 22 records: three this month (12.5 and 20 today, 7.5 on another day), 30 on the
        // 15th of last month and 18 of 1 three months back, so the first page of 20 ends inside
        // the oldest month and a second page of 2 remains.
        addRecord(12.5, TODAY, "午饭", types.get(0), 0);
        addRecord(20, TODAY, "地铁", types.get(4), 0);
        addRecord(7.5, otherDay, "", types.get(0), 0);
        addRecord(30, now.minusMonths(1).withDayOfMonth(15).toString(), "", types.get(1), 0);
        for (int i = 0; i < 18; i++) {
            addRecord(1, now.minusMonths(3).withDayOfMonth(1).toString(), "", types.get(2), 0);
        }

        // Position 0 of the home menu opens the expense list.
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        ((RecyclerView) menu.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity list = Host.launchNext();
        assertTrue(list instanceof ConsumeRecordActivity);
        shown(list, 20);
        // This month is 12.5 + 20 + 7.5 = 40.00, last month is 30.00 and today is 12.5 + 20 =
        // 32.50.
        assertEquals("40.00", text(list, R.id.tvThisMonthMoney));
        assertEquals("30.00", text(list, R.id.tvPreMonthMoney));
        assertEquals("32.50", text(list, R.id.tvTodayMoney));

        // Today's two rows: the month and the day on the first only.
        RecyclerView recycler = list.findViewById(R.id.recyclerView);
        // Days run newest first after the header: when today is not the 1st, otherDay is the 1st
        // and today's rows take positions 1 and 2; when today is the 1st, otherDay is the 2nd,
        // sorts ahead, and today's rows move to 2 and 3.
        int first = TODAY.compareTo(otherDay) > 0 ? 1 : 2;
        ConsumeRecordAdapter.ViewHolder row1 = (ConsumeRecordAdapter.ViewHolder) recycler.findViewHolderForAdapterPosition(first);
        ConsumeRecordAdapter.ViewHolder row2 = (ConsumeRecordAdapter.ViewHolder) recycler.findViewHolderForAdapterPosition(first + 1);
        // Within a day the later-added record comes first, so 地铁 leads.
        assertEquals("地铁", row1.tvRemark.getText().toString());
        assertEquals(View.VISIBLE, row1.tvDay.getVisibility());
        assertEquals(now.getYear() + "年" + TODAY.substring(5, 7) + "月", row1.tvDate.getText().toString());
        // The month heading shows only on a month's first row, so here it is visible only when
        // today's day leads the month.
        assertEquals(first == 1 ? View.VISIBLE : View.GONE, row1.tvDate.getVisibility());
        // A later row of the same day hides its day with INVISIBLE, keeping the space, while the
        // month heading is removed with GONE.
        assertEquals(View.INVISIBLE, row2.tvDay.getVisibility());
        assertEquals(View.GONE, row2.tvDate.getVisibility());
        // Positions 1 to 3 hold this month's three records, so position 4 is last month's only
        // record and must carry its own month heading; scrolling there first makes its holder
        // exist.
        recycler.scrollToPosition(4);
        assertTrue(Host.waitFor(() -> recycler.findViewHolderForAdapterPosition(4) != null));
        ConsumeRecordAdapter.ViewHolder lastMonth = (ConsumeRecordAdapter.ViewHolder) recycler.findViewHolderForAdapterPosition(4);
        assertEquals(View.VISIBLE, lastMonth.tvDate.getVisibility());

        // Reaching the end of the first page loads the next one, bringing the total to 22.
        recycler.scrollToPosition(20);
        shown(list, 22);
    }

    @Test
    public void addWithCalculatorLabelAndKeepThenSave() {
        Map<String, Object> label = new HashMap<>();
        label.put("name", "旅行");
        NetModel added = RetrofitUtils.getApi().addLabel(label).toBlocking().first();
        // The reply's data is read as a ConsumeRecordEntity just for its id, which is compared at
        // the end with the saved record's labelId.
        int labelId = added.dataToObject(ConsumeRecordEntity.class).id;
        Activity list = Robolectric.buildActivity(ConsumeRecordActivity.class).setup().get();
        // With no records yet the header's totals stay above the empty view.
        SwipeRefreshLayout refresh = list.findViewById(R.id.refreshLayout);
        // Waits until refreshing has stopped and the empty view is displayed, then checks that the
        // header total is still displayed above it.
        assertTrue(Host.waitFor(() -> !refresh.isRefreshing() && list.findViewById(R.id.tvEmpty).isShown()));
        View total = list.findViewById(R.id.tvThisMonthMoney);
        assertTrue(total != null && total.isShown());
        Host.click(list.findViewById(R.id.vAdd));
        ConsumeAddActivity add = Host.launchNext();
        // Twelve categories and the settings cell: two pages.
        assertTrue(Host.waitFor(() -> ((ViewPager) add.findViewById(R.id.viewPager)).getAdapter() != null));
        assertEquals(2, ((ViewPager) add.findViewById(R.id.viewPager)).getAdapter().getCount());

        // Saving while the amount is still zero is refused with this toast.
        Host.click(add.findViewById(R.id.tvSave));
        assertEquals("金额输入有误", ShadowToast.getTextOfLatestToast());

        RecyclerView page = add.findViewById(R.id.viewPager).findViewById(R.id.recyclerView);
        // The fifth cell of the first category page selects 交通.
        Host.click(page.findViewHolderForAdapterPosition(4).itemView);
        assertEquals("交通", text(add, R.id.tvType));
        // Keys 1 2 + 3 +: the second + folds 12 + 3 into 15, which the display shows while the +
        // waits for a next number.
        for (int key : new int[]{R.id.tvNum1, R.id.tvNum2, R.id.tvPlus, R.id.tvNum3, R.id.tvPlus}) {
            Host.click(add.findViewById(key));
        }
        assertEquals("15.00", text(add, R.id.tvCurrent));
        Host.click(add.findViewById(R.id.vLabel));
        RecyclerView labels = ShadowDialog.getLatestDialog().findViewById(R.id.recycler);
        // The label dialog lists two entries, and position 1 is the label created above.
        assertTrue(Host.waitFor(() -> labels.getAdapter().getItemCount() == 2));
        Host.click(labels.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("旅行", text(add, R.id.tvLabel));
        ((EditText) add.findViewById(R.id.etRemark)).setText("午饭");
        // vMore saves the record but keeps the screen open for another one: it confirms with 已保存,
        // resets the amount and clears the remark.
        Host.click(add.findViewById(R.id.vMore));
        assertTrue(Host.waitFor(() -> "已保存".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("0.00", text(add, R.id.tvCurrent));
        assertEquals("", text(add, R.id.etRemark));
        assertFalse(add.isFinishing());

        // The trailing + went with the kept record: ⌫ finds nothing to delete.
        Host.click(add.findViewById(R.id.vDelete));
        // Because nothing was pending, 8 starts a fresh amount and the save records 8, not 15 + 8.
        Host.click(add.findViewById(R.id.tvNum8));
        Host.click(add.findViewById(R.id.tvSave));
        assertTrue(Host.waitFor(add::isFinishing));
        // Both records reach the list; the newer 8 comes first, and the kept 15 carries its
        // category, remark and label.
        List<ConsumeRecordEntity> rows = shown(list, 2);
        assertEquals(8, rows.get(0).money, 0);
        assertEquals(15, rows.get(1).money, 0);
        assertEquals("交通", rows.get(1).typeName);
        assertEquals("午饭", rows.get(1).remark);
        assertEquals(labelId, rows.get(1).labelId);
    }

    @Test
    public void tappedRowIsEditedInPlace() {
        addRecord(12.5, TODAY, "午饭", types.get(0), 0);
        Activity list = Robolectric.buildActivity(ConsumeRecordActivity.class).setup().get();
        ConsumeAddActivity edit = editTheOnlyRecord(list);
        RecyclerView recycler = list.findViewById(R.id.recyclerView);
        assertEquals("午饭", text(edit, R.id.etRemark));

        // The first key after loading replaces the loaded 12.50 instead of extending it, so the
        // amount becomes 9.
        Host.click(edit.findViewById(R.id.tvNum9));
        ((EditText) edit.findViewById(R.id.etRemark)).setText("晚饭");
        Host.click(edit.findViewById(R.id.tvSave));
        // Still one row, so the record was updated rather than added; the wait covers the list's
        // reload.
        assertTrue(Host.waitFor(() -> shown(list, 1).get(0).money == 9));
        ConsumeRecordAdapter.ViewHolder row = (ConsumeRecordAdapter.ViewHolder) recycler.findViewHolderForAdapterPosition(1);
        assertEquals("晚饭", row.tvRemark.getText().toString());
        assertEquals("9.00", row.tvMoney.getText().toString());
        // Today's header total follows the new amount.
        assertEquals("9.00", text(list, R.id.tvTodayMoney));
    }

    /** 再记 on an edit saves it; the next amount is a new record. */
    @Test
    public void keptEditLeavesTheNextEntryNew() {
        addRecord(12.5, TODAY, "午饭", types.get(0), 0);
        Activity list = Robolectric.buildActivity(ConsumeRecordActivity.class).setup().get();
        ConsumeAddActivity edit = editTheOnlyRecord(list);
        Host.click(edit.findViewById(R.id.tvNum9));
        // 再记 saves the edit, turning 12.50 into 9, and clears the form.
        Host.click(edit.findViewById(R.id.vMore));
        assertTrue(Host.waitFor(() -> "已保存".equals(ShadowToast.getTextOfLatestToast())));
        Host.click(edit.findViewById(R.id.tvNum5));
        Host.click(edit.findViewById(R.id.tvSave));
        assertTrue(Host.waitFor(edit::isFinishing));
        List<ConsumeRecordEntity> rows = shown(list, 2);
        // 9 from the edited record plus 5 from the new one gives 14, so the original 12.5 no
        // longer counts.
        assertEquals(14, rows.get(0).money + rows.get(1).money, 0);
    }

    /** ⌫ on "12+0." takes the number back to the pending +, so 5 is added. */
    @Test
    public void deletingAPointNumberKeepsTheOperator() {
        ConsumeAddActivity add = Robolectric.buildActivity(ConsumeAddActivity.class).setup().get();
        // Keys are pressed only once the category pages have loaded.
        assertTrue(Host.waitFor(() -> ((ViewPager) add.findViewById(R.id.viewPager)).getAdapter() != null));
        for (int key : new int[]{R.id.tvNum1, R.id.tvNum2, R.id.tvPlus, R.id.tvNum0, R.id.tvPoint, R.id.vDelete, R.id.tvNum5}) {
            Host.click(add.findViewById(key));
        }
        assertEquals("17.00", text(add, R.id.tvCurrent));
    }

    @Test
    public void swipedRowIsDeletedAndTotalsReload() {
        addRecord(12.5, TODAY, "午饭", types.get(0), 0);
        addRecord(20, TODAY, "地铁", types.get(4), 0);
        Activity list = Robolectric.buildActivity(ConsumeRecordActivity.class).setup().get();
        // Position 1 is the newer record, 地铁 for 20.
        shown(list, 2);
        assertEquals("32.50", text(list, R.id.tvTodayMoney));
        RecyclerView recycler = list.findViewById(R.id.recyclerView);
        ConsumeRecordAdapter.ViewHolder row = (ConsumeRecordAdapter.ViewHolder) recycler.findViewHolderForAdapterPosition(1);
        // Dragging left by half the row's width opens the swipe menu fully: the row ends up
        // scrolled by exactly the delete button's width.
        Host.swipe(row.swipeMenuLayout, -row.swipeMenuLayout.getWidth() / 2f, 0);
        assertEquals(row.vDelete.getWidth(), row.swipeMenuLayout.getScrollX());

        // Deleting leaves 午饭, and the header totals are fetched again, so today's total drops to
        // 12.50.
        Host.click(row.vDelete);
        assertEquals("午饭", shown(list, 1).get(0).remark);
        assertTrue(Host.waitFor(() -> "12.50".equals(text(list, R.id.tvTodayMoney))));
    }

    @Test
    public void searchRunsOnEachKeystroke() {
        addRecord(12.5, TODAY, "午饭", types.get(0), 0);
        addRecord(20, TODAY, "地铁", types.get(4), 0);
        Activity list = Robolectric.buildActivity(ConsumeRecordActivity.class).setup().get();
        Host.click(list.findViewById(R.id.ivSearch));
        ConsumeSearchActivity search = Host.launchNext();
        EditText input = search.findViewById(R.id.etInput);

        // Each setText runs a search without any submit: 午 matches the remark 午饭.
        input.setText("午");
        assertEquals("午饭", shown(search, 1).get(0).remark);
        // 交通卡 matches nothing, and the empty view inside the recycler shows its text.
        input.setText("交通卡");
        shown(search, 0);
        RecyclerView recycler = search.findViewById(R.id.recyclerView);
        assertTrue(Host.waitFor(() -> recycler.findViewById(R.id.tvEmpty) != null && recycler.findViewById(R.id.tvEmpty).isShown()));
        assertEquals("暂无数据~", ((TextView) recycler.findViewById(R.id.tvEmpty)).getText().toString());

        // A found row is deleted by a swipe as in the list.
        input.setText("交通");
        // 交通 finds 地铁 through its category name rather than its remark.
        assertEquals("地铁", shown(search, 1).get(0).remark);
        // The search adapter has no header, so its first row is at position 0.
        assertTrue(Host.waitFor(() -> recycler.findViewHolderForAdapterPosition(0) != null));
        ConsumeRecordAdapter2.ViewHolder row = (ConsumeRecordAdapter2.ViewHolder) recycler.findViewHolderForAdapterPosition(0);
        Host.swipe(row.swipeMenuLayout, -row.swipeMenuLayout.getWidth() / 2f, 0);
        Host.click(row.vDelete);
        shown(search, 0);
        // The list screen beneath reloaded as well and now holds only 午饭.
        assertEquals("午饭", shown(list, 1).get(0).remark);
    }
}
