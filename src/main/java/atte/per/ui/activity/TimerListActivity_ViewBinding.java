/*
 * Fills TimerListActivity's titleSwitch from the view tree and nulls it on unbind, which throws if
 * called a second time.
 */
package atte.per.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;

import atte.per.personalattendance.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TimerListActivity_ViewBinding implements Unbinder {
  private TimerListActivity target;

  @UiThread
  public TimerListActivity_ViewBinding(TimerListActivity target) {
    // Reads from the decor view, so the activity's content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TimerListActivity_ViewBinding(TimerListActivity target, View source) {
    this.target = target;

    // Throws if titleSwitch is missing from the layout or is not a Switch.
    target.titleSwitch = Utils.findRequiredViewAsType(source, R.id.titleSwitch, "field 'titleSwitch'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimerListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleSwitch = null;
  }
}
