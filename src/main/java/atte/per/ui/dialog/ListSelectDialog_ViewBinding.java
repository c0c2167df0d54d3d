/*
 * Binds a ListSelectDialog: the constructor sets the title text and both wheel fields from the
 * given root and sends clicks on the cancel and confirm views to onViewClicked. unbind clears
 * those fields and listeners and may run only once.
 */
package atte.per.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import atte.per.personalattendance.R;
import atte.per.plugin.wheelview.widget.WheelView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ListSelectDialog_ViewBinding implements Unbinder {
  private ListSelectDialog target;

  private View vCancelView;
  private View vSureView;

  @UiThread
  public ListSelectDialog_ViewBinding(ListSelectDialog target) {
    // The one-argument form searches the dialog window's decor view, which exists only after the
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListSelectDialog_ViewBinding(final ListSelectDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing or the view is of another type, and names the field
    // in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.wheelView1 = Utils.findRequiredViewAsType(source, R.id.wheelView1, "field 'wheelView1'", WheelView.class);
    target.wheelView2 = Utils.findRequiredViewAsType(source, R.id.wheelView2, "field 'wheelView2'", WheelView.class);
    view = Utils.findRequiredView(source, R.id.vCancel, "method 'onViewClicked'");
    vCancelView = view;
    // Repeat clicks that arrive before the main looper re-enables the listener are dropped.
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
    ListSelectDialog target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.wheelView1 = null;
    target.wheelView2 = null;

    vCancelView.setOnClickListener(null);
    vCancelView = null;
    vSureView.setOnClickListener(null);
    vSureView = null;
  }
}
