/*
 * Stores the recycler view, found by id in the caller's source view, on the fragment and clears it
 * on unbind, which may run only once.
 */
package atte.per.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import atte.per.personalattendance.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ConsumeTypeFragment_ViewBinding implements Unbinder {
  private ConsumeTypeFragment target;

  @UiThread
  public ConsumeTypeFragment_ViewBinding(ConsumeTypeFragment target, View source) {
    this.target = target;

    // A missing id, or a view that is not a RecyclerView, fails here with an exception quoting the
    // field description.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsumeTypeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
