/*
 * Assigns TimerHeaderView's column container and scroll view from a source view, requiring each id
 * to exist with the expected type. unbind sets both fields back to null.
 */
package atte.per.ui.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import atte.per.personalattendance.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TimerHeaderView_ViewBinding implements Unbinder {
  private TimerHeaderView target;

  @UiThread
  public TimerHeaderView_ViewBinding(TimerHeaderView target) {
    // The header view is both the target and the tree that is searched.
    this(target, target);
  }

  @UiThread
  public TimerHeaderView_ViewBinding(TimerHeaderView target, View source) {
    this.target = target;

    target.vParent = Utils.findRequiredViewAsType(source, R.id.vParent, "field 'vParent'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", HorizontalScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimerHeaderView target = this.target;
    // Throws when called after the bindings were already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vParent = null;
    target.scrollView = null;
  }
}
