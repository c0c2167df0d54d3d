/*
 * Wires the views of a BirthdayDateSelectDialog to its fields and click handlers, and undoes that
 * wiring on unbind. The constructor looks up each view by id under a root view and stores the
 * three wheels and three clickable views on the dialog. It then attaches debouncing listeners that
 * call back into the dialog. The binding keeps its own references to the clicked views so unbind
 * can still detach their listeners after the dialog's fields are nulled.
 */
package atte.per.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import atte.per.personalattendance.R;
import atte.per.plugin.wheelview.widget.WheelView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BirthdayDateSelectDialog_ViewBinding implements Unbinder {
  private BirthdayDateSelectDialog target;

  private View vGongli;

  private View vNongli;

  private View vIgnor;

  private View vSure;

  @UiThread
  public BirthdayDateSelectDialog_ViewBinding(BirthdayDateSelectDialog target) {
    // Uses the window's decor view as the search root, so the dialog's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BirthdayDateSelectDialog_ViewBinding(final BirthdayDateSelectDialog target, View source) {
    this.target = target;

    View view;
    target.wheelView1 = Utils.findRequiredViewAsType(source, R.id.wheelView1, "field 'wheelView1'", WheelView.class);
    target.wheelView2 = Utils.findRequiredViewAsType(source, R.id.wheelView2, "field 'wheelView2'", WheelView.class);
    target.wheelView3 = Utils.findRequiredViewAsType(source, R.id.wheelView3, "field 'wheelView3'", WheelView.class);
    // vGongli and vNongli both route to tabSelect with the clicked view, so the dialog can tell
    // the two tabs apart by the argument.
    view = Utils.findRequiredView(source, R.id.vGongli, "field 'vGongli' and method 'tabSelect'");
    target.vGongli = Utils.castView(view, R.id.vGongli, "field 'vGongli'", TextView.class);
    vGongli = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vNongli, "field 'vNongli' and method 'tabSelect'");
    target.vNongli = Utils.castView(view, R.id.vNongli, "field 'vNongli'", TextView.class);
    vNongli = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vIgnor, "field 'vIgnor' and method 'ignorClick'");
    target.vIgnor = Utils.castView(view, R.id.vIgnor, "field 'vIgnor'", LinearLayout.class);
    vIgnor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ignorClick();
      }
    });
    // vSure has no field on the dialog; only its listener is attached, calling onViewClicked.
    view = Utils.findRequiredView(source, R.id.vSure, "method 'onViewClicked'");
    vSure = view;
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
    BirthdayDateSelectDialog target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wheelView1 = null;
    target.wheelView2 = null;
    target.wheelView3 = null;
    target.vGongli = null;
    target.vNongli = null;
    target.vIgnor = null;

    vGongli.setOnClickListener(null);
    vGongli = null;
    vNongli.setOnClickListener(null);
    vNongli = null;
    vIgnor.setOnClickListener(null);
    vIgnor = null;
    vSure.setOnClickListener(null);
    vSure = null;
  }
}
