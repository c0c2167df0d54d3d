/*
 * Fragment counterpart of BaseActivity. It keeps the host activity from onAttach, registers with
 * EventBus in onCreate and unregisters in onDestroy. All send and obtain message calls go through
 * a HandlerManager whose callbacks reach the overridable handleBackgroundMessage and
 * handleUiMessage. View helpers search rootView, which subclasses must assign, and toast,
 * keyboard, intent and emptiness helpers fill in the ICommon contract. Unlike BaseActivity, this
 * handleUiMessage handles no codes of its own and there is no finish event.
 */
package com.rallerel.frame.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.rallerel.frame.app.BaseApplication;
import com.rallerel.frame.inter.ICommon;
import com.rallerel.frame.inter.IHandler;
import com.rallerel.frame.plugin.permission.PermissionGen;
import com.rallerel.frame.utils.HandlerManager;
import com.rallerel.frame.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.DbManager;

public abstract class BaseFragment extends Fragment implements ICommon,IHandler {
    /**
     * Set in onAttach, so it is null before the fragment is attached.
     */
    protected Activity activity;
    /**
     * Never assigned in this class. Subclasses set it, and findViewById and removeRootParent
     * depend on it.
     */
    protected View rootView;
    private HandlerManager handlerManager;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity=getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus refuses to register a class that has no @Subscribe method. The empty
        // onEvent(String) below is this class's only one.
        EventBus.getDefault().register(this);
        initHandle();
    }

    private void initHandle() {
        handlerManager=new HandlerManager(){

            @Override
            public void handleBackgroundMessage(Message msg) {
                BaseFragment.this.handleBackgroundMessage(msg);
            }

            @Override
            public void handleUiMessage(Message msg) {
                BaseFragment.this.handleUiMessage(msg);
            }
        };
        // Starts the manager. onDestroy calls its matching onDestroy.
        handlerManager.oncreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        handlerManager.onDestroy();
    }

    /**移除根布局的父类**/
    protected void removeRootParent() {
        // A view can have only one parent, so clearing the old parent lets the same rootView be
        // attached again. removeAllViews also drops any siblings of rootView in that parent.
        if(rootView!=null&&rootView.getParent()!=null)
        ((ViewGroup)rootView.getParent()).removeAllViews();

    }
    @Override
    public void showToast(String msg) {
        ToastUtils.show(msg);
    }
    protected void hideSoftInput(Context context) {
        InputMethodManager imm=(InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view there is no window token to close against, so nothing happens.
        if (getActivity().getCurrentFocus()!=null)
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

    }
    protected void showSoftInput() {
        InputMethodManager imm=(InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput hides the keyboard if it is already showing, so repeated calls alternate
        // between showing and hiding it.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event){

    }

    @Override
    public void busPost(Object obj) {
        EventBus.getDefault().post(obj);
    }
    @Override
    public void showHttpError() {
        ToastUtils.showHttpError();
    }
    @Override
    public DbManager getDbManager() {
        // Needs an attached activity whose application is a BaseApplication. getActivity returns
        // null before attach and after detach.
        return ((BaseApplication)this.getActivity().getApplication()).getDbManager();
    }

    @Override
    public void sendUiMessage(Message message) {
        handlerManager.sendUiMessage(message);
    }
    @Override
    public void sendUiMessage(int what, Object object) {
        handlerManager.sendUiMessage(what,object);
    }

    @Override
    public void sendUiMessage(int what) {
        handlerManager.sendUiMessage(what);
    }

    @Override
    public void sendUiMessage(int what, long delay) {
        handlerManager.sendUiMessage(what,delay);
    }

    @Override
    public void sendUiMessage(int what, Object object, long delay) {
        handlerManager.sendUiMessage(what,object,delay);
    }
    @Override
    public void sendUiMessage(Message message,long delay) {
        handlerManager.sendUiMessage(message,delay);
    }
    @Override
    public void sendBackgroundMessage(int what, Object object, long delay) {
        handlerManager.sendBackgroundMessage(what,object,delay);
    }
    @Override
    public void sendBackgroundMessage(Message message,long delay) {
        handlerManager.sendBackgroundMessage(message,delay);
    }
    @Override
    public Message obtainUiMessage() {
        return handlerManager.obtainUiMessage();
    }
    @Override
    public void sendBackgroundMessage(Message message) {
        handlerManager.sendBackgroundMessage(message);
    }
    @Override
    public void sendBackgroundMessage(int what, Object object) {
        handlerManager.sendBackgroundMessage(what,object);
    }
    @Override
    public void sendBackgroundMessage(int what) {
        handlerManager.sendBackgroundMessage(what);
    }

    @Override
    public void sendBackgroundMessage(int what, long delay) {
        handlerManager.sendBackgroundMessage(what,delay);
    }
    @Override
    public Message obtainBackgroundMessage() {
        return handlerManager.obtainBackgroundMessage();
    }


    public void handleBackgroundMessage(Message msg) {
    }

    public void handleUiMessage(Message msg) {
    }

    protected View findViewById(int id) {
        // Searches only rootView, so it throws NullPointerException until rootView is set.
        return rootView.findViewById(id);
    }

    public View inflate(int layoutId) {
        // Uses the activity stored in onAttach as the inflation context, with no parent view.
        return View.inflate(activity,layoutId,null);
    }
    protected void startActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(activity, clazz);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    protected void startActivity(Class<?> clazz) {
        Intent intent = new Intent(activity, clazz);
        startActivity(intent);
    }

    @Override
    public boolean isEmpty(String value) {
        return value==null|| TextUtils.isEmpty(value.trim());
    }

    @Override
    public boolean isEmpty(List list) {
        return list==null||list.size()==0;
    }

    @Override
    public boolean isEmpty(TextView textView) {
       return TextUtils.isEmpty(textView.getText().toString().trim());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionGen.onRequestPermissionsResult(this,requestCode,permissions,grantResults);
    }


}
