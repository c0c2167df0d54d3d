/*
 * Connects AtteDateActivity to its layout. The constructor looks up the grid, the bottom bar, a
 * title text and two status views and stores them in the activity's fields. It then attaches
 * debounced click listeners that send taps on the title to onViewClicked and taps on the clock-in
 * icon to clockin. The two clickable views are kept here so unbind can detach them, and unbind may
 * run only once.
 */
package atte.per.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import atte.per.personalattendance.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AtteDateActivity_ViewBinding implements Unbinder {
  private AtteDateActivity target;

  private View vTitleClick;

  private View ivClockinClick;

  @UiThread
  public AtteDateActivity_ViewBinding(AtteDateActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set;
    // otherwise a required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtteDateActivity_ViewBinding(final AtteDateActivity target, View source) {
    this.target = target;

    View view;
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    target.vBottom = Utils.findRequiredViewAsType(source, R.id.vBottom, "field 'vBottom'", LinearLayout.class);
    // The tvMonth field is filled from the view whose id is tvTitle, so code using tvMonth changes
    // that title view.
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvMonth'", TextView.class);
    target.vStatus1 = Utils.findRequiredView(source, R.id.vStatus1, "field 'vStatus1'");
    target.vStatus2 = Utils.findRequiredView(source, R.id.vStatus2, "field 'vStatus2'");
    view = Utils.findRequiredView(source, R.id.vTitle, "method 'onViewClicked'");
    vTitleClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivClockin, "method 'clockin'");
    ivClockinClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clockin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AtteDateActivity target = this.target;
    // Clearing target first makes a second unbind throw here instead of reaching the already-null
    // listener views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.vBottom = null;
    target.tvMonth = null;
    target.vStatus1 = null;
    target.vStatus2 = null;

    vTitleClick.setOnClickListener(null);
    vTitleClick = null;
    ivClockinClick.setOnClickListener(null);
    ivClockinClick = null;
  }
}
