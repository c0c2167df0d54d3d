/*
 * Fills UpdatePhoneActivity's phone input, submit button and tip text from the view tree and nulls
 * them on unbind.
 */
package atte.per.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import atte.per.personalattendance.R;
import atte.per.ui.widgets.ClearEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class UpdatePhoneActivity_ViewBinding implements Unbinder {
  private UpdatePhoneActivity target;

  @UiThread
  public UpdatePhoneActivity_ViewBinding(UpdatePhoneActivity target) {
    // Uses the decor view, so it must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePhoneActivity_ViewBinding(UpdatePhoneActivity target, View source) {
    this.target = target;

    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", ClearEditText.class);
    // btLogin is read from the id vLogin and must be a Button.
    target.btLogin = Utils.findRequiredViewAsType(source, R.id.vLogin, "field 'btLogin'", Button.class);
    // tvTip must be a TextView, or the type check throws.
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw.
    this.target = null;

    target.etPhone = null;
    target.btLogin = null;
    target.tvTip = null;
  }
}
