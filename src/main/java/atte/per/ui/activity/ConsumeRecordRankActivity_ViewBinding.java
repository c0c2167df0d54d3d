/*
 * Connects the back icon of ConsumeRecordRankActivity to its back() method through ButterKnife,
 * and removes that connection on unbind. The one-argument constructor searches the window's decor
 * view. unbind can run only once; it clears the target and the icon's listener.
 */
package atte.per.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import atte.per.personalattendance.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ConsumeRecordRankActivity_ViewBinding implements Unbinder {
  private ConsumeRecordRankActivity target;

  /**
   * Keeps the back icon so unbind can detach its click listener later.
   */
  private View view2131624123;

  @UiThread
  public ConsumeRecordRankActivity_ViewBinding(ConsumeRecordRankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsumeRecordRankActivity_ViewBinding(final ConsumeRecordRankActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming "method 'back'" if the layout has no ivBack
    // view.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'back'");
    view2131624123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131624123.setOnClickListener(null);
    view2131624123 = null;
  }
}
