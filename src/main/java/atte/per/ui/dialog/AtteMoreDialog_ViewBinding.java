/*
 * Gives each of AtteMoreDialog's four rows a debounced click that calls onViewClicked with the
 * tapped view, and removes those listeners on unbind. No dialog fields are filled, so unbind only
 * clears target and the four kept views, and it throws if called again.
 */
package atte.per.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import atte.per.personalattendance.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AtteMoreDialog_ViewBinding implements Unbinder {
  private AtteMoreDialog target;

  private View view1;

  private View view2;

  private View view3;

  /**
   * Holds the tvCancel view, as view1 to view3 hold the other rows, so that unbind can clear its
   * listener.
   */
  private View view2131296867;

  @UiThread
  public AtteMoreDialog_ViewBinding(AtteMoreDialog target) {
    // Uses the dialog window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtteMoreDialog_ViewBinding(final AtteMoreDialog target, View source) {
    this.target = target;

    View view;
    // The exception text names only the handler, since no field is bound to this view.
    view = Utils.findRequiredView(source, R.id.vDetail, "method 'onViewClicked'");
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so that one handler can tell the four rows apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vExport, "method 'onViewClicked'");
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vSetting, "method 'onViewClicked'");
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onViewClicked'");
    view2131296867 = view;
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
    // Target is nulled directly because no dialog fields need clearing afterwards.
    target = null;

    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view2131296867.setOnClickListener(null);
    view2131296867 = null;
  }
}
