/*
 * Fills RankConsumeActivity's list, empty-state view and pager from the view tree on construction,
 * and nulls all three on unbind.
 */
package atte.per.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import atte.per.personalattendance.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RankConsumeActivity_ViewBinding implements Unbinder {
  private RankConsumeActivity target;

  @UiThread
  public RankConsumeActivity_ViewBinding(RankConsumeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RankConsumeActivity_ViewBinding(RankConsumeActivity target, View source) {
    this.target = target;

    // The recyclerView field is read from the id recycler; a missing view or a wrong type throws.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    // vNoData is kept as a plain View, so any view type under that id is accepted.
    target.vNoData = Utils.findRequiredView(source, R.id.vNoData, "field 'vNoData'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankConsumeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeat unbind fail at once rather than null the fields twice.
    this.target = null;

    target.recyclerView = null;
    target.vNoData = null;
    target.viewPager = null;
  }
}
