/*
 * Binds ConsumeRecordFragment's ivRight, vTitleBg, vStatusbar and vAdd fields from the inflated
 * layout, and attaches debounced click handlers. vAdd calls clockin, ivPer calls personInfo and
 * ivSearch calls search. Each clickable view is also kept here, so unbind can detach its listener
 * after the fragment's fields are nulled. ivPer and ivSearch exist only as click targets and have
 * no field on the fragment. Lookups fail if an id is missing or has the wrong type. unbind clears
 * target first, so calling it twice throws IllegalStateException.
 */
package atte.per.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import atte.per.personalattendance.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ConsumeRecordFragment_ViewBinding implements Unbinder {
  private ConsumeRecordFragment target;

  private View vAddView;

  private View ivPerView;

  private View ivSearchView;

  @UiThread
  public ConsumeRecordFragment_ViewBinding(final ConsumeRecordFragment target, View source) {
    this.target = target;

    target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
    target.vTitleBg = Utils.findRequiredView(source, R.id.vTitleBg, "field 'vTitleBg'");
    target.vStatusbar = Utils.findRequiredView(source, R.id.vStatusbar, "field 'vStatusbar'");
    View view;
    // One lookup supplies both the vAdd field and the clockin click target.
    view = Utils.findRequiredView(source, R.id.vAdd, "field 'vAdd' and method 'clockin'");
    target.vAdd = view;
    vAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clockin();
      }
    });
    // Bound only for its click. The fragment has no field for this view.
    view = Utils.findRequiredView(source, R.id.ivPer, "method 'personInfo'");
    ivPerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.personInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSearch, "method 'search'");
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsumeRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRight = null;
    target.vTitleBg = null;
    target.vStatusbar = null;
    target.vAdd = null;

    // Listeners are removed through the kept references, since target.vAdd was already set to null
    // above.
    vAddView.setOnClickListener(null);
    vAddView = null;
    ivPerView.setOnClickListener(null);
    ivPerView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
  }
}
