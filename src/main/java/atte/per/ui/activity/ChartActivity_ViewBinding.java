/*
 * Binds ChartActivity's chart screen. The bar chart, a parent container, three tabs, two arrows, a
 * swipe-refresh layout, type and label texts and a selection view go into activity fields. The
 * three tabs share tabClick(View), while the type and label rows call typeClick and labelClick and
 * are held only here. unbind clears the fields, detaches all five listeners, and may run only
 * once.
 */
package atte.per.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import atte.per.personalattendance.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;

public class ChartActivity_ViewBinding implements Unbinder {
  private ChartActivity target;

  private View tab1Click;

  private View tab2Click;

  private View tab3Click;

  private View vTypeClick;

  private View vLabelClick;

  @UiThread
  public ChartActivity_ViewBinding(ChartActivity target) {
    // Searches from the window's decor view, so setContentView must come first or the lookups
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChartActivity_ViewBinding(final ChartActivity target, View source) {
    this.target = target;

    View view;
    // The chart field is filled from the view with id barChart1, and the lookup throws if that
    // view is not a BarChart.
    target.barChart = Utils.findRequiredViewAsType(source, R.id.barChart1, "field 'barChart'", BarChart.class);
    target.vParent = Utils.findRequiredView(source, R.id.vParent, "field 'vParent'");
    // Each tab is stored both in the activity and here. This extra reference exists so unbind can
    // remove the listener.
    view = Utils.findRequiredView(source, R.id.tab1, "field 'tab1' and method 'tabClick'");
    target.tab1 = view;
    tab1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All three tabs reach the same tabClick, so the tapped view passed in is the only thing
        // that tells the tabs apart.
        target.tabClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab2, "field 'tab2' and method 'tabClick'");
    target.tab2 = view;
    tab2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.tabClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab3, "field 'tab3' and method 'tabClick'");
    target.tab3 = view;
    tab3Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.tabClick(clickedView);
      }
    });
    target.ivArrow = Utils.findRequiredView(source, R.id.ivArrow, "field 'ivArrow'");
    target.ivArrow2 = Utils.findRequiredView(source, R.id.ivArrow2, "field 'ivArrow2'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tvLabel, "field 'tvLabel'", TextView.class);
    target.vSelect = Utils.findRequiredView(source, R.id.vSelect, "field 'vSelect'");
    // vType and vLabel get listeners but no activity field. typeClick and labelClick take no
    // arguments, so each handler learns only that its row was tapped.
    view = Utils.findRequiredView(source, R.id.vType, "method 'typeClick'");
    vTypeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.typeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.vLabel, "method 'labelClick'");
    vLabelClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.labelClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw at the check above.
    this.target = null;

    target.barChart = null;
    target.vParent = null;
    target.tab1 = null;
    target.tab2 = null;
    target.tab3 = null;
    target.ivArrow = null;
    target.ivArrow2 = null;
    target.refreshLayout = null;
    target.tvType = null;
    target.tvLabel = null;
    target.vSelect = null;

    tab1Click.setOnClickListener(null);
    tab1Click = null;
    tab2Click.setOnClickListener(null);
    tab2Click = null;
    tab3Click.setOnClickListener(null);
    tab3Click = null;
    vTypeClick.setOnClickListener(null);
    vTypeClick = null;
    vLabelClick.setOnClickListener(null);
    vLabelClick = null;
  }
}
