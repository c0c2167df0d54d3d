/*
 * Binds BloodPressureActivity's views and click handlers through Butter Knife. The constructor
 * looks up each required view by id and casts it into the matching target field. For tvType, both
 * tabs and tvTip it attaches a DebouncingOnClickListener that calls the activity's method, and
 * keeps those views so unbind can detach the listeners. unbind nulls the fields and listeners and
 * throws if it is called a second time.
 */
package atte.per.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import atte.per.personalattendance.R;
import atte.per.ui.widgets.TabView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BloodPressureActivity_ViewBinding implements Unbinder {
  private BloodPressureActivity target;

  private View tvTypeClickView;
  private View vTab1ClickView;
  private View vTab2ClickView;
  private View tvTipClickView;

  @UiThread
  public BloodPressureActivity_ViewBinding(BloodPressureActivity target) {
    // Without an explicit source, the window's decor view is searched, which covers the activity's
    // whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BloodPressureActivity_ViewBinding(final BloodPressureActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the exception raised when the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.tvType, "field 'tvType' and method 'typeClick'");
    target.tvType = Utils.castView(view, R.id.tvType, "field 'tvType'", TextView.class);
    tvTypeClickView = view;
    // The debouncing listener drops a click that arrives right after one it has already handled,
    // so a fast double tap runs typeClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.typeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.vTab1, "field 'vTab1' and method 'onViewClicked'");
    target.vTab1 = Utils.castView(view, R.id.vTab1, "field 'vTab1'", TabView.class);
    vTab1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vTab2, "field 'vTab2' and method 'onViewClicked'");
    target.vTab2 = Utils.castView(view, R.id.vTab2, "field 'vTab2'", TabView.class);
    vTab2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // viewPager gets no click listener, so no view is kept for it to clear in unbind.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tvTip, "field 'tvTip' and method 'tipClick'");
    target.tvTip = Utils.castView(view, R.id.tvTip, "field 'tvTip'", TextView.class);
    tvTipClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tipClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BloodPressureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later call hit the exception above.
    this.target = null;

    target.tvType = null;
    target.vTab1 = null;
    target.vTab2 = null;
    target.viewPager = null;
    target.tvTip = null;

    // Removing the listeners means the views no longer hold references back to the activity.
    tvTypeClickView.setOnClickListener(null);
    tvTypeClickView = null;
    vTab1ClickView.setOnClickListener(null);
    vTab1ClickView = null;
    vTab2ClickView.setOnClickListener(null);
    vTab2ClickView = null;
    tvTipClickView.setOnClickListener(null);
    tvTipClickView = null;
  }
}
