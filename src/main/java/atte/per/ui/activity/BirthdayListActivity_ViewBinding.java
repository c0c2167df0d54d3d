/*
 * Binds BirthdayListActivity's right-hand icon into its ivRight field and forwards debounced taps
 * on the clock-in icon to clockin. The clock-in view is kept only here, not in the activity, so
 * unbind can detach its listener. unbind runs once and throws on any repeat call.
 */
package atte.per.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import atte.per.personalattendance.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BirthdayListActivity_ViewBinding implements Unbinder {
  private BirthdayListActivity target;

  private View ivClockinClick;

  @UiThread
  public BirthdayListActivity_ViewBinding(BirthdayListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BirthdayListActivity_ViewBinding(final BirthdayListActivity target, View source) {
    this.target = target;

    View view;
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivClockin, "method 'clockin'");
    ivClockinClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clockin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BirthdayListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRight = null;

    // Detaching the listener removes the reference to the activity that the listener captured when
    // the constructor built it.
    ivClockinClick.setOnClickListener(null);
    ivClockinClick = null;
  }
}
