/*
 * Finds the etName EditText by id and assigns it to CaseNameAddActivity, and clears that field
 * again in unbind. A second call to unbind throws IllegalStateException.
 */
package atte.per.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import atte.per.personalattendance.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CaseNameAddActivity_ViewBinding implements Unbinder {
    private CaseNameAddActivity target;

    @UiThread
    public CaseNameAddActivity_ViewBinding(CaseNameAddActivity target) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CaseNameAddActivity_ViewBinding(CaseNameAddActivity target, View source) {
        this.target = target;

        target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CaseNameAddActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.etName = null;
    }
}
