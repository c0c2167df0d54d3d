/*
 * Assigns the fragment's vHeader from the inflated layout, failing if the id is missing, and nulls
 * it in unbind. A second unbind throws IllegalStateException because target is cleared first.
 */
package atte.per.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import atte.per.personalattendance.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BloodPressureListFragment_ViewBinding implements Unbinder {
  private BloodPressureListFragment target;

  @UiThread
  public BloodPressureListFragment_ViewBinding(BloodPressureListFragment target, View source) {
    this.target = target;

    target.vHeader = Utils.findRequiredView(source, R.id.vHeader, "field 'vHeader'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BloodPressureListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vHeader = null;
  }
}
