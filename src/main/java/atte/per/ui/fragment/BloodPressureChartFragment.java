/*
 * Shows blood-pressure readings in two line charts: chart1 holds the systolic and diastolic
 * series, and chart2 holds heart rate. onCreateView configures both charts, then starts a load.
 * onRefresh is also triggered by pull-to-refresh, a tap on the empty text and a
 * RefreshBloodBusEntity; it requests data for the host activity's type, builds three entry lists
 * and their integer averages, and passes the lists to setData. setData creates the datasets on the
 * first load and replaces their values in place afterwards. The host must be a
 * BloodPressureActivity, because the cast in onCreateView fails otherwise.
 */
package atte.per.ui.fragment;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import atte.per.base.BaseFragment;
import atte.per.entity.BloodPressureEntity;
import atte.per.entity.MarkerEntity;
import atte.per.entity.bus.RefreshBloodBusEntity;
import atte.per.personalattendance.R;
import atte.per.retrofit.NetModel;
import atte.per.retrofit.ResponseCall;
import atte.per.retrofit.RetrofitUtils;
import atte.per.retrofit.RxManager;
import atte.per.ui.activity.BloodPressureActivity;
import atte.per.utils.AppUtils;
import atte.per.utils.MyMarkerView;
import atte.per.utils.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class BloodPressureChartFragment extends BaseFragment implements OnChartValueSelectedListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.chart1) LineChart chart1;
    @BindView(R.id.chart2) LineChart chart2;
    @BindView(R.id.tvBlood1) TextView tvBlood1;
    @BindView(R.id.tvBlood2) TextView tvBlood2;
    @BindView(R.id.tvBlood3) TextView tvBlood3;
    @BindView(R.id.tvTotal) TextView tvTotal;
    @BindView(R.id.refreshLayout) SwipeRefreshLayout refreshLayout;
    @BindView(R.id.tvEmpty) TextView tvEmpty;
    @BindView(R.id.scrollView) ScrollView scrollView;
    protected Typeface tfRegular;
    /**
     * Host activity, used for the request type, the tip action, the font asset and the context for
     * markers and fill drawables.
     */
    private BloodPressureActivity activity;

    @Nullable @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Charts, listeners and the first load are set up only once, because rootView is kept
        // across view recreation.
        if (null == rootView) {
            rootView = inflate(R.layout.frag_blood_pressure_chart);
            ButterKnife.bind(this, rootView);
            activity = (BloodPressureActivity) getActivity();
            tfRegular = Typeface.createFromAsset(activity.getAssets(), "OpenSans-Regular.ttf");

            initChart(chart1, 1);
            initChart(chart2, 2);
            // The empty text stays visible until the first response arrives.
            tvEmpty.setVisibility(View.VISIBLE);

            refreshLayout.setColorSchemeColors(getResources().getColor(R.color.common_red));
            refreshLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
            refreshLayout.setOnRefreshListener(this);
            // The spinner is shown and data is loaded straight away, without waiting for the user
            // to pull.
            refreshLayout.setRefreshing(true);
            onRefresh();

            // View.setOnScrollChangeListener exists only from API 23; clearing highlights on
            // scroll hides a marker that would otherwise stay put while the content moves.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        if (chart1.getHighlighted() != null) chart1.highlightValues(null);
                        if (chart2.getHighlighted() != null) chart2.highlightValues(null);
                    }
                });
            }
        }
        return rootView;
    }

    @Override
    public void onRefresh() {
        // Highlights are cleared first so that no marker points at entries about to be replaced.
        if (chart1.getHighlighted() != null) chart1.highlightValues(null);
        if (chart2.getHighlighted() != null) chart2.highlightValues(null);
        refreshLayout.setRefreshing(true);

        Map<String, Object> map = new HashMap<>();
        // The chart data is chosen by the host activity's type value.
        map.put("type", activity.getType());
        RxManager.http(RetrofitUtils.getApi().getBloodPressureChart(map),
                new ResponseCall() {
                    @Override
                    public void success(NetModel netModel) {
                        refreshLayout.setRefreshing(false);
                        List<BloodPressureEntity> list = netModel.dataToList(BloodPressureEntity.class);

                        List<Entry> yVals1 = new ArrayList<>();
                        List<Entry> yVals2 = new ArrayList<>();
                        List<Entry> yVals3 = new ArrayList<>();
                        int sum1, sum2, sum3;
                        sum1 = sum2 = sum3 = 0;

                        // In the empty case the entry lists stay empty, yet setData still runs
                        // below, so lines from an earlier load are emptied too.
                        if (list == null || list.isEmpty()) {
                            tvEmpty.setVisibility(View.VISIBLE);
                            tvEmpty.setText("没有相关数据");
                            // No averages or count are left from an earlier load.
                            for (TextView tv : new TextView[]{tvBlood1, tvBlood2, tvBlood3}) {
                                tv.setText("-");
                                tv.setTextColor(getResources().getColor(R.color.text_main));
                            }
                            tvTotal.setText("");
                            chart1.setVisibility(View.GONE);
                            chart2.setVisibility(View.GONE);
                        } else {
                            for (BloodPressureEntity entity : list) {
                                // The x value is the reading's index, so points are evenly spaced
                                // in list order; the MarkerEntity carries the series number and
                                // date for the marker view.
                                yVals1.add(new Entry(yVals1.size(), entity.blood1, new MarkerEntity(1, entity.date)));
                                yVals2.add(new Entry(yVals2.size(), entity.blood2, new MarkerEntity(2, entity.date)));
                                yVals3.add(new Entry(yVals3.size(), entity.blood3, new MarkerEntity(3, entity.date)));
                                sum1 += entity.blood1;
                                sum2 += entity.blood2;
                                sum3 += entity.blood3;
                            }

                            // Integer division truncates; e.g. readings of 120, 125 and 131 sum to
                            // 376, shown as 125.
                            tvBlood1.setText(String.valueOf(sum1 / list.size()));
                            tvBlood2.setText(String.valueOf(sum2 / list.size()));
                            tvBlood3.setText(String.valueOf(sum3 / list.size()));
                            // Each colour is picked from the truncated average, parsed back from
                            // the text just set, with the series number as the first argument.
                            tvBlood1.setTextColor(AppUtils.getBloodColor(1, Integer.parseInt(tvBlood1.getText().toString())));
                            tvBlood2.setTextColor(AppUtils.getBloodColor(2, Integer.parseInt(tvBlood2.getText().toString())));
                            tvBlood3.setTextColor(AppUtils.getBloodColor(3, Integer.parseInt(tvBlood3.getText().toString())));
                            tvTotal.setText(String.format("总共%s条数据，以上数据为平均值", list.size()));

                            tvEmpty.setVisibility(View.GONE);
                            chart1.setVisibility(View.VISIBLE);
                            chart2.setVisibility(View.VISIBLE);
                        }
                        // chart1 gets systolic and diastolic, chart2 only heart rate, so its
                        // second list is null.
                        setData(chart1, yVals1, yVals2, 1);
                        setData(chart2, yVals3, null, 2);
                    }

                    @Override
                    public void error() {
                        // On failure, the charts and text from the last successful load are left
                        // as they were.
                        refreshLayout.setRefreshing(false);
                        ToastUtils.showHttpError();
                    }
                });
    }

    @OnClick(R.id.tvEmpty)
    public void emptyClick() {
        onRefresh();
    }

    @Subscribe
    public void onEvent(RefreshBloodBusEntity entity) {
        onRefresh();
    }

    @OnClick(R.id.vTip)
    public void onViewClicked() {
        activity.show();
    }

    /**
     * Type 1 is the blood-pressure chart with a fixed axis of 40–200 and limit lines at 140, 130,
     * 90 and 60; any other type uses 10–160 with lines at 100 and 60. Fixed bounds keep the scale
     * the same between loads.
     */
    private void initChart(final LineChart chart, final int type) {
        chart.setNoDataText("");
        chart.setBackgroundColor(Color.WHITE);
        chart.getDescription().setEnabled(false);
        chart.setTouchEnabled(true);
        // This fragment is the listener, but both of its callbacks are empty.
        chart.setOnChartValueSelectedListener(this);
        chart.setDrawGridBackground(false);

        // Each chart gets its own marker view bound to it.
        MyMarkerView mv = new MyMarkerView(activity);
        mv.setChartView(chart);
        chart.setMarker(mv);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setPinchZoom(true);

        XAxis xAxis = chart.getXAxis();
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        // x labels are hidden because x values are list indexes, not dates.
        xAxis.setDrawLabels(false);

        YAxis leftAxis = chart.getAxisLeft();
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        leftAxis.setGridColor(Color.parseColor("#E8E8E8"));

        if (type == 1) {
            leftAxis.setAxisMaximum(200);
            leftAxis.setAxisMinimum(40);
        } else {
            leftAxis.setAxisMaximum(160);
            leftAxis.setAxisMinimum(10);
        }

        if (type == 1) {
            LimitLine ll0 = new LimitLine(140f, "");
            ll0.setLineWidth(1f);
            ll0.enableDashedLine(10f, 10f, 0f);
            ll0.setLineColor(Color.parseColor("#99E68072"));

            LimitLine ll1 = new LimitLine(90f, "");
            ll1.setLineWidth(1f);
            ll1.enableDashedLine(10f, 10f, 0f);
            ll1.setLineColor(Color.parseColor("#99E68072"));

            LimitLine ll2 = new LimitLine(130f, "");
            ll2.setLineWidth(1f);
            ll2.enableDashedLine(10f, 10f, 0f);
            ll2.setLineColor(Color.parseColor("#99E68072"));

            LimitLine ll3 = new LimitLine(60f, "");
            ll3.setLineWidth(1f);
            ll3.enableDashedLine(10f, 10f, 0f);
            ll3.setLineColor(Color.parseColor("#99B8D7EC"));

            // Only type 1 asks for limit lines behind the data; type 2 keeps the library's default
            // drawing order.
            leftAxis.setDrawLimitLinesBehindData(true);
            xAxis.setDrawLimitLinesBehindData(true);
            leftAxis.addLimitLine(ll0);
            leftAxis.addLimitLine(ll1);
            leftAxis.addLimitLine(ll2);
            leftAxis.addLimitLine(ll3);
        } else {
            LimitLine ll0 = new LimitLine(100f, "");
            ll0.setLineWidth(1f);
            ll0.enableDashedLine(10f, 10f, 0f);
            ll0.setLineColor(Color.parseColor("#99A389D4"));

            LimitLine ll1 = new LimitLine(60f, "");
            ll1.setLineWidth(1f);
            ll1.enableDashedLine(10f, 10f, 0f);
            ll1.setLineColor(Color.parseColor("#99A389D4"));

            leftAxis.addLimitLine(ll0);
            leftAxis.addLimitLine(ll1);
        }

        Legend l = chart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        l.setFormToTextSpace(5f);
        l.setFormSize(5f);
        l.setMaxSizePercent(0.5f);
        l.setTextSize(10f);
        l.setTextColor(Color.parseColor("#606060"));
        l.setYEntrySpace(30f);
        l.setXEntrySpace(30f);
    }

    /**
     * On the first call the datasets are created and styled; later calls swap values into the
     * existing ones, so styling is kept. For type 1 this relies on index 0 being systolic and
     * index 1 diastolic, matching the order they were added.
     */
    private void setData(LineChart chart, List<Entry> list1, List<Entry> list2, int type) {
        if (type == 1) {
            if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
                LineDataSet set1 = (LineDataSet) chart.getData().getDataSetByIndex(0);
                set1.setValues(list1);
                set1.notifyDataSetChanged();
                LineDataSet set2 = (LineDataSet) chart.getData().getDataSetByIndex(1);
                set2.setValues(list2);
                set2.notifyDataSetChanged();

                chart.getData().notifyDataChanged();
                chart.notifyDataSetChanged();
            } else {
                // Labels read systolic (high) and diastolic (low); they appear in the legend.
                LineDataSet set1 = new LineDataSet(list1, "收缩压（高压）");
                LineDataSet set2 = new LineDataSet(list2, "舒张压（低压）");
                initLineDataSet(chart, set1, 1);
                initLineDataSet(chart, set2, 2);
                ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                dataSets.add(set1);
                dataSets.add(set2);
                LineData data = new LineData(dataSets);
                chart.setData(data);
            }
        } else if (type == 2) {
            if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
                LineDataSet set1 = (LineDataSet) chart.getData().getDataSetByIndex(0);
                set1.setValues(list1);
                set1.notifyDataSetChanged();

                chart.getData().notifyDataChanged();
                chart.notifyDataSetChanged();
            } else {
                // Label reads heart rate.
                LineDataSet set1 = new LineDataSet(list1, "心率");
                initLineDataSet(chart, set1, 3);
                ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                dataSets.add(set1);
                LineData data = new LineData(dataSets);
                chart.setData(data);
            }
        }

        // Animation length depends only on list1: 10 points give (10 - 2) × 100 = 800 ms, 3 points
        // give 100 ms, 2 or fewer give 200 ms, and 30 points give 2800 ms, capped to 1500.
        int time = 2;
        if (list1 != null && !list1.isEmpty() && list1.size() > 2) time = list1.size() - 2;
        time = time * 100;
        time = time > 1500 ? 1500 : time;
        chart.animateX(time);
        chart.invalidate();
    }

    /**
     * The type (1 systolic, 2 diastolic, 3 heart rate) selects the line and circle colour and,
     * through getColorResoure, the fill drawable; the other settings are shared.
     */
    private void initLineDataSet(LineChart chart, LineDataSet set, int type) {
        set.setDrawValues(false);
        set.setDrawIcons(false);
        if (type == 1) {
            set.setColor(Color.parseColor("#ec5540"));
            set.setCircleColor(Color.parseColor("#ec5540"));
        } else if (type == 2) {
            set.setColor(Color.parseColor("#AAD0E9"));
            set.setCircleColor(Color.parseColor("#AAD0E9"));
        } else if (type == 3) {
            set.setColor(Color.parseColor("#A389D4"));
            set.setCircleColor(Color.parseColor("#A389D4"));
        }
        set.setLineWidth(1f);
        set.setCircleRadius(2f);
        set.setDrawCircleHole(false);
        set.setFormLineWidth(1f);
        set.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
        set.setFormSize(15.f);
        set.setValueTextSize(9f);
        set.enableDashedHighlightLine(10f, 5f, 0f);
        set.setDrawFilled(true);
        // The fill runs down to the axis minimum rather than zero, so the shaded area ends at the
        // bottom of the fixed range (40 or 10).
        set.setFillFormatter(new IFillFormatter() {
            @Override
            public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                return chart.getAxisLeft().getAxisMinimum();
            }
        });

        // Drawable fills are used from API 18 on; older devices get a plain black fill.
        if (Utils.getSDKInt() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Drawable drawable = ContextCompat.getDrawable(activity, getColorResoure(type));
            set.setFillDrawable(drawable);
        } else {
            set.setFillColor(Color.BLACK);
        }
    }

    /**
     * Types 1–3 map to the fade drawables matching initLineDataSet's types; any other type returns
     * 0.
     */
    private int getColorResoure(int type) {
        if (type == 1) {
            return R.drawable.fade_red;
        } else if (type == 2) {
            return R.drawable.fade_blue;
        } else if (type == 3) {
            return R.drawable.fade_yellow;
        }
        return 0;
    }

    /**
     * Selecting a point does nothing beyond the chart's own highlight and marker.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
    }

    @Override
    public void onNothingSelected() {
    }

}
