/*
 * Wires AtteSettingActivity's layout. Seven text views are copied into the activity's tv fields,
 * and seven clickable rows all forward to the single onViewClicked(View) handler. Each clickable
 * row is remembered in its own field here so unbind can remove its listener. The constructor needs
 * every id to be present, and unbind may run only once.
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

public class AtteSettingActivity_ViewBinding implements Unbinder {
  private AtteSettingActivity target;

  private View v1Click;

  private View v2Click;

  private View v3Click;

  private View v5Click;

  private View v6Click;

  private View v7Click;

  private View v8Click;

  @UiThread
  public AtteSettingActivity_ViewBinding(AtteSettingActivity target) {
    // Searches from the window's decor view, so the content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtteSettingActivity_ViewBinding(final AtteSettingActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not a TextView. A layout change that
    // drops or retypes one of these views therefore fails as soon as the activity binds.
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv5, "field 'tv5'", TextView.class);
    target.tv6 = Utils.findRequiredViewAsType(source, R.id.tv6, "field 'tv6'", TextView.class);
    target.tv7 = Utils.findRequiredViewAsType(source, R.id.tv7, "field 'tv7'", TextView.class);
    target.tv8 = Utils.findRequiredViewAsType(source, R.id.tv8, "field 'tv8'", TextView.class);
    // The v rows get a listener but no activity field. All seven share one handler, so the View
    // passed to onViewClicked is the only thing that tells the rows apart.
    view = Utils.findRequiredView(source, R.id.v1, "method 'onViewClicked'");
    v1Click = view;
    // The debouncing listener drops a click that arrives before it re-enables itself, so a fast
    // double tap on a row reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.v2, "method 'onViewClicked'");
    v2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.v3, "method 'onViewClicked'");
    v3Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.v5, "method 'onViewClicked'");
    v5Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.v6, "method 'onViewClicked'");
    v6Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.v7, "method 'onViewClicked'");
    v7Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.v8, "method 'onViewClicked'");
    v8Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AtteSettingActivity target = this.target;
    // A null target means unbind already ran, and throwing stops the teardown below from
    // dereferencing nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv5 = null;
    target.tv6 = null;
    target.tv7 = null;
    target.tv8 = null;

    // Each anonymous listener captured the activity. Removing it stops a row view that outlives
    // the activity from keeping the activity alive.
    v1Click.setOnClickListener(null);
    v1Click = null;
    v2Click.setOnClickListener(null);
    v2Click = null;
    v3Click.setOnClickListener(null);
    v3Click = null;
    v5Click.setOnClickListener(null);
    v5Click = null;
    v6Click.setOnClickListener(null);
    v6Click = null;
    v7Click.setOnClickListener(null);
    v7Click = null;
    v8Click.setOnClickListener(null);
    v8Click = null;
  }
}
