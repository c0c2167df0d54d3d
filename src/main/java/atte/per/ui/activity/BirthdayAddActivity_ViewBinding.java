/*
 * Wires BirthdayAddActivity's form. The date text, the name and description inputs, the type and
 * head icons, three v views, two sex options and a notice view are stored in activity fields, and
 * most of them also get click listeners. Taps go to four handlers: the date to onViewClicked(),
 * the head icon to pickPhoto, the three v views to onViewClicked2(View), and the two sex layouts
 * to onViewClicked(View). Each clickable view is also kept in a field here so unbind can detach
 * its listener.
 */
package atte.per.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import atte.per.personalattendance.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BirthdayAddActivity_ViewBinding implements Unbinder {
  private BirthdayAddActivity target;

  private View tvDateClick;

  private View ivHeadIconClick;

  private View v1Click;

  private View v2Click;

  private View v3Click;

  private View vSex1Click;

  private View vSex2Click;

  @UiThread
  public BirthdayAddActivity_ViewBinding(BirthdayAddActivity target) {
    // Searches from the window's decor view, so the layout must already be set or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BirthdayAddActivity_ViewBinding(final BirthdayAddActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves twice. castView checks that the view is a TextView before it becomes
    // tvDate, and the same view is the click source. A wrong view type fails here with an
    // exception rather than later.
    view = Utils.findRequiredView(source, R.id.tvDate, "field 'tvDate' and method 'onViewClicked'");
    target.tvDate = Utils.castView(view, R.id.tvDate, "field 'tvDate'", TextView.class);
    tvDateClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The date tap calls the no-argument onViewClicked, which is a different overload from the
        // one the sex options call further down.
        target.onViewClicked();
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.ivType, "field 'ivType'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivHeadIcon, "field 'ivHeadIcon' and method 'pickPhoto'");
    target.ivHeadIcon = Utils.castView(view, R.id.ivHeadIcon, "field 'ivHeadIcon'", ImageView.class);
    ivHeadIconClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.pickPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.v1, "field 'v1' and method 'onViewClicked2'");
    // v1 to v3 stay plain Views. They all share onViewClicked2, which receives the tapped view as
    // its only way to tell them apart.
    target.v1 = view;
    v1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked2(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.v2, "field 'v2' and method 'onViewClicked2'");
    target.v2 = view;
    v2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked2(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.v3, "field 'v3' and method 'onViewClicked2'");
    target.v3 = view;
    v3Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked2(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.vSex1, "field 'vSex1' and method 'onViewClicked'");
    target.vSex1 = Utils.castView(view, R.id.vSex1, "field 'vSex1'", LinearLayout.class);
    vSex1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Both sex layouts pass the tapped view to onViewClicked(View), so that handler must
        // choose between vSex1 and vSex2 from its argument.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.vSex2, "field 'vSex2' and method 'onViewClicked'");
    target.vSex2 = Utils.castView(view, R.id.vSex2, "field 'vSex2'", LinearLayout.class);
    vSex2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.etDesc, "field 'etDesc'", EditText.class);
    // The notice view is bound as a field only and gets no listener.
    target.vNotiTip = Utils.findRequiredView(source, R.id.vNotiTip, "field 'vNotiTip'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BirthdayAddActivity target = this.target;
    // After the first unbind target is null, so a repeat call stops here before touching the
    // already-null click fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.etName = null;
    target.ivType = null;
    target.ivHeadIcon = null;
    target.v1 = null;
    target.v2 = null;
    target.v3 = null;
    target.vSex1 = null;
    target.vSex2 = null;
    target.etDesc = null;
    target.vNotiTip = null;

    tvDateClick.setOnClickListener(null);
    tvDateClick = null;
    ivHeadIconClick.setOnClickListener(null);
    ivHeadIconClick = null;
    v1Click.setOnClickListener(null);
    v1Click = null;
    v2Click.setOnClickListener(null);
    v2Click = null;
    v3Click.setOnClickListener(null);
    v3Click = null;
    vSex1Click.setOnClickListener(null);
    vSex1Click = null;
    vSex2Click.setOnClickListener(null);
    vSex2Click = null;
  }
}
