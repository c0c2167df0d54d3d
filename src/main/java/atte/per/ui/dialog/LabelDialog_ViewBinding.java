/*
 * Binds a LabelDialog to its layout: the constructor sets the recycler field from the given root
 * and wires the add and close views to onViewClicked. unbind clears the field and both listeners,
 * and throws if it is repeated.
 */
package atte.per.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import atte.per.personalattendance.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LabelDialog_ViewBinding implements Unbinder {
  private LabelDialog target;

  private View tvAddView;
  private View ivCloseView;

  @UiThread
  public LabelDialog_ViewBinding(LabelDialog target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LabelDialog_ViewBinding(final LabelDialog target, View source) {
    this.target = target;

    View view;
    // Throws if recycler is missing or is not a RecyclerView.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvAdd, "method 'onViewClicked'");
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onViewClicked'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LabelDialog target = this.target;
    // Nulling target first marks the binding as cleared, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;

    tvAddView.setOnClickListener(null);
    tvAddView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
