/*
 * Binds WaterElecAddActivity's three input fields and its commit button to views from the given
 * root, and unbind clears those references and the click listener. Binding has to happen before
 * the activity uses the fields, and unbind may run only once.
 */
package atte.per.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import atte.per.personalattendance.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WaterElecAddActivity_ViewBinding implements Unbinder {
  private WaterElecAddActivity target;

  /**
   * The button view is kept so unbind can detach its listener.
   */
  private View view2131296323;

  @UiThread
  public WaterElecAddActivity_ViewBinding(WaterElecAddActivity target) {
    // The one-argument form uses the activity's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaterElecAddActivity_ViewBinding(final WaterElecAddActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view is missing or of another type, and the quoted
    // field name appears in the error.
    target.etElec = Utils.findRequiredViewAsType(source, R.id.etElec, "field 'etElec'", EditText.class);
    target.etColdWater = Utils.findRequiredViewAsType(source, R.id.etColdWater, "field 'etColdWater'", EditText.class);
    target.etHotWater = Utils.findRequiredViewAsType(source, R.id.etHotWater, "field 'etHotWater'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btCommit, "method 'commit'");
    view2131296323 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap sends only one commit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.commit(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WaterElecAddActivity target = this.target;
    // A second call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etElec = null;
    target.etColdWater = null;
    target.etHotWater = null;

    view2131296323.setOnClickListener(null);
    view2131296323 = null;
  }
}
