/*
 * Assigns ScaleView's four bound fields from a source view and clears them on unbind. Each lookup
 * checks the found view against the field's type, and passes a field description used in the error
 * raised when the view is absent or of another type.
 */
package atte.per.ui.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import atte.per.personalattendance.R;
import atte.per.plugin.scaleview.VerticalScaleScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ScaleView_ViewBinding implements Unbinder {
  private ScaleView target;

  @UiThread
  public ScaleView_ViewBinding(ScaleView target) {
    // Searches the target's own view tree.
    this(target, target);
  }

  @UiThread
  public ScaleView_ViewBinding(ScaleView target, View source) {
    this.target = target;

    target.tvScale = Utils.findRequiredViewAsType(source, R.id.tvScale, "field 'tvScale'", VerticalScaleScrollView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tvUnit, "field 'tvUnit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScaleView target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvScale = null;
    target.tvTip = null;
    target.tvNum = null;
    target.tvUnit = null;
  }
}
