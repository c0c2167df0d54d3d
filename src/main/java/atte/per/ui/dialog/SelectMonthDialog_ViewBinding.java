/*
 * Binds SelectMonthDialog's recycle list and routes debounced clicks on vCancel and vSure to
 * onViewClicked with the tapped view. view1 and view2 keep those two views so that unbind can
 * detach their listeners after it nulls recycle.
 */
package atte.per.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import atte.per.personalattendance.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SelectMonthDialog_ViewBinding implements Unbinder {
  private SelectMonthDialog target;

  private View view1;

  private View view2;

  @UiThread
  public SelectMonthDialog_ViewBinding(SelectMonthDialog target) {
    // Uses the dialog window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectMonthDialog_ViewBinding(final SelectMonthDialog target, View source) {
    this.target = target;

    View view;
    // recycle must be a RecyclerView under the id recycle, or construction throws.
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.vCancel, "method 'onViewClicked'");
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both views share this handler, which receives the tapped view to tell vCancel from
        // vSure.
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
    SelectMonthDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw before any listener is touched.
    this.target = null;

    target.recycle = null;

    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
  }
}
