// Stand-in for RxPermissions 0.9.x (not served): asks for runtime permissions through a headless
// fragment and emits one Permission per name as an RxJava 2 Observable.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * A permission revoked by device policy is asked for here like any other; RxPermissions instead
 * emits it as denied without showing a request.
 */
public class RxPermissions {

    private static final String TAG = "RxPermissionsStandIn";

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /** Emits granted permissions at once, then asks for the others and emits their results. */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Permission>() {
            @Override
            public void subscribe(final ObservableEmitter<Permission> emitter) {
                List<String> missing = new ArrayList<>();
                for (String permission : permissions) {
                    if (Build.VERSION.SDK_INT < 23 || ContextCompat.checkSelfPermission(activity, permission)
                            == PackageManager.PERMISSION_GRANTED) {
                        emitter.onNext(new Permission(permission, true, false));
                    } else {
                        missing.add(permission);
                    }
                }
                if (missing.isEmpty()) {
                    emitter.onComplete();
                    return;
                }
                final String[] names = missing.toArray(new String[0]);
                getFragment().request(names, new RxPermissionsFragment.Callback() {
                    @Override
                    public void onResult(int[] grantResults) {
                        // An interrupted request gives no results; those permissions count as denied.
                        for (int i = 0; i < names.length; i++) {
                            boolean granted = i < grantResults.length
                                    && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                            emitter.onNext(new Permission(names[i], granted,
                                    !granted && activity.shouldShowRequestPermissionRationale(names[i])));
                        }
                        emitter.onComplete();
                    }
                });
            }
        });
    }

    private RxPermissionsFragment getFragment() {
        FragmentManager manager = activity.getFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            manager.executePendingTransactions();
        }
        return fragment;
    }
}
