/*
 * Connects BloodPressureAddActivity's annotated view fields and its date click handler to views
 * from the layout, and undoes both in unbind.
 */
package atte.per.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import atte.per.personalattendance.R;
import atte.per.ui.widgets.ScaleView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BloodPressureAddActivity_ViewBinding implements Unbinder {
  private BloodPressureAddActivity target;

  private View view2131296750;

  @UiThread
  public BloodPressureAddActivity_ViewBinding(BloodPressureAddActivity target) {
    // With only the activity given, views are searched under its window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BloodPressureAddActivity_ViewBinding(final BloodPressureAddActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type, so the layout must
    // contain all four views.
    target.vScale1 = Utils.findRequiredViewAsType(source, R.id.vScale1, "field 'vScale1'", ScaleView.class);
    target.vScale2 = Utils.findRequiredViewAsType(source, R.id.vScale2, "field 'vScale2'", ScaleView.class);
    target.vScale3 = Utils.findRequiredViewAsType(source, R.id.vScale3, "field 'vScale3'", ScaleView.class);
    view = Utils.findRequiredView(source, R.id.tvDate, "field 'tvDate' and method 'onViewClicked'");
    target.tvDate = Utils.castView(view, R.id.tvDate, "field 'tvDate'", TextView.class);
    // The date view is kept here so unbind can remove its click listener.
    view2131296750 = view;
    // The debouncing listener ignores rapid repeated clicks, so a quick double tap does not call
    // onViewClicked twice.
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
    BloodPressureAddActivity target = this.target;
    // A second call to unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vScale1 = null;
    target.vScale2 = null;
    target.vScale3 = null;
    target.tvDate = null;

    view2131296750.setOnClickListener(null);
    view2131296750 = null;
  }
}
