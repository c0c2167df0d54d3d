/*
 * Stores the clock-in view from the activity's layout in its ivClockin field, with no listener
 * attached. unbind nulls that field and throws if it has already run.
 */
package atte.per.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import atte.per.personalattendance.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ClockInListActivity_ViewBinding implements Unbinder {
  private ClockInListActivity target;

  @UiThread
  public ClockInListActivity_ViewBinding(ClockInListActivity target) {
    // Searches from the window's decor view, so the layout must be set before this runs or the
    // lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClockInListActivity_ViewBinding(ClockInListActivity target, View source) {
    this.target = target;

    target.ivClockin = Utils.findRequiredView(source, R.id.ivClockin, "field 'ivClockin'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ClockInListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClockin = null;
  }
}
