/*
 * Binds DakaDialog's vDaka button, tvName, tvNum, iv and tvDate, and routes debounced clicks on
 * vDaka to onViewClicked and on vDate to selectDate. vDaka is both a field and a click target,
 * while vDate is only a click target. view1 and view2 keep both views for unbind, which clears the
 * five fields and the two listeners and may run only once.
 */
package atte.per.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import atte.per.personalattendance.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DakaDialog_ViewBinding implements Unbinder {
  private DakaDialog target;

  private View view1;

  private View view2;

  @UiThread
  public DakaDialog_ViewBinding(DakaDialog target) {
    // Uses the dialog window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DakaDialog_ViewBinding(final DakaDialog target, View source) {
    this.target = target;

    View view;
    // The view is looked up once and used both for the Button field and for the listener.
    view = Utils.findRequiredView(source, R.id.vDaka, "field 'vDaka' and method 'onViewClicked'");
    target.vDaka = Utils.castView(view, R.id.vDaka, "field 'vDaka'", Button.class);
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked takes no argument, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    // vDate has no field, so the exception text names only the handler.
    view = Utils.findRequiredView(source, R.id.vDate, "method 'selectDate'");
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectDate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DakaDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vDaka = null;
    target.tvName = null;
    target.tvNum = null;
    target.iv = null;
    target.tvDate = null;

    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
  }
}
