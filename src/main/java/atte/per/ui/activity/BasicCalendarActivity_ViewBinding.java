/*
 * Fills the five view fields of a BasicCalendarActivity by looking up their ids under a root view,
 * and sets them back to null on unbind.
 */
package atte.per.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import atte.per.personalattendance.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BasicCalendarActivity_ViewBinding implements Unbinder {
  private BasicCalendarActivity target;

  /**
   * Uses the window's decor view as the root, so the content layout must already be set when this
   * runs.
   */
  @UiThread
  public BasicCalendarActivity_ViewBinding(BasicCalendarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BasicCalendarActivity_ViewBinding(BasicCalendarActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has a different type, so a
    // layout that lacks one of these views fails here.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.vNavigation = Utils.findRequiredViewAsType(source, R.id.vNavigation, "field 'vNavigation'", RelativeLayout.class);
    target.vWeek = Utils.findRequiredViewAsType(source, R.id.vWeek, "field 'vWeek'", LinearLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.vStatus = Utils.findRequiredView(source, R.id.vStatus, "field 'vStatus'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BasicCalendarActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.vNavigation = null;
    target.vWeek = null;
    target.recycler = null;
    target.vStatus = null;
  }
}
