/*
 * Binds WaterElecActivity's title and three header views, and gives each of those three views a
 * debounced click that calls add, compare or back on the activity. The clickable views are kept in
 * view1 to view3 so that unbind can detach their listeners after it nulls the activity's fields.
 */
package atte.per.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import atte.per.personalattendance.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WaterElecActivity_ViewBinding implements Unbinder {
  private WaterElecActivity target;

  private View view1;

  private View view2;

  private View view3;

  @UiThread
  public WaterElecActivity_ViewBinding(WaterElecActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaterElecActivity_ViewBinding(final WaterElecActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // The view is found once and used twice: for the typed field and for the click listener.
    view = Utils.findRequiredView(source, R.id.ivRight, "field 'ivRight' and method 'add'");
    // castView checks that the found view is an ImageView and throws otherwise.
    target.ivRight = Utils.castView(view, R.id.ivRight, "field 'ivRight'", ImageView.class);
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // add takes no argument, so the clicked view is dropped.
        target.add();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCompare, "field 'ivCompare' and method 'compare'");
    // ivCompare is a plain View field, so no cast check is made; compare does receive the clicked
    // view.
    target.ivCompare = view;
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.compare(p0);
      }
    });
    // ivBack is read from the id ivMenu, and a click on it calls back with no argument.
    view = Utils.findRequiredView(source, R.id.ivMenu, "field 'ivBack' and method 'back'");
    target.ivBack = Utils.castView(view, R.id.ivMenu, "field 'ivBack'", ImageView.class);
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WaterElecActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivRight = null;
    target.ivCompare = null;
    target.ivBack = null;

    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
  }
}
