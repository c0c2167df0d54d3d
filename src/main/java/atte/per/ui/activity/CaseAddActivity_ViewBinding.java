/*
 * Binds CaseAddActivity's five annotated view fields, plus a click on the vName view that calls
 * selectName, and clears them all again in unbind.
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

public class CaseAddActivity_ViewBinding implements Unbinder {
  private CaseAddActivity target;

  private View vNameView;

  @UiThread
  public CaseAddActivity_ViewBinding(CaseAddActivity target) {
    // Uses the activity window's decor view as the search root, so this must run after the content
    // view is in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaseAddActivity_ViewBinding(final CaseAddActivity target, View source) {
    this.target = target;

    View view;
    // Any id missing from the layout, or a view of another type, makes the lookup throw, so all
    // five views and vName must exist.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.etSymptom = Utils.findRequiredViewAsType(source, R.id.etSymptom, "field 'etSymptom'", EditText.class);
    target.etMiaoshu = Utils.findRequiredViewAsType(source, R.id.etMiaoshu, "field 'etMiaoshu'", EditText.class);
    target.tvZhenZhuangNum = Utils.findRequiredViewAsType(source, R.id.tvZhenZhuangNum, "field 'tvZhenZhuangNum'", TextView.class);
    target.tvMiaoshuNum = Utils.findRequiredViewAsType(source, R.id.tvMiaoshuNum, "field 'tvMiaoshuNum'", TextView.class);
    // The vName view is kept only so unbind can detach its listener; the activity has no field for
    // it.
    vNameView = view = Utils.findRequiredView(source, R.id.vName, "method 'selectName'");
    // Debouncing keeps a fast double tap from starting the name list twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectName();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CaseAddActivity target = this.target;
    // Calling unbind a second time throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.etSymptom = null;
    target.etMiaoshu = null;
    target.tvZhenZhuangNum = null;
    target.tvMiaoshuNum = null;

    vNameView.setOnClickListener(null);
    vNameView = null;
  }
}
