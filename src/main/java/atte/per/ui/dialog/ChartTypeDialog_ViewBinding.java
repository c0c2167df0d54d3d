/*
 * Attaches ChartTypeDialog's close button to closeClick through a debouncing listener and removes
 * it on unbind. The binding keeps the button reference so unbind can clear its listener. Target is
 * nulled first, so a second unbind throws.
 */
package atte.per.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import atte.per.personalattendance.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChartTypeDialog_ViewBinding implements Unbinder {
  private ChartTypeDialog target;

  private View ivCloseView;

  @UiThread
  public ChartTypeDialog_ViewBinding(ChartTypeDialog target) {
    // The decor view is the lookup root, so this must run after the dialog's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChartTypeDialog_ViewBinding(final ChartTypeDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'closeClick'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChartTypeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
