/*
 * Wraps an MPAndroidChart BarChart. The constructor loads a font and sets up axes, styling and a
 * tap listener once. addData then draws one bar per item, with the item's list index as its x
 * value. On later calls it reuses the chart's first data set. The index-to-name map is shared with
 * the x-axis formatter, the data set and the tap listener, so a tap on a bar above zero posts an
 * EventBus event with the current type, that bar's name and the isOther flag. The listener depends
 * on map and type, so addData must run before taps report anything.
 */
package atte.per.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

import atte.per.app.MyApplication;
import atte.per.entity.BarChartEntity;
import atte.per.entity.bus.BarSelectBusEntity;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * BarChart的管理类
 */
public class BarChartManager {

    BarChart barChart;

    /**
     * 上下文
     */
    Context context;

    /**
     * Loaded from the app's assets; used for x-axis labels, left-axis labels and the value text on
     * the bars.
     */
    Typeface typeface;

    /**
     * Maps each bar's x index (0 to n-1) to its item name. The same instance is given to the
     * formatters and read by the tap listener, so refilling it in addData updates all of them.
     */
    Map<Integer, String> map = new HashMap<>();

    /**
     * Passed unchanged into every BarSelectBusEntity this chart posts.
     */
    boolean isOther;

    /**
     * Type from the most recent addData call; sets bar width and visible count, and is sent with
     * tap events.
     */
    int type;

    public BarChartManager(Context context, BarChart chart, boolean isOther) {
        this.context = context;
        this.barChart = chart;
        this.isOther = isOther;
        //文字
        typeface = Typeface.createFromAsset(MyApplication.getContext().getResources().getAssets(), "OpenSans-Light.ttf");
        //初始化
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        barChart.setExtraOffsets(0f, 0f, 0f, 0f);
        barChart.setFitBars(false);
        //没有数据时候显示的文字
        barChart.setNoDataText("");
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);
        //不显示图表的说明
        barChart.getDescription().setEnabled(false);
        barChart.getLegend().setEnabled(false);
        YAxis rightAxis = barChart.getAxisRight();// 获取右边的轴线
        rightAxis.setEnabled(false);//设置图表右边的y轴禁用
        barChart.setPinchZoom(false);
        barChart.setScaleXEnabled(true);
        barChart.setScaleYEnabled(true);

        barChart.setDrawBorders(false);//是否添加边框
        barChart.setBorderColor(Color.YELLOW);
        barChart.setDrawGridBackground(false);//是否显示表格颜色
        barChart.setGridBackgroundColor(Color.RED);//表格的的颜色，也就是方格背景线
        barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Taps on a bar with y <= 0 post nothing and leave the highlight in place.
                if (e.getY() > 0) {
                    // x is the list index set in addData, so it is the map key; for example, the
                    // third bar has x = 2 and gives the name of dataLists[2].
                    int x = (int) e.getX();
                    String text = map.get(x);
                    EventBus.getDefault().post(new BarSelectBusEntity(type, text, isOther));
                    // Removes the highlight right after posting, so the bar is not left marked and
                    // the next tap on it fires again.
                    barChart.highlightValue(null);
                }
            }

            @Override
            public void onNothingSelected() {

            }
        });

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);  // 设置x轴的显示位置
        xAxis.setTypeface(typeface);    //设置字体
        xAxis.setDrawGridLines(false);  // 不显示网格线
        xAxis.setDrawAxisLine(true);    //是否绘制坐标轴的线.
        // A granularity of 1 keeps labels on whole-number x values, which are the map's keys.
        xAxis.setGranularity(1f);    //设置x轴坐标之间的最小间隔

        xAxis.setLabelCount(16);   //设置显示的坐标数
        // Starting the axis at -1 leaves room to the left of the first bar, which is centred at x
        // = 0.
        xAxis.setAxisMinimum(-1f);
        xAxis.setAvoidFirstLastClipping(false);
        xAxis.setTextSize(8f);

        MyAxisValueFormatter leftFormatter = new MyAxisValueFormatter();

        YAxis leftAxis = barChart.getAxisLeft();//得到左边的y轴
        leftAxis.setTypeface(typeface);
        leftAxis.setSpaceMin(1f);
        leftAxis.setValueFormatter(leftFormatter);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

        leftAxis.setSpaceTop(15f);
        leftAxis.setSpaceBottom(15f);
        // With a minimum of 0, bars always grow up from a zero baseline.
        leftAxis.setAxisMinimum(0f);//设置Y轴的最小值
        leftAxis.setDrawGridLines(true);//在绘制线
        leftAxis.setEnabled(true);//显示左侧y轴

        leftAxis.setZeroLineColor(Color.RED);
        leftAxis.setDrawAxisLine(false);

        leftAxis.setLabelCount(5, true);    // true表示强制使用这个标签数
        leftAxis.setGridColor(Color.parseColor("#E8E8E8"));   //y轴网格的颜色
    }


    /**
     * 设置可见的柱子数量
     */
    private void setVisibleNum(int newVisibleMax) {
        // Setting the maximum and the minimum to the same value fixes the visible x range at that
        // width, so zooming cannot change it; for type 1 it is 15 units.
        barChart.setVisibleXRangeMaximum(newVisibleMax);
        barChart.setVisibleXRangeMinimum(newVisibleMax);
    }

    /**
     * 添加数据
     */
    public void addData(List<BarChartEntity.SubEntity> dataLists, int type) {
        // Stored first, so a tap after this call reports the new type.
        this.type = type;
        XAxis xAxis = barChart.getXAxis();
        // Creates a new formatter for the current type but gives it the same map, which is
        // refilled below.
        xAxis.setValueFormatter(new XValueFormatter(map, type));
        // Clearing first removes names left over from a longer earlier list.
        map.clear();
        List<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < dataLists.size(); i++) {
            // For example, [{a,3},{b,0}] gives bars (0,3) and (1,0) and the map {0:a, 1:b}.
            entries.add(new BarEntry(i, (float) dataLists.get(i).num));
            map.put(i, dataLists.get(i).name);
        }
        // If the chart already has data, only the values of data set 0 are replaced. Both the data
        // and the chart must be notified so they recompute and redraw. Colours and formatters from
        // the first call stay as they were.
        if (barChart.getData() != null &&
                barChart.getData().getDataSetCount() > 0) {
            BarDataSet set = (BarDataSet) barChart.getData().getDataSetByIndex(0);
            barChart.getData().setHighlightEnabled(true);
            set.setValues(entries);
            barChart.getData().notifyDataChanged();
            barChart.notifyDataSetChanged();
        } else {
            // First call: builds the data set with one fixed colour and sets the value formatter
            // and font on the bar values.
            BarDataSet barDataSet = new MyBarDataSet(entries, map, type);
            barDataSet.setColors(new int[]{ColorTemplate.rgb("#FF8080")});
            List<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(barDataSet);
            BarData data = new BarData(dataSets);

            data.setValueTextSize(10f);
            data.setValueFormatter(new BarTopDataFormatter());
            data.setValueTypeface(typeface);
            barChart.setData(data);
        }
        // Any other type keeps the bar width and visible range from earlier calls.
        if (type == 1) {
            barChart.getData().setBarWidth(0.6f);
            setVisibleNum(15);
        } else if (type == 2) {
            barChart.getData().setBarWidth(0.8f);
            setVisibleNum(12);
        } else if (type == 3) {
            barChart.getData().setBarWidth(0.8f);
            setVisibleNum(10);
        }
        // Scrolls toward the last index. With an empty list this is -1, the axis minimum.
        barChart.moveViewToX(dataLists.size() - 1);
        // The bars grow upward over 1200 ms.
        barChart.animateY(1200);
    }
}
