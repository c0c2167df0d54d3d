/*
 * Connects ConsumeRecordByTypeActivity's ivClockin click to its clockin method through a
 * debouncing listener, and removes that listener on unbind. unbind nulls the target first, so a
 * second call throws.
 */
package atte.per.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import atte.per.personalattendance.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ConsumeRecordByTypeActivity_ViewBinding implements Unbinder {
  private ConsumeRecordByTypeActivity target;

  private View view2131296470;

  @UiThread
  public ConsumeRecordByTypeActivity_ViewBinding(ConsumeRecordByTypeActivity target) {
    // With no explicit root, the window's decor view is searched for ivClockin.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsumeRecordByTypeActivity_ViewBinding(final ConsumeRecordByTypeActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivClockin, "method 'clockin'");
    view2131296470 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clockin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling the target before clearing the listener makes a repeated unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296470.setOnClickListener(null);
    view2131296470 = null;
  }
}
