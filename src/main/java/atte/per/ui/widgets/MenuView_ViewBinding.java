/*
 * Finds the icon and label views inside a MenuView and stores them in its iv and tv fields; unbind
 * clears both once.
 */
package atte.per.ui.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import atte.per.personalattendance.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MenuView_ViewBinding implements Unbinder {
  private MenuView target;

  @UiThread
  public MenuView_ViewBinding(MenuView target) {
    // The menu view is its own source, so both ids are searched within its own hierarchy.
    this(target, target);
  }

  @UiThread
  public MenuView_ViewBinding(MenuView target, View source) {
    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local before nulling the field lets the following lines still clear
    // the view fields.
    MenuView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.tv = null;
  }
}
