/*
 * Connects ConsumeAddActivity's annotated fields and click methods to views found under a root
 * view, and later detaches them. The constructor looks up eleven fields by id, then gives vLabel,
 * vNum and vDate click listeners that call selectLabel, vNum and selectDate. Those three views are
 * kept in fields so unbind can remove the listeners. unbind nulls the target first, so a second
 * call throws.
 */
package atte.per.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import atte.per.personalattendance.R;
import atte.per.ui.widgets.CalculatorView;
import atte.per.ui.widgets.ConsumeTypeIndicator;
import atte.per.ui.widgets.LoadingView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ConsumeAddActivity_ViewBinding implements Unbinder {
  private ConsumeAddActivity target;

  /**
   * Kept only so unbind can clear this view's listener.
   */
  private View view2131296900;

  private View view2131296920;

  private View view2131296879;

  @UiThread
  public ConsumeAddActivity_ViewBinding(ConsumeAddActivity target) {
    // With no explicit root, the window's decor view serves as the search root for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsumeAddActivity_ViewBinding(final ConsumeAddActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception that names the quoted field when the id is
    // absent or has the wrong view type.
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
    target.tvCurrent = Utils.findRequiredViewAsType(source, R.id.tvCurrent, "field 'tvCurrent'", TextView.class);
    target.vCalculator = Utils.findRequiredViewAsType(source, R.id.vCalculator, "field 'vCalculator'", CalculatorView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.etRemark, "field 'etRemark'", EditText.class);
    // vTop is bound as a plain View with no type check.
    target.vTop = Utils.findRequiredView(source, R.id.vTop, "field 'vTop'");
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tvMonth, "field 'tvMonth'", TextView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", ConsumeTypeIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.vLoading = Utils.findRequiredViewAsType(source, R.id.vLoading, "field 'vLoading'", LoadingView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tvLabel, "field 'tvLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.vLabel, "method 'selectLabel'");
    view2131296900 = view;
    // The debouncing listener filters rapid repeat clicks before calling the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectLabel();
      }
    });
    view = Utils.findRequiredView(source, R.id.vNum, "method 'vNum'");
    view2131296920 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.vNum();
      }
    });
    view = Utils.findRequiredView(source, R.id.vDate, "method 'selectDate'");
    view2131296879 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectDate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsumeAddActivity target = this.target;
    // The target is nulled before any field is cleared, which makes a repeated unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDetail = null;
    target.tvCurrent = null;
    target.vCalculator = null;
    target.tvType = null;
    target.etRemark = null;
    target.vTop = null;
    target.tvMonth = null;
    target.indicator = null;
    target.viewPager = null;
    target.vLoading = null;
    target.tvLabel = null;

    // Detaching the listeners drops their references to the activity.
    view2131296900.setOnClickListener(null);
    view2131296900 = null;
    view2131296920.setOnClickListener(null);
    view2131296920 = null;
    view2131296879.setOnClickListener(null);
    view2131296879 = null;
  }
}
