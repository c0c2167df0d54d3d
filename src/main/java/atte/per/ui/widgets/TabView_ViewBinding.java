/*
 * Fills TabView's name, underline and root fields from a source view by id, checking that the name
 * view is a TextView. unbind clears all three fields.
 */
package atte.per.ui.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import atte.per.personalattendance.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TabView_ViewBinding implements Unbinder {
  private TabView target;

  @UiThread
  public TabView_ViewBinding(TabView target) {
    // The tab itself is the tree that is searched.
    this(target, target);
  }

  @UiThread
  public TabView_ViewBinding(TabView target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvTabName, "field 'tvName'", TextView.class);
    target.vUnder = Utils.findRequiredView(source, R.id.vUnder, "field 'vUnder'");
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TabView target = this.target;
    // Throws on a second call, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.vUnder = null;
    target.root = null;
  }
}
