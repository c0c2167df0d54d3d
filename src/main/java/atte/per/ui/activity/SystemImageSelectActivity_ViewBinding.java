/*
 * Binds the recycle field of SystemImageSelectActivity to the R.id.recycle view and sets it back
 * to null when unbind is called.
 */
package atte.per.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import atte.per.personalattendance.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SystemImageSelectActivity_ViewBinding implements Unbinder {
  private SystemImageSelectActivity target;

  @UiThread
  public SystemImageSelectActivity_ViewBinding(SystemImageSelectActivity target) {
    // Uses the window's decor view as the root for the view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemImageSelectActivity_ViewBinding(SystemImageSelectActivity target, View source) {
    this.target = target;

    // Throws if the layout has no R.id.recycle view or it is not a RecyclerView.
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemImageSelectActivity target = this.target;
    // target is cleared below, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle = null;
  }
}
