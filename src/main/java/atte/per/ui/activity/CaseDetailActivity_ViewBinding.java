/*
 * Connects CaseDetailActivity's view fields and its onViewClicked handler to views found by id,
 * and undoes that connection in unbind. The constructor stores each required view in the activity.
 * The three clickable rows are also kept here so that unbind can remove their listeners. unbind
 * may run only once after construction, and a second call throws.
 */
package atte.per.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import atte.per.personalattendance.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CaseDetailActivity_ViewBinding implements Unbinder {
    private CaseDetailActivity target;

    /**
     * Held only so that unbind can detach the click listeners from these rows.
     */
    private View view2131296915;
    private View view2131296969;
    private View view2131296913;

    @UiThread
    public CaseDetailActivity_ViewBinding(CaseDetailActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CaseDetailActivity_ViewBinding(final CaseDetailActivity target, View source) {
        this.target = target;

        View view;
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvSymptom = Utils.findRequiredViewAsType(source, R.id.tvSymptom, "field 'tvSymptom'", TextView.class);
        target.tvMiaoshu = Utils.findRequiredViewAsType(source, R.id.tvMiaoshu, "field 'tvMiaoshu'", TextView.class);
        // Each row gets a DebouncingOnClickListener that forwards the clicked view to
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.vName, "method 'onViewClicked'");
        view2131296915 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.vZhenzhuang, "method 'onViewClicked'");
        view2131296969 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.vMiaoshu, "method 'onViewClicked'");
        view2131296913 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is cleared before the fields, so a repeated call fails with IllegalStateException
        // instead of touching the already-cleared fields.
        CaseDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recycler = null;
        target.scrollView = null;
        target.tvName = null;
        target.tvSymptom = null;
        target.tvMiaoshu = null;

        view2131296915.setOnClickListener(null);
        view2131296915 = null;
        view2131296969.setOnClickListener(null);
        view2131296969 = null;
        view2131296913.setOnClickListener(null);
        view2131296913 = null;
    }
}
