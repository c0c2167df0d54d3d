/*
 * Connects AlbumListActivity's annotated views to its layout. The constructor looks up etPwd and
 * vPwd and routes clicks on vCommit to onViewClicked through a debouncing listener; unbind later
 * clears those references. Both run on the UI thread. unbind works only once, and a second call
 * throws IllegalStateException.
 */
package atte.per.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import atte.per.personalattendance.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AlbumListActivity_ViewBinding implements Unbinder {
    private AlbumListActivity target;

    private View vCommit;

    @UiThread
    public AlbumListActivity_ViewBinding(AlbumListActivity target) {
        // The one-argument form binds against the window's decor view, so the activity's layout
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AlbumListActivity_ViewBinding(final AlbumListActivity target, View source) {
        this.target = target;

        View view;
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.etPwd, "field 'etPwd'", EditText.class);
        target.vPwd = Utils.findRequiredViewAsType(source, R.id.vPwd, "field 'vPwd'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.vCommit, "method 'onViewClicked'");
        // vCommit is kept so unbind can detach its listener.
        vCommit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AlbumListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a repeated unbind fails at the null check
        // above.
        this.target = null;

        target.etPwd = null;
        target.vPwd = null;

        vCommit.setOnClickListener(null);
        vCommit = null;

    }
}
