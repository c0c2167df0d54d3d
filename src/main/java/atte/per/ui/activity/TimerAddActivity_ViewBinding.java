/*
 * Binds TimerAddActivity's text inputs, images, color row, list, scroll container and title text,
 * and gives vDescSelect a debounced click that calls the activity's vDescSelect method.
 * vDescSelect is both a field and a click target, so the same view is also kept in view1 for
 * unbind to detach its listener. unbind clears the nine fields and that one listener, and it may
 * run only once.
 */
package atte.per.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import atte.per.personalattendance.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TimerAddActivity_ViewBinding implements Unbinder {
  private TimerAddActivity target;

  private View view1;

  @UiThread
  public TimerAddActivity_ViewBinding(TimerAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TimerAddActivity_ViewBinding(final TimerAddActivity target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.etDesc, "field 'etDesc'", EditText.class);
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.ivTop, "field 'ivTop'", ImageView.class);
    target.ivTop2 = Utils.findRequiredViewAsType(source, R.id.ivTop2, "field 'ivTop2'", ImageView.class);
    target.vColorParent = Utils.findRequiredViewAsType(source, R.id.vColorParent, "field 'vColorParent'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The text names both the field and the handler, and it appears in the exception if the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.vDescSelect, "field 'vDescSelect' and method 'vDescSelect'");
    // No cast is made here: vDescSelect is a plain View field, so any view type under this id is
    // accepted.
    target.vDescSelect = view;
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.vDescSelect(p0);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // tvRight is read from the id tv_right and must be a TextView.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimerAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etDesc = null;
    target.ivTop = null;
    target.ivTop2 = null;
    target.vColorParent = null;
    target.recyclerView = null;
    target.vDescSelect = null;
    target.scrollView = null;
    target.tvRight = null;

    // Removing the listener drops the activity reference captured by the anonymous class.
    view1.setOnClickListener(null);
    view1 = null;
  }
}
