/*
 * Assigns ConsumeTypeSettingActivity's recyclerView and vLoading from the window's decor view.
 * unbind clears both fields, and a second call throws IllegalStateException.
 */
package atte.per.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import atte.per.personalattendance.R;
import atte.per.ui.widgets.LoadingView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ConsumeTypeSettingActivity_ViewBinding implements Unbinder {
  private ConsumeTypeSettingActivity target;

  @UiThread
  public ConsumeTypeSettingActivity_ViewBinding(ConsumeTypeSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsumeTypeSettingActivity_ViewBinding(ConsumeTypeSettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the view is missing or of another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recyclerView'", RecyclerView.class);
    target.vLoading = Utils.findRequiredViewAsType(source, R.id.vLoading, "field 'vLoading'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsumeTypeSettingActivity target = this.target;
    // target is cleared first, which is what lets a second unbind be detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.vLoading = null;
  }
}
