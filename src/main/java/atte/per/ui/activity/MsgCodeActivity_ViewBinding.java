/*
 * Binds the activity's views by id from a source view, and routes clicks on the send view to
 * vSendCode through a debouncing listener. The one-argument constructor uses the window's decor
 * view as the source. unbind clears every bound field and that click listener; it may run only
 * once, because a second call throws IllegalStateException.
 */
package atte.per.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import atte.per.personalattendance.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MsgCodeActivity_ViewBinding implements Unbinder {
  private MsgCodeActivity target;

  /**
   * Kept only so unbind can remove the click listener set on the send view.
   */
  private View view2131296942;

  @UiThread
  public MsgCodeActivity_ViewBinding(MsgCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgCodeActivity_ViewBinding(final MsgCodeActivity target, View source) {
    this.target = target;

    View view;
    target.et1 = Utils.findRequiredViewAsType(source, R.id.et1, "field 'et1'", EditText.class);
    target.et2 = Utils.findRequiredViewAsType(source, R.id.et2, "field 'et2'", EditText.class);
    target.et3 = Utils.findRequiredViewAsType(source, R.id.et3, "field 'et3'", EditText.class);
    target.et4 = Utils.findRequiredViewAsType(source, R.id.et4, "field 'et4'", EditText.class);
    target.vLine1 = Utils.findRequiredView(source, R.id.vLine1, "field 'vLine1'");
    target.vLine2 = Utils.findRequiredView(source, R.id.vLine2, "field 'vLine2'");
    target.vLine3 = Utils.findRequiredView(source, R.id.vLine3, "field 'vLine3'");
    target.vLine4 = Utils.findRequiredView(source, R.id.vLine4, "field 'vLine4'");
    // Looked up as a plain View first, so the same instance serves as both the typed field and the
    // click target.
    view = Utils.findRequiredView(source, R.id.vSendCode, "field 'vSendCode' and method 'vSendCode'");
    target.vSendCode = Utils.castView(view, R.id.vSendCode, "field 'vSendCode'", TextView.class);
    view2131296942 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.vSendCode();
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields are cleared makes any later unbind call fail.
    this.target = null;

    target.et1 = null;
    target.et2 = null;
    target.et3 = null;
    target.et4 = null;
    target.vLine1 = null;
    target.vLine2 = null;
    target.vLine3 = null;
    target.vLine4 = null;
    target.vSendCode = null;
    target.etPhone = null;

    view2131296942.setOnClickListener(null);
    view2131296942 = null;
  }
}
