/*
 * Connects a VersionDialog to its views. The content text is stored on the dialog. The cancel and
 * confirm views are found by id in the source view, and both send clicks to the dialog's
 * onViewClicked with the clicked view. unbind may run once; it clears the content field and
 * removes both click listeners.
 */
package atte.per.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import atte.per.personalattendance.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VersionDialog_ViewBinding implements Unbinder {
  private VersionDialog target;

  private View view1;

  private View view2;

  @UiThread
  public VersionDialog_ViewBinding(VersionDialog target) {
    // Uses the dialog window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VersionDialog_ViewBinding(final VersionDialog target, View source) {
    this.target = target;

    View view;
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    // Neither button is kept on the dialog; only view1 and view2 hold them, so unbind can reach
    // them. The description names just the method because no field receives the view.
    view = Utils.findRequiredView(source, R.id.vCancel, "method 'onViewClicked'");
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vSure, "method 'onViewClicked'");
    view2 = view;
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
    VersionDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;

    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
  }
}
