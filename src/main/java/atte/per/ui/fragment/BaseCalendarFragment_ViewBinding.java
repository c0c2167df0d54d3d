/*
 * Finds the grid view by id in the given source view and stores it on the fragment. unbind clears
 * it once and throws on a second call.
 */
package atte.per.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import atte.per.personalattendance.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BaseCalendarFragment_ViewBinding implements Unbinder {
  private BaseCalendarFragment target;

  @UiThread
  public BaseCalendarFragment_ViewBinding(BaseCalendarFragment target, View source) {
    this.target = target;

    // There is no one-argument constructor, so the caller must pass a root view that contains
    // gridView.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseCalendarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
  }
}
