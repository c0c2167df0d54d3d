/*
 * Connects PersonActivity's view fields and click handlers to views found under a root view, which
 * defaults to the activity window's decor view. Each clicked view gets a DebouncingOnClickListener
 * that calls the matching activity method and is also kept in a field of its own, so unbind can
 * later detach the listener. unbind clears all of this once; a second call throws
 * IllegalStateException.
 */
package atte.per.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import atte.per.personalattendance.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;

public class PersonActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    private PersonActivity target;
    /**
     * Each of these fields holds one clicked view, only so that unbind can remove its listener;
     * the view each one holds is the one assigned to it in the constructor.
     */
    private View view2131296476;
    private View view2131296927;
    private View view2131296744;
    private View view2131296771;
    private View view2131296799;
    private View view2131296821;
    private View view2131296793;
    private View view2131296789;

    @UiThread
    public PersonActivity_ViewBinding(PersonActivity target) {
        // Binding against the decor view searches the whole window. Any required id not found
        // there makes findRequiredView throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonActivity_ViewBinding(final PersonActivity target, View source) {
        this.target = target;

        View view;
        // The description string is used only in the error message when the view is missing.
        view = Utils.findRequiredView(source, R.id.ivHeadIcon, "field 'ivHeadIcon' and method 'pickPhoto'");
        // castView checks that the found view is a RoundedImageView before assigning it to the
        // field.
        target.ivHeadIcon = Utils.castView(view, R.id.ivHeadIcon, "field 'ivHeadIcon'", RoundedImageView.class);
        view2131296476 = view;
        // The debouncing listener keeps rapid repeated taps from calling pickPhoto several times
        // at once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pickPhoto();
            }
        });
        // etName has no handler here, so it is only looked up and cast.
        target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tvSex, "field 'tvSex' and method 'onViewClicked'");
        target.tvSex = Utils.castView(view, R.id.tvSex, "field 'tvSex'", TextView.class);
        view2131296799 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // onViewClicked receives the tapped view, which it uses both to choose the case by
                // id and to cache its pop in the view's tag.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvPhone, "field 'tvPhone' and method 'updatePhone'");
        target.tvPhone = Utils.castView(view, R.id.tvPhone, "field 'tvPhone'", TextView.class);
        view2131296789 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both tvPhone and vPhone call updatePhone, so either one opens the phone screen.
                target.updatePhone();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvProvince, "field 'tvProvince' and method 'onViewClicked'");
        target.tvProvince = Utils.castView(view, R.id.tvProvince, "field 'tvProvince'", TextView.class);
        view2131296793 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvCity, "field 'tvCity' and method 'onViewClicked'");
        target.tvCity = Utils.castView(view, R.id.tvCity, "field 'tvCity'", TextView.class);
        view2131296744 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvYear, "field 'tvYear' and method 'onViewClicked'");
        target.tvYear = Utils.castView(view, R.id.tvYear, "field 'tvYear'", TextView.class);
        view2131296821 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvMonth, "field 'tvMonth' and method 'onViewClicked'");
        target.tvMonth = Utils.castView(view, R.id.tvMonth, "field 'tvMonth'", TextView.class);
        view2131296771 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // qqSwitch gets no listener here; init attaches its change listener.
        target.qqSwitch = Utils.findRequiredViewAsType(source, R.id.qqSwitch, "field 'qqSwitch'", Switch.class);
        target.vPhoneArrow = Utils.findRequiredView(source, R.id.vPhoneArrow, "field 'vPhoneArrow'");
        view = Utils.findRequiredView(source, R.id.vPhone, "field 'vPhone' and method 'updatePhone'");
        // vPhone is declared as a plain View, so no cast is needed.
        target.vPhone = view;
        view2131296927 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.updatePhone();
            }
        });
    }

    /**
     * Clears target first, so any later call throws instead of clearing twice.
     */
    @Override
    @CallSuper
    public void unbind() {
        PersonActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After these fields are nulled, any use of them in the activity throws a
        // NullPointerException.
        target.ivHeadIcon = null;
        target.etName = null;
        target.tvSex = null;
        target.tvPhone = null;
        target.tvProvince = null;
        target.tvCity = null;
        target.tvYear = null;
        target.tvMonth = null;
        target.qqSwitch = null;
        target.vPhoneArrow = null;
        target.vPhone = null;

        // Removing the listeners stops the views from calling back into the activity once it is
        // unbound.
        view2131296476.setOnClickListener(null);
        view2131296476 = null;
        view2131296799.setOnClickListener(null);
        view2131296799 = null;
        view2131296789.setOnClickListener(null);
        view2131296789 = null;
        view2131296793.setOnClickListener(null);
        view2131296793 = null;
        view2131296744.setOnClickListener(null);
        view2131296744 = null;
        view2131296821.setOnClickListener(null);
        view2131296821 = null;
        view2131296771.setOnClickListener(null);
        view2131296771 = null;
        view2131296927.setOnClickListener(null);
        view2131296927 = null;
    }
}
