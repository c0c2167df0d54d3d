/*
 * Shows spending per category for one date picked from a horizontal strip of date pages, as a
 * ranked list under a header that holds a donut chart, the grand total and a label filter. Picking
 * a page, picking a label in the dialog, or receiving a refresh event all lead to loadData.
 * loadData sends the page's date tag, plus the label id stored as tvLabel's tag, to the rank
 * request. On success the records get percentages and fill the adapter, and parseToEntryList turns
 * them into slices and a total for setData to draw. Every page lookup reads the view list at pager
 * position plus two, so selection, item clicks and refreshes use the same page.
 */
package atte.per.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import atte.per.base.BaseNavigationActivity;
import atte.per.entity.ConsumeRecordEntity;
import atte.per.entity.LabelEntity;
import atte.per.entity.bus.RefreshConsumeRecordBusEntity;
import atte.per.entity.bus.RefreshLabelBusEntity;
import atte.per.entity.bus.RefreshRankBusEntity;
import atte.per.personalattendance.R;
import atte.per.retrofit.NetModel;
import atte.per.retrofit.ResponseCall;
import atte.per.retrofit.RetrofitUtils;
import atte.per.retrofit.RxManager;
import atte.per.ui.adapter.ConsumeRankAdapter;
import atte.per.ui.dialog.LabelDialog;
import atte.per.utils.AppUtils;
import atte.per.utils.MyPercentFormatter;
import atte.per.utils.ToastUtils;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class RankConsumeActivity extends BaseNavigationActivity implements OnChartValueSelectedListener, LabelDialog.OnSelectListener {

    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.vNoData)
    View vNoData;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Date page views built by AppUtils.getRankDateListView. Each page's tag holds the date string
     * sent as the "date" parameter. A pager position p is read from index p + 2.
     */
    private List<View> viewList;
    /**
     * The pager position highlighted last, so select can clear it before marking the new one. It
     * starts at 0. Choosing a label reloads the page at this position rather than the pager's
     * current item.
     */
    private int lastSelectPosition;

    PieChart mChart;
    private Typeface tf;
    /**
     * Besides the label name, its tag holds the chosen label id, or null for all labels. loadData
     * and the item click read the filter from this tag.
     */
    TextView tvLabel;
    private TextView tvTotalMoney;
    private LabelDialog labelDialog;

    private ConsumeRankAdapter adapter;
    /**
     * Read from the launching intent. When true, the rank request adds isOther, and the label
     * request also sends the user's consumeUserId.
     */
    private boolean isOther;

    @Override
    protected int getLayoutId() {
        return R.layout.act_rank_consume;
    }

    @Override
    protected void init() {
        setTitle("统计");

        isOther = getIntent().getBooleanExtra("isOther", false);

        adapter = new ConsumeRankAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The header holding the chart, total and label row is added to the adapter, so it scrolls
        // with the ranked rows.
        View headView = View.inflate(this, R.layout.view_rank_header, null);
        tvLabel = headView.findViewById(R.id.tvLabel);
        mChart = headView.findViewById(R.id.pieChart);
        tvTotalMoney = headView.findViewById(R.id.tvTotalMoney);
        headView.findViewById(R.id.vLabel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // labelDialog is only assigned further down in init, but init finishes before any
                // click can be delivered, so it is set by then.
                labelDialog.show();
            }
        });
        adapter.addHeaderView(headView);
        initViewPager();
        // initChart must run before any setData call, because it loads the typeface tf that
        // setData applies to the value text.
        initChart();
        // Moving to page 2 fires onPageSelected, which runs select and the first loadData with no
        // label filter.
        viewPager.setCurrentItem(2);
        labelDialog = new LabelDialog(activity, false, this);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity, ConsumeRecordByTypeActivity.class);
                // The clicked record is passed as JSON, together with the current page's date, the
                // isOther flag and, if one is set, the label id.
                intent.putExtra("bean", new Gson().toJson(adapter.getData().get(position)));
                intent.putExtra("date", viewList.get(viewPager.getCurrentItem() + 2).getTag().toString());

                intent.putExtra("isOther", isOther);
                if (tvLabel.getTag() != null) {
                    intent.putExtra("labelId", tvLabel.getTag().toString());
                }
                startActivity(intent);
            }
        });
        ivRight.setImageResource(R.drawable.img_tongji);

        // Labels are loaded once here and again on RefreshLabelBusEntity. A failed load leaves the
        // dialog as it was and shows the network error.
        loadLabel();
    }

    private void loadLabel() {
        Map<String, Object> map = new HashMap<>();
        // Without isOther the map stays empty and the request lists the user's own labels.
        if (isOther) {
            map.put("consumeUserId", AppUtils.getUser().consumeUserId);
            map.put("isOther", true);
        }

        RxManager.http(RetrofitUtils.getApi().getLabelList(map), new ResponseCall() {
            @Override
            public void success(NetModel model) {
                labelDialog.setDatas(model.dataToList(LabelEntity.class), true);
            }

            @Override
            public void error() {
                ToastUtils.showHttpError();
            }
        });
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
        Intent intent = new Intent(this, ChartActivity.class);
        intent.putExtra("isOther", isOther);
        startActivity(intent);
    }

    @Subscribe
    public void refresh(RefreshRankBusEntity busEntity) {

        // Reloads the page now shown in the pager, keeping the current label filter.
        loadData(viewList.get(viewPager.getCurrentItem() + 2).getTag().toString());
    }

    @Subscribe
    public void refresh(RefreshConsumeRecordBusEntity busEntity) {

        // Same reload as above, triggered when consume records change rather than when the ranking
        // is refreshed.
        loadData(viewList.get(viewPager.getCurrentItem() + 2).getTag().toString());
    }

    private void loadData(String date) {

        showLoading();

        Map<String, Object> map = new HashMap<>();
        // The request carries the date always, isOther only when set, and labelId only when a
        // label is chosen.
        map.put("date", date);
        if (isOther) {
            map.put("isOther", isOther);
        }
        if (tvLabel.getTag() != null) {
            map.put("labelId", tvLabel.getTag().toString());
        }

        RxManager.http(RetrofitUtils.getApi().getTypeRank(map), new ResponseCall() {
            @Override
            public void success(NetModel model) {
                // Loading is hidden on any success reply, but a reply whose success() is false
                // leaves the list, chart and total unchanged.
                hideLoading();
                recyclerView.setVisibility(View.VISIBLE);

                if (model.success()) {
                    List<ConsumeRecordEntity> consumeRecordList = model.dataToList(ConsumeRecordEntity.class);
                    if (consumeRecordList != null && !consumeRecordList.isEmpty()) {
                        // Percentages are filled in first because parseToEntryList reads each
                        // record's percent field.
                        AppUtils.calculatePercent(consumeRecordList);
                        adapter.setNewData(consumeRecordList);
                        setData(parseToEntryList(consumeRecordList));
                        vNoData.setVisibility(View.GONE);
                    } else {
                        // An empty month hides the rows and the pie, and its total is 0.00.
                        adapter.setNewData(null);
                        mChart.setData(null);
                        mChart.invalidate();
                        tvTotalMoney.setText(AppUtils.parseMoney2(0));
                        vNoData.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void error() {
                hideLoading();
                ToastUtils.showHttpError();
            }
        });
    }

    /**
     * Builds the pie slices and, as a side effect, writes the sum of every record's money into
     * tvTotalMoney.
     */
    private List<PieEntry> parseToEntryList(List<ConsumeRecordEntity> consumeRecordList) {
        List<PieEntry> pieEntryList = new ArrayList<>();
        double percent = 0;
        double totalMoney = 0;
        for (ConsumeRecordEntity consumeRecordEntity : consumeRecordList) {
            // indexOf gives the record's position in the list, so only records at indexes 0 to 6
            // with at least 2 percent get their own slice.
            if (consumeRecordEntity.percent >= 2 && consumeRecordList.indexOf(consumeRecordEntity) <= 6) {
                pieEntryList.add(new PieEntry((float) consumeRecordEntity.percent, consumeRecordEntity.typeName));
                percent += consumeRecordEntity.percent;
            }
            // The total counts every record, including the ones folded into the remainder slice.
            totalMoney += consumeRecordEntity.money;
        }
        // Example: percents 60, 25, 10, 3, 1.5 and 0.5 give four slices summing to 98, plus a "其他"
        // slice of 2. If the kept slices add up to 100, no remainder slice is added.
        if (percent < 100) {
            pieEntryList.add(new PieEntry((float) (100 - percent), "其他"));
        }
        tvTotalMoney.setText(AppUtils.parseMoney2(totalMoney));
        return pieEntryList;
    }

    private void initViewPager() {
        viewList = AppUtils.getRankDateListView(this, viewPager);
        // Pages are kept in viewList and only attached to or detached from the container, so each
        // page's tag survives paging.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return viewList.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(viewList.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(viewList.get(position));
                return viewList.get(position);
            }

            // Each page takes a fifth of the pager width, so five date pages are visible at once.
            public float getPageWidth(int position) {
                return (0.2f);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Moves the highlight from the last page to the new one, then loads that page's date. Pages
     * without a tag load nothing.
     */
    private void select(int position) {
        setViewSelectStatus(lastSelectPosition, false);
        setViewSelectStatus(position, true);
        lastSelectPosition = position;
        View rootView = viewList.get(position + 2);
        if (rootView.getTag() != null) {
            loadData(rootView.getTag().toString());
        }
    }

    private void setViewSelectStatus(int position, boolean isSelect) {
        // A page with no view of id textview is skipped, and no highlight changes for it.
        TextView tvContent = viewList.get(position + 2).findViewById(R.id.textview);
        if (tvContent != null) {
            tvContent.setSelected(isSelect);
        }
    }

    private void initChart() {
        // Slice values become percentages of the total, shown through the formatter set in
        // setData. The legend and entry labels are turned off below.
        mChart.setUsePercentValues(true);
        mChart.getDescription().setEnabled(false);

        mChart.setDragDecelerationFrictionCoef(0.95f);

        tf = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
        mChart.setExtraOffsets(45.f, 10.f, 45.f, 10.f);

        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(Color.WHITE);

        mChart.setTransparentCircleColor(Color.TRANSPARENT);
        mChart.setTransparentCircleAlpha(110);

        mChart.setHoleRadius(50f);
        mChart.setTransparentCircleRadius(0f);

        mChart.setDrawCenterText(false);

        mChart.setRotationAngle(0);
        mChart.setRotationEnabled(true);
        mChart.setHighlightPerTapEnabled(true);

        // Selection callbacks come back to this activity, where they are only logged.
        mChart.setOnChartValueSelectedListener(this);

        Legend legend = mChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setDrawInside(false);
        legend.setEnabled(false);

        mChart.setDrawEntryLabels(false);
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

        if (e == null)
            return;
        Log.i("VAL SELECTED",
                "Value: " + e.getY() + ", xIndex: " + e.getX()
                        + ", DataSet index: " + h.getDataSetIndex());
    }

    @Override
    public void onNothingSelected() {
        Log.i("PieChart", "nothing selected");
    }


    private void setData(List<PieEntry> entries) {

        // setData only receives output from parseToEntryList, which has at most seven ranked
        // slices plus the remainder. The eight colours below therefore give each slice its own
        // colour.
        PieDataSet dataSet = new PieDataSet(entries, "Election Results");

        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(4f);

        ArrayList<Integer> colors = new ArrayList<>();

        colors.add(Color.parseColor("#F66666"));
        colors.add(Color.parseColor("#47C7E8"));
        colors.add(Color.parseColor("#FF8F9D"));
        colors.add(Color.parseColor("#A5E7BA"));
        colors.add(Color.parseColor("#109FD9"));
        colors.add(Color.parseColor("#F2CC1D"));
        colors.add(Color.parseColor("#DDA0DD"));
        colors.add(Color.parseColor("#21CB76"));

        dataSet.setColors(colors);
        dataSet.setValueLinePart1OffsetPercentage(90f);
        dataSet.setValueLinePart1Length(0.4f);
        dataSet.setValueLinePart2Length(0.5f);
        dataSet.setValueLineColor(Color.parseColor("#9a9691"));
        // Values sit outside the slices, joined to them by lines that use the two part lengths set
        // above.
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new MyPercentFormatter());
        data.setValueTextSize(10f);
        data.setValueTextColor(Color.parseColor("#9a9691"));
        data.setValueTypeface(tf);
        mChart.setData(data);

        // undo all highlights
        mChart.highlightValues(null);
        // hide value lines and labels while the animation runs, show them again afterwards
        dataSet.setValueLineColor(Color.TRANSPARENT);
        data.setValueTextColor(Color.TRANSPARENT);
        // The slices grow along Y over 800 ms while lines and text are transparent.
        mChart.animateY(800, Easing.EasingOption.EaseInQuad);

        mChart.invalidate();
        // The 1200 ms delay outlasts the 800 ms animation, so the grey lines and text reappear
        // only after the slices have settled.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dataSet.setValueLineColor(Color.parseColor("#9a9691"));
                data.setValueTextColor(Color.parseColor("#9a9691"));
                mChart.invalidate();
            }
        }, 1200);
    }

    @Subscribe
    public void onEvent(RefreshLabelBusEntity busEntity) {
        // A label change reloads the label list, resets the filter to all labels, and reloads the
        // current page unfiltered.
        loadLabel();
        tvLabel.setText("全部标签");
        tvLabel.setTag(null);
        loadData(viewList.get(viewPager.getCurrentItem() + 2).getTag().toString());
    }

    @Override
    public void select(LabelEntity labelEntity) {
        tvLabel.setText(labelEntity.name);
        // A negative id clears the tag, so loadData and the item click send no labelId.
        if (labelEntity.id >= 0) {
            tvLabel.setTag(labelEntity.id);
        } else {
            tvLabel.setTag(null);
        }
        // The reload uses lastSelectPosition, the page last highlighted by select.
        View rootView = viewList.get(lastSelectPosition + 2);
        if (rootView.getTag() != null) {
            loadData(rootView.getTag().toString());
        }
    }
}
