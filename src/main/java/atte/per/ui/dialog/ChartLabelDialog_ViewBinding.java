/*
 * Binds ChartLabelDialog's title view and close button, and releases them on unbind. The close
 * button gets a debouncing listener that calls closeClick. The binding holds the button itself so
 * unbind can detach the listener, and a second unbind throws because target is already null.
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

public class ChartLabelDialog_ViewBinding implements Unbinder {
  private ChartLabelDialog target;

  private View ivCloseView;

  @UiThread
  public ChartLabelDialog_ViewBinding(ChartLabelDialog target) {
    // Searches from the window's decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChartLabelDialog_ViewBinding(final ChartLabelDialog target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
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
    ChartLabelDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
