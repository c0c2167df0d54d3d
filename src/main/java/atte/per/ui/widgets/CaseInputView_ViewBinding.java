/*
 * Binds CaseInputView's fields. It finds the label, input and arrow views by id in source and
 * sends arrow clicks to onViewClicked through a debouncing listener. unbind clears the fields and
 * that listener, and a second unbind throws IllegalStateException.
 */
package atte.per.ui.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import atte.per.personalattendance.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CaseInputView_ViewBinding implements Unbinder {
  private CaseInputView target;

  private View ivRightView;

  @UiThread
  public CaseInputView_ViewBinding(CaseInputView target) {
    // The view serves as its own source when it binds itself.
    this(target, target);
  }

  @UiThread
  public CaseInputView_ViewBinding(final CaseInputView target, View source) {
    this.target = target;

    View view;
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tvLabel, "field 'tvLabel'", TextView.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.etInput, "field 'etInput'", EditText.class);
    // A missing ivRight fails here with a message naming both the field and the method.
    view = Utils.findRequiredView(source, R.id.ivRight, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.ivRight, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CaseInputView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail fast.
    this.target = null;

    target.tvLabel = null;
    target.etInput = null;
    target.ivRight = null;

    // Removing the listener drops its reference to the target.
    ivRightView.setOnClickListener(null);
    ivRightView = null;
  }
}
