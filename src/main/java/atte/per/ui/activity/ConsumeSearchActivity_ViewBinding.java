/*
 * Binds ConsumeSearchActivity's views. It assigns etInput and wires the tvCancel click to cancel()
 * through a debouncing listener, keeping that view so unbind can detach it. unbind clears the
 * field and the listener, and a second call throws IllegalStateException.
 */
package atte.per.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import atte.per.personalattendance.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ConsumeSearchActivity_ViewBinding implements Unbinder {
  private ConsumeSearchActivity target;

  /**
   * Keeps the tvCancel view so unbind can remove its click listener.
   */
  private View view2131296742;

  @UiThread
  public ConsumeSearchActivity_ViewBinding(ConsumeSearchActivity target) {
    // Uses the window's decor view as the root for finding the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsumeSearchActivity_ViewBinding(final ConsumeSearchActivity target, View source) {
    this.target = target;

    View view;
    target.etInput = Utils.findRequiredViewAsType(source, R.id.etInput, "field 'etInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'cancel'");
    view2131296742 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsumeSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInput = null;

    view2131296742.setOnClickListener(null);
    view2131296742 = null;
  }
}
