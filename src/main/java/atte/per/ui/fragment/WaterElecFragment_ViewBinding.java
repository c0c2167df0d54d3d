/*
 * Connects a WaterElecFragment to its title text and three header buttons. The right and compare
 * buttons are stored on the fragment and wired to clicks; the left button is only wired. Right
 * calls add, compare calls compare with the clicked view, and left calls showMenu. unbind, allowed
 * once, clears the three fields and removes the three listeners.
 */
package atte.per.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import atte.per.personalattendance.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WaterElecFragment_ViewBinding implements Unbinder {
  private WaterElecFragment target;

  private View view1;

  private View view2;

  private View view3;

  @UiThread
  public WaterElecFragment_ViewBinding(final WaterElecFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // The view is fetched untyped first so the same object can get the listener and also be cast
    // to ImageView for the field; castView fails if it is not an ImageView.
    view = Utils.findRequiredView(source, R.id.ivRight, "field 'ivRight' and method 'add'");
    target.ivRight = Utils.castView(view, R.id.ivRight, "field 'ivRight'", ImageView.class);
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCompare, "field 'ivCompare' and method 'compare'");
    // ivCompare is stored as a plain View, with no cast.
    target.ivCompare = view;
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.compare(p0);
      }
    });
    // showMenu takes no argument, so the clicked view is dropped.
    view = Utils.findRequiredView(source, R.id.ivLeft, "method 'showMenu'");
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMenu();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WaterElecFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivRight = null;
    target.ivCompare = null;

    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
  }
}
