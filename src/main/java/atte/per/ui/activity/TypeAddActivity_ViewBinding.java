/*
 * Fills TypeAddActivity's etType and recyclerView from the view tree and nulls both on unbind.
 */
package atte.per.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import atte.per.personalattendance.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TypeAddActivity_ViewBinding implements Unbinder {
  private TypeAddActivity target;

  @UiThread
  public TypeAddActivity_ViewBinding(TypeAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TypeAddActivity_ViewBinding(TypeAddActivity target, View source) {
    this.target = target;

    // etType is looked up under the id tvType and checked as an EditText; a view of another type
    // there makes this throw.
    target.etType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'etType'", EditText.class);
    // recyclerView is read from the id recycler, not from an id named recyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TypeAddActivity target = this.target;
    // A repeat unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etType = null;
    target.recyclerView = null;
  }
}
