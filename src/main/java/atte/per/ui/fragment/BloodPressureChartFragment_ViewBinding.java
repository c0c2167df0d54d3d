/*
 * Looks up each chart, text and layout view by id in the inflated source view and stores it in the
 * target fragment's fields, then attaches debounced click handlers for tvEmpty and vTip. The two
 * click views are also kept in this object's fields so unbind can detach their listeners after the
 * fragment's own fields are cleared. Utils.findRequired* fails when an id is missing or has the
 * wrong type. unbind may run only once, because it clears target before doing anything else.
 */
package atte.per.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import atte.per.personalattendance.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;

public class BloodPressureChartFragment_ViewBinding implements Unbinder {
  private BloodPressureChartFragment target;

  /**
   * Holds the same view as target.tvEmpty, so its listener can still be removed after the
   * fragment's field is nulled.
   */
  private View tvEmptyView;

  /**
   * vTip has no field on the fragment, so this is the only reference used to detach its click
   * listener.
   */
  private View vTipView;

  @UiThread
  public BloodPressureChartFragment_ViewBinding(final BloodPressureChartFragment target,
      View source) {
    this.target = target;

    target.chart1 = Utils.findRequiredViewAsType(source, R.id.chart1, "field 'chart1'", LineChart.class);
    target.chart2 = Utils.findRequiredViewAsType(source, R.id.chart2, "field 'chart2'", LineChart.class);
    View view;
    // One lookup serves as both the tvEmpty field and the emptyClick target, so the view is found
    // once and then cast.
    view = Utils.findRequiredView(source, R.id.tvEmpty, "field 'tvEmpty' and method 'emptyClick'");
    target.tvEmpty = Utils.castView(view, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
    tvEmptyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.emptyClick();
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.tvBlood1 = Utils.findRequiredViewAsType(source, R.id.tvBlood1, "field 'tvBlood1'", TextView.class);
    target.tvBlood2 = Utils.findRequiredViewAsType(source, R.id.tvBlood2, "field 'tvBlood2'", TextView.class);
    target.tvBlood3 = Utils.findRequiredViewAsType(source, R.id.tvBlood3, "field 'tvBlood3'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
    // Bound only for its click, which forwards to onViewClicked.
    view = Utils.findRequiredView(source, R.id.vTip, "method 'onViewClicked'");
    vTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BloodPressureChartFragment target = this.target;
    // A second unbind reaches this check with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chart1 = null;
    target.chart2 = null;
    target.tvEmpty = null;
    target.refreshLayout = null;
    target.scrollView = null;
    target.tvBlood1 = null;
    target.tvBlood2 = null;
    target.tvBlood3 = null;
    target.tvTotal = null;

    // Listeners are detached through the kept views, because the fragment's references were
    // cleared above.
    tvEmptyView.setOnClickListener(null);
    tvEmptyView = null;
    vTipView.setOnClickListener(null);
    vTipView = null;
  }
}
