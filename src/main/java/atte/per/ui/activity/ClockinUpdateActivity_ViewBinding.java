/*
 * Binds ClockinUpdateActivity's three wheel views by id. The one-argument constructor searches the
 * window's decor view, findRequiredViewAsType throws if a view is missing or has the wrong type,
 * and unbind nulls the fields and the stored target.
 */
package atte.per.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import atte.per.personalattendance.R;
import atte.per.plugin.wheelview.widget.WheelView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ClockinUpdateActivity_ViewBinding implements Unbinder {
  private ClockinUpdateActivity target;

  @UiThread
  public ClockinUpdateActivity_ViewBinding(ClockinUpdateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClockinUpdateActivity_ViewBinding(ClockinUpdateActivity target, View source) {
    this.target = target;

    target.wheelView1 = Utils.findRequiredViewAsType(source, R.id.wheelView1, "field 'wheelView1'", WheelView.class);
    target.wheelView2 = Utils.findRequiredViewAsType(source, R.id.wheelView2, "field 'wheelView2'", WheelView.class);
    target.wheelView3 = Utils.findRequiredViewAsType(source, R.id.wheelView3, "field 'wheelView3'", WheelView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClockinUpdateActivity target = this.target;
    // Because the first unbind nulls target, a second call throws instead of silently clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wheelView1 = null;
    target.wheelView2 = null;
    target.wheelView3 = null;
  }
}
