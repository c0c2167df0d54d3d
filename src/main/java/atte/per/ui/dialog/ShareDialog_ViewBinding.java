/*
 * Wires the dialog's eight buttons, v1 through v8, to ShareDialog.onViewClicked and can detach
 * them later. The constructor finds each view under a root view, keeps it in a field and sets a
 * debouncing click listener that forwards the clicked view. unbind clears the target and every
 * listener held in those same fields. Construction must come before unbind, and unbind may run
 * only once.
 */
package atte.per.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import atte.per.personalattendance.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ShareDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also serves as the marker that the bindings are cleared.
   */
  private ShareDialog target;

  private View viewV1;

  private View viewV2;

  private View viewV3;

  private View viewV4;

  private View viewV5;

  private View viewV6;

  private View viewV7;

  private View viewV8;

  @UiThread
  public ShareDialog_ViewBinding(ShareDialog target) {
    // Uses the dialog window's decor view as the search root, so the content view must already be
    // set, as ShareDialog does before calling ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing under source, and the description string
    // names the bound method in that error.
    view = Utils.findRequiredView(source, R.id.v1, "method 'onViewClicked'");
    viewV1 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread's next pass, so a
    // quick double tap triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.v2, "method 'onViewClicked'");
    viewV2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.v3, "method 'onViewClicked'");
    viewV3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.v4, "method 'onViewClicked'");
    viewV4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.v5, "method 'onViewClicked'");
    viewV5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.v6, "method 'onViewClicked'");
    viewV6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.v7, "method 'onViewClicked'");
    viewV7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.v8, "method 'onViewClicked'");
    viewV8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops each view's reference to the dialog, so a view that is kept
    // around does not keep the dialog alive.
    viewV1.setOnClickListener(null);
    viewV1 = null;
    viewV2.setOnClickListener(null);
    viewV2 = null;
    viewV3.setOnClickListener(null);
    viewV3 = null;
    viewV4.setOnClickListener(null);
    viewV4 = null;
    viewV5.setOnClickListener(null);
    viewV5 = null;
    viewV6.setOnClickListener(null);
    viewV6 = null;
    viewV7.setOnClickListener(null);
    viewV7 = null;
    viewV8.setOnClickListener(null);
    viewV8 = null;
  }
}
