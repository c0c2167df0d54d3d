/*
 * Checks the monthly spending ranking against records the tests put on a local backend. Each test
 * starts the server, logs in and adds a fixed set of labels and expenses, then opens the ranking
 * from the record list. It reads the rows through ranking, which waits until the adapter holds the
 * expected number of rows. Month tabs, the label dialog, the per-category record list and a
 * partner's bound account each change which records the ranking sums. The expected percentages
 * follow from the amounts added in addExpenses.
 */
package atte.per;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import atte.per.entity.ConsumeRecordEntity;
import atte.per.entity.ConsumeTypeEntity;
import atte.per.entity.LabelEntity;
import atte.per.personalattendance.R;
import atte.per.retrofit.NetModel;
import atte.per.retrofit.RetrofitUtils;
import atte.per.ui.activity.ConsumeRecordActivity;
import atte.per.ui.activity.ConsumeRecordByTypeActivity;
import atte.per.ui.activity.ConsumeRecordOtherActivity;
import atte.per.ui.activity.RankConsumeActivity;
import atte.per.ui.adapter.ConsumeRecordAdapter;
import atte.per.utils.PreferenceUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.charts.PieChart;
import com.google.gson.Gson;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static atte.per.ConsumeRecordTest.TODAY;
import static atte.per.ConsumeRecordTest.addRecord;
import static atte.per.ConsumeRecordTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J25-J26: a month's spending by category (pie and ranking) and one category's records. */
@RunWith(RobolectricTestRunner.class)
public class RankConsumeTest {

    /**
     * Year-month prefix of TODAY, used as the tag of the current month's tab in the pager.
     */
    static final String THIS_MONTH = TODAY.substring(0, 7);
    /**
     * minusMonths clamps the day to the previous month's length, so this prefix always names the
     * month before, even near a month's end.
     */
    static final String LAST_MONTH = LocalDate.now().minusMonths(1).toString().substring(0, 7);
    /**
     * Day 15 exists in every month, so this date is always valid and falls inside LAST_MONTH.
     */
    static final String LAST_MONTH_DAY = LAST_MONTH + "-15";

    static List<ConsumeTypeEntity> types;
    static int travel, trip;

    @Before
    public void setUp() throws Exception {
        // Order matters: the server must run before login, and addExpenses needs the logged-in
        // session for its API calls.
        Host.startServer(null);
        Host.login("13800138000");
        addExpenses();
    }

    @After
    public void tearDown() {
        Host.stopServer();
    }

    static int addLabel(String name) {
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        // Blocks on the first response of the add-label call; the id comes from the data the
        // backend sends back.
        NetModel added = RetrofitUtils.getApi().addLabel(params).toBlocking().first();
        return added.dataToObject(LabelEntity.class).id;
    }

    /** This month 衣服 50, 餐饮 30 (旅行) and 10, 交通 10 (出差); last month 餐饮 20 (旅行). */
    static void addExpenses() {
        // This month totals 100 (衣服 50, 餐饮 30+10, 交通 10), so the full ranking reads 50, 40 and 10
        // percent. The label-0 records, 外套 and 早饭, are the ones the default-label filter shows.
        types = ConsumeRecordTest.types();
        travel = addLabel("旅行");
        trip = addLabel("出差");
        // types.get(1) is 衣服, get(0) 餐饮 and get(4) 交通, as the ranking strings and the typeId check
        // below confirm.
        addRecord(50, TODAY, "外套", types.get(1), 0);
        addRecord(30, TODAY, "火锅", types.get(0), travel);
        addRecord(10, TODAY, "早饭", types.get(0), 0);
        addRecord(10, TODAY, "地铁", types.get(4), trip);
        addRecord(20, LAST_MONTH_DAY, "烧烤", types.get(0), travel);
    }

    /** The ranking rows once count of them have come, as "name money percent". */
    static List<String> ranking(Activity rank, int count) {
        // Waits for exactly count rows, so a call whose count matches the old data can return
        // before a reload lands.
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) rank.findViewById(R.id.recycler)).getAdapter();
        assertTrue(Host.waitFor(() -> adapter.getData().size() == count));
        List<String> rows = new ArrayList<>();
        for (Object row : adapter.getData()) {
            ConsumeRecordEntity e = (ConsumeRecordEntity) row;
            // Percent is rounded to a whole number, so 50/60 = 83.33 prints as 83, while money
            // keeps its decimal form, as in 50.0.
            rows.add(e.typeName + " " + e.money + " " + Math.round(e.percent));
        }
        return rows;
    }

    static void pickLabel(Activity rank, int row) {
        Host.click(rank.findViewById(R.id.vLabel));
        RecyclerView labels = ShadowDialog.getLatestDialog().findViewById(R.id.recycler);
        // The dialog's list may not have laid out the row yet, so the tap waits for its view
        // holder.
        assertTrue(Host.waitFor(() -> labels.findViewHolderForAdapterPosition(row) != null));
        Host.click(labels.findViewHolderForAdapterPosition(row).itemView);
    }

    static RankConsumeActivity openRank() {
        // ivRight on the record list opens the ranking; launchNext starts that intent and returns
        // the activity typed by the caller.
        Activity list = Robolectric.buildActivity(ConsumeRecordActivity.class).setup().get();
        Host.click(list.findViewById(R.id.ivRight));
        return Host.launchNext();
    }

    @Test
    public void pieOpensOnThisMonthAndTappedMonthsShowTheirs() {
        RankConsumeActivity rank = openRank();
        // Rows come largest first: 衣服 is 50 of 100, 餐饮 is 30+10, and 交通 is 10.
        assertEquals("[衣服 50.0 50, 餐饮 40.0 40, 交通 10.0 10]", ranking(rank, 3).toString());
        assertEquals("100.00", text(rank, R.id.tvTotalMoney));
        ViewPager pager = rank.findViewById(R.id.viewPager);
        assertTrue(pager.findViewWithTag(THIS_MONTH).findViewById(R.id.textview).isSelected());
        RecyclerView recycler = rank.findViewById(R.id.recycler);
        ConsumeRecordEntity first = (ConsumeRecordEntity) ((BaseQuickAdapter<?, ?>) recycler.getAdapter()).getData().get(0);
        // Adapter position 1 holds data row 0, so the list has a row ahead of its data. This label
        // shows two decimals, while ranking rounds.
        assertEquals("50.00%", ((TextView) recycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvPercent)).getText().toString());
        assertEquals(types.get(1).id, first.typeId);

        // Earlier months lie to the right.
        Host.click(pager.findViewWithTag(LAST_MONTH));
        // Only 烧烤 20 falls in last month, so it is the whole 100% and the total.
        assertEquals("[餐饮 20.0 100]", ranking(rank, 1).toString());
        assertEquals("20.00", text(rank, R.id.tvTotalMoney));
        // Two months back has no records: ranking waits for zero rows, the no-data view shows, the
        // total is 0.00 and the pie keeps no data.
        Host.click(pager.findViewWithTag(LocalDate.now().minusMonths(2).toString().substring(0, 7)));
        ranking(rank, 0);
        assertEquals(View.VISIBLE, rank.findViewById(R.id.vNoData).getVisibility());
        assertEquals("0.00", text(rank, R.id.tvTotalMoney));
        assertNull(((PieChart) rank.findViewById(R.id.pieChart)).getData());
    }

    @Test
    public void labelFilterShowsAllDefaultOrOneLabel() {
        RankConsumeActivity rank = openRank();
        ranking(rank, 3);
        // Rows: 全部标签, 默认标签, 旅行, 出差.
        pickLabel(rank, 1);
        assertEquals("默认标签", text(rank, R.id.tvLabel));
        // With the default label only 外套 50 and 早饭 10 remain: 50/60 = 83.3 rounds to 83 and 10/60
        // = 16.7 to 17.
        assertEquals("[衣服 50.0 83, 餐饮 10.0 17]", ranking(rank, 2).toString());
        pickLabel(rank, 2);
        // Row 2 is 旅行, which this month holds only 火锅 30.
        assertEquals("[餐饮 30.0 100]", ranking(rank, 1).toString());
        pickLabel(rank, 0);
        assertEquals("全部标签", text(rank, R.id.tvLabel));
        ranking(rank, 3);
    }

    @Test
    public void categoryRecordsListTheMonthAndADeleteReloadsTheRanking() {
        RankConsumeActivity rank = openRank();
        ranking(rank, 3);
        RecyclerView recycler = rank.findViewById(R.id.recycler);
        // Position 2 is data row 1, 餐饮, whose month holds 火锅 30 and 早饭 10.
        Host.click(recycler.findViewHolderForAdapterPosition(2).itemView);
        ConsumeRecordByTypeActivity records = Host.launchNext();
        assertEquals("餐饮", text(records, R.id.tvTitle));
        List<ConsumeRecordEntity> shown = ConsumeRecordTest.shown(records, 2);
        assertEquals(40, shown.get(0).money + shown.get(1).money, 0);

        RecyclerView rows = records.findViewById(R.id.recyclerView);
        // The two records may come in either order, so the index of the 10 record, 早饭, is taken
        // from the data.
        int breakfast = shown.get(0).money == 10 ? 0 : 1;
        ConsumeRecordAdapter.ViewHolder row = (ConsumeRecordAdapter.ViewHolder) rows.findViewHolderForAdapterPosition(breakfast);
        // A left swipe of half the row's width opens the swipe menu so vDelete can take the tap.
        Host.swipe(row.swipeMenuLayout, -row.swipeMenuLayout.getWidth() / 2f, 0);
        Host.click(row.vDelete);
        assertEquals("火锅", ConsumeRecordTest.shown(records, 1).get(0).remark);
        // After the delete the month totals 90: 50/90 rounds to 56, 30/90 to 33, 10/90 to 11. The
        // outer wait is needed because ranking only waits for three rows, which the old data
        // already has.
        assertTrue(Host.waitFor(() -> ranking(rank, 3).toString().equals("[衣服 50.0 56, 餐饮 30.0 33, 交通 10.0 11]")));
    }

    @Test
    public void partnerModeReadsThePartnersRecordsAndLabels() {
        // The partner account gets one 房租 record of 70 under a new label 家 before the first user
        // logs back in.
        Host.login("13800138001");
        addRecord(70, TODAY, "", ConsumeRecordTest.types().get(6), addLabel("家"));
        Host.login("13800138000");
        Map<String, Object> params = new HashMap<>();
        params.put("phone", "13800138001");
        RetrofitUtils.getApi().sendCode(params).toBlocking().first();
        // Binding needs the SMS code the server issued for sendCode. The bound user it returns is
        // stored as the user preference, which the screens opened next read.
        params.put("code", Host.smsCode("13800138001"));
        NetModel bound = RetrofitUtils.getApi().bindConsumePhone(params).toBlocking().first();
        PreferenceUtils.setString(RuntimeEnvironment.getApplication(), "user", new Gson().toJson(bound.data));

        Activity other = Robolectric.buildActivity(ConsumeRecordOtherActivity.class).setup().get();
        Host.click(other.findViewById(R.id.ivRight));
        RankConsumeActivity rank = Host.launchNext();
        assertEquals("[房租 70.0 100]", ranking(rank, 1).toString());
        Host.click(rank.findViewById(R.id.vLabel));
        RecyclerView labels = ShadowDialog.getLatestDialog().findViewById(R.id.recycler);
        // Three rows: 全部标签, 默认标签 and the partner's single label 家, so position 2 picks it.
        assertTrue(Host.waitFor(() -> labels.getAdapter().getItemCount() == 3));
        Host.click(labels.findViewHolderForAdapterPosition(2).itemView);
        assertEquals("家", text(rank, R.id.tvLabel));
        ranking(rank, 1);

        // Position 1 is the first data row, 房租; its record list and the chart behind ivRight both
        // show the partner's 70.
        Host.click(((RecyclerView) rank.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(1).itemView);
        ConsumeRecordByTypeActivity records = Host.launchNext();
        assertEquals(70, ConsumeRecordTest.shown(records, 1).get(0).money, 0);
        Host.click(rank.findViewById(R.id.ivRight));
        assertEquals(70, ChartTest.sum(ChartTest.bars(Host.launchNext(), 12)), 0);
    }
}
