/*
 * Connects the activity's views and click handlers at construction time. Each view is looked up by
 * id from the source view and stored in its field on the activity. Debounced click listeners are
 * attached to the type text, the camera icon and the date row, and they call selectType, vCamera
 * and onViewClicked. unbind undoes all of this once and throws if called again.
 */
package atte.per.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import atte.per.personalattendance.R;
import atte.per.ui.widgets.CaseInputView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CaseCouActivity_ViewBinding implements Unbinder {
  private CaseCouActivity target;

  private View selectTypeView;
  private View cameraView;
  private View dateView;

  @UiThread
  public CaseCouActivity_ViewBinding(CaseCouActivity target) {
    // Uses the window's decor view as the root for lookups, so it must run after the layout has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaseCouActivity_ViewBinding(final CaseCouActivity target, View source) {
    this.target = target;

    View view;
    target.vHospital = Utils.findRequiredViewAsType(source, R.id.vHospital, "field 'vHospital'", CaseInputView.class);
    target.vKeshi = Utils.findRequiredViewAsType(source, R.id.vKeshi, "field 'vKeshi'", CaseInputView.class);
    target.vZhicheng = Utils.findRequiredViewAsType(source, R.id.vZhicheng, "field 'vZhicheng'", CaseInputView.class);
    target.vDoctor = Utils.findRequiredViewAsType(source, R.id.vDoctor, "field 'vDoctor'", CaseInputView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    // tvType is both a field and a click target, so it is looked up once, then cast for the field
    // and kept for its listener.
    view = Utils.findRequiredView(source, R.id.tvType, "field 'tvType' and method 'selectType'");
    target.tvType = Utils.castView(view, R.id.tvType, "field 'tvType'", TextView.class);
    selectTypeView = view;
    // Drops repeat clicks that arrive before the main thread re-enables clicking, so a double tap
    // does not open two popups.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectType(p0);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.etMiaoshu = Utils.findRequiredViewAsType(source, R.id.etMiaoshu, "field 'etMiaoshu'", EditText.class);
    target.tvZhenZhuangNum = Utils.findRequiredViewAsType(source, R.id.tvZhenZhuangNum, "field 'tvZhenZhuangNum'", TextView.class);
    // The camera and date views are not stored on the activity; they are kept here only so unbind
    // can detach their listeners.
    view = Utils.findRequiredView(source, R.id.ivCamera, "method 'vCamera'");
    cameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.vCamera();
      }
    });
    view = Utils.findRequiredView(source, R.id.vDate, "method 'onViewClicked'");
    dateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CaseCouActivity target = this.target;
    // target is cleared on the first call, so a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vHospital = null;
    target.vKeshi = null;
    target.vZhicheng = null;
    target.vDoctor = null;
    target.tvDate = null;
    target.recycler = null;
    target.tvType = null;
    target.scrollView = null;
    target.etMiaoshu = null;
    target.tvZhenZhuangNum = null;

    // Detaching the listeners stops the views from keeping a reference to the activity through
    // their click handlers.
    selectTypeView.setOnClickListener(null);
    selectTypeView = null;
    cameraView.setOnClickListener(null);
    cameraView = null;
    dateView.setOnClickListener(null);
    dateView = null;
  }
}
