/*
 * Connects a DateSelectDialog to its layout: the constructor looks up three WheelView fields
 * inside the given root and routes clicks on the cancel and confirm views to the dialog's
 * onViewClicked. unbind undoes all of this and may run only once per binding.
 */
package atte.per.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import atte.per.personalattendance.R;
import atte.per.plugin.wheelview.widget.WheelView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DateSelectDialog_ViewBinding implements Unbinder {
  private DateSelectDialog target;

  private View vCancelView;
  private View vSureView;

  @UiThread
  public DateSelectDialog_ViewBinding(DateSelectDialog target) {
    // With no root given, the dialog window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DateSelectDialog_ViewBinding(final DateSelectDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.wheelView1 = Utils.findRequiredViewAsType(source, R.id.wheelView1, "field 'wheelView1'", WheelView.class);
    target.wheelView2 = Utils.findRequiredViewAsType(source, R.id.wheelView2, "field 'wheelView2'", WheelView.class);
    target.wheelView3 = Utils.findRequiredViewAsType(source, R.id.wheelView3, "field 'wheelView3'", WheelView.class);
    view = Utils.findRequiredView(source, R.id.vCancel, "method 'onViewClicked'");
    vCancelView = view;
    // The debouncing listener ignores further clicks until the main looper runs the re-enable it
    // posts, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vSure, "method 'onViewClicked'");
    vSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DateSelectDialog target = this.target;
    // target doubles as the bound flag: it is nulled first, so a second unbind throws instead of
    // touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wheelView1 = null;
    target.wheelView2 = null;
    target.wheelView3 = null;

    vCancelView.setOnClickListener(null);
    vCancelView = null;
    vSureView.setOnClickListener(null);
    vSureView = null;
  }
}
