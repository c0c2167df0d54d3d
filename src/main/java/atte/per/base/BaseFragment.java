package atte.per.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import atte.per.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the fragments: keeps the host activity and the root view, and registers on the event
 * bus for the fragment's lifetime.
 */
public class BaseFragment extends Fragment {

    protected Activity activity;
    protected View rootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Read after super.onAttach, once getActivity() returns the host; kept until the fragment
        // is gone.
        activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered from onCreate to onDestroy rather than with the view, so events reach a
        // fragment whose view is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /** The bus refuses a subscriber without a handler; this one keeps every fragment valid. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
    }

    public View inflate(int layoutId) {
        // Uses the kept activity, so this works only after onAttach.
        return View.inflate(activity, layoutId, null);
    }

    protected void startActivity(Class<?> clazz) {
        startActivity(new Intent(activity, clazz));
    }

    public void showToast(String msg) {
        ToastUtils.show(msg);
    }
}
