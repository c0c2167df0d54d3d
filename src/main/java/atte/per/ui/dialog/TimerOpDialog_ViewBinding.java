/*
 * Gives each of TimerOpDialog's vDel, vUpdate, vCancel and vTongji views a debounced click that
 * calls onViewClicked with the tapped view. The four views are kept in view1 to view4 only so that
 * unbind can remove the listeners. No dialog fields are bound, so unbind clears just target and
 * those views, and it throws if called twice.
 */
package atte.per.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import atte.per.personalattendance.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TimerOpDialog_ViewBinding implements Unbinder {
  private TimerOpDialog target;

  private View view1;

  private View view2;

  private View view3;

  private View view4;

  @UiThread
  public TimerOpDialog_ViewBinding(TimerOpDialog target) {
    // Uses the dialog window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TimerOpDialog_ViewBinding(final TimerOpDialog target, View source) {
    this.target = target;

    View view;
    // The exception text names only the handler, since the dialog has no field for this view.
    view = Utils.findRequiredView(source, R.id.vDel, "method 'onViewClicked'");
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the clicked view lets the single handler branch on which of the four views was
        // tapped.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vUpdate, "method 'onViewClicked'");
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vCancel, "method 'onViewClicked'");
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vTongji, "method 'onViewClicked'");
    view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the dialog reference captured by its anonymous class.
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
  }
}
