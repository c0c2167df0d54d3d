/*
 * Binds the BirthdayDetailActivity screen, which displays information and takes no input. Fifteen
 * views are looked up and stored in the activity's fields: ten TextViews, three parent containers,
 * a RoundedImageView head icon and a plain View for the type. No listeners are attached, so unbind
 * only clears those fields and marks the binding as spent. Calling unbind twice throws.
 */
package atte.per.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import atte.per.personalattendance.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;

public class BirthdayDetailActivity_ViewBinding implements Unbinder {
  private BirthdayDetailActivity target;

  @UiThread
  public BirthdayDetailActivity_ViewBinding(BirthdayDetailActivity target) {
    // Searches from the window's decor view, so every id must be in the layout already set on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BirthdayDetailActivity_ViewBinding(BirthdayDetailActivity target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tvDay, "field 'tvDay'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tvSex, "field 'tvSex'", TextView.class);
    target.vSexParent = Utils.findRequiredView(source, R.id.vSexParent, "field 'vSexParent'");
    target.vTipParent = Utils.findRequiredView(source, R.id.vTipParent, "field 'vTipParent'");
    target.vDescParent = Utils.findRequiredView(source, R.id.vDescParent, "field 'vDescParent'");
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.tvRemind = Utils.findRequiredViewAsType(source, R.id.tvRemind, "field 'tvRemind'", TextView.class);
    // The head icon must be a RoundedImageView in the layout; a plain ImageView there makes this
    // lookup throw.
    target.ivHeadIcon = Utils.findRequiredViewAsType(source, R.id.ivHeadIcon, "field 'ivHeadIcon'", RoundedImageView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'tvAge'", TextView.class);
    target.tvStar = Utils.findRequiredViewAsType(source, R.id.tvStar, "field 'tvStar'", TextView.class);
    target.tvLastDay = Utils.findRequiredViewAsType(source, R.id.tvLastDay, "field 'tvLastDay'", TextView.class);
    target.tvLastTip = Utils.findRequiredViewAsType(source, R.id.tvLastTip, "field 'tvLastTip'", TextView.class);
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tvWeek, "field 'tvWeek'", TextView.class);
    // ivType is taken as a plain View with no type check, so the activity can use it only through
    // View methods unless it casts.
    target.ivType = Utils.findRequiredView(source, R.id.ivType, "field 'ivType'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BirthdayDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes any later unbind fail at the check above.
    this.target = null;

    target.tvName = null;
    target.tvDay = null;
    target.tvSex = null;
    target.vSexParent = null;
    target.vTipParent = null;
    target.vDescParent = null;
    target.tvDesc = null;
    target.tvRemind = null;
    target.ivHeadIcon = null;
    target.tvAge = null;
    target.tvStar = null;
    target.tvLastDay = null;
    target.tvLastTip = null;
    target.tvWeek = null;
    target.ivType = null;
  }
}
