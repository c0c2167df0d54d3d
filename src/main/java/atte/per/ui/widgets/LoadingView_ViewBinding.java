/*
 * Fills LoadingView's three panel fields by looking up their ids in a source view, and clears them
 * again on unbind. Each lookup passes a field description that Utils.findRequiredView uses in the
 * error it raises when the id is not found.
 */
package atte.per.ui.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import atte.per.personalattendance.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LoadingView_ViewBinding implements Unbinder {
  private LoadingView target;

  @UiThread
  public LoadingView_ViewBinding(LoadingView target) {
    // Uses the target view itself as the tree to search.
    this(target, target);
  }

  @UiThread
  public LoadingView_ViewBinding(LoadingView target, View source) {
    this.target = target;

    target.vLoading = Utils.findRequiredView(source, R.id.lvLoading, "field 'vLoading'");
    target.vNoData = Utils.findRequiredView(source, R.id.lvNoData, "field 'vNoData'");
    target.vError = Utils.findRequiredView(source, R.id.lvError, "field 'vError'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadingView target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vLoading = null;
    target.vNoData = null;
    target.vError = null;
  }
}
