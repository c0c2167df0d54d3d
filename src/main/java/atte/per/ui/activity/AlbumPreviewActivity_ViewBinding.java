/*
 * Binds an AlbumPreviewActivity's views to its fields and connects two click handlers, then undoes
 * that in unbind. The constructor looks up tvCheck, vCheck and vSaveTip under a root view and
 * makes taps on vCheck and ivShare call checkOrgin and share on the target. unbind clears the
 * target's fields and both listeners, and may only run once per binding.
 */
package atte.per.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import atte.per.personalattendance.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AlbumPreviewActivity_ViewBinding implements Unbinder {
  private AlbumPreviewActivity target;

  /**
   * These hold the clickable views so unbind can detach their listeners after the target's fields
   * are nulled. ivShare has no field on the target, so this is its only reference.
   */
  private View vCheckView;
  private View ivShareView;

  @UiThread
  public AlbumPreviewActivity_ViewBinding(AlbumPreviewActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlbumPreviewActivity_ViewBinding(final AlbumPreviewActivity target, View source) {
    this.target = target;

    target.tvCheck = Utils.findRequiredViewAsType(source, R.id.tvCheck, "field 'tvCheck'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.vCheck, "field 'vCheck' and method 'checkOrgin'");
    target.vCheck = view;
    vCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkOrgin();
      }
    });
    target.vSaveTip = Utils.findRequiredView(source, R.id.vSaveTip, "field 'vSaveTip'");
    view = Utils.findRequiredView(source, R.id.ivShare, "method 'share'");
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumPreviewActivity target = this.target;
    // The first call nulls target, so a second call fails here instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCheck = null;
    target.vCheck = null;
    target.vSaveTip = null;

    // Listeners are removed as well, because they capture target and would keep the activity
    // reachable through the views.
    vCheckView.setOnClickListener(null);
    vCheckView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
  }
}
