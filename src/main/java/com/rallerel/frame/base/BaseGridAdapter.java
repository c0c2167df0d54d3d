/*
 * Base adapter for grid views that keeps its items in an AdapterManager and passes every IAdapter
 * list operation straight to it. Each cell is built in getView: the subclass names the layout with
 * getLayoutId, a ViewHolder is obtained for the recycled view, and fillView binds the item at that
 * position. The ICommon helpers (toasts, EventBus posting, the application's DbManager, inflating,
 * empty checks) all use the activity captured when the adapter was constructed.
 */
package com.rallerel.frame.base;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rallerel.frame.app.BaseApplication;
import com.rallerel.frame.entity.ViewHolder;
import com.rallerel.frame.inter.IAdapter;
import com.rallerel.frame.inter.ICommon;
import com.rallerel.frame.utils.AdapterManager;
import com.rallerel.frame.utils.AppManager;
import com.rallerel.frame.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.DbManager;

public abstract class BaseGridAdapter<T> extends BaseAdapter implements ICommon,IAdapter<T> {

    protected Activity activity;
    private AdapterManager<T> adapterManager;

    public BaseGridAdapter() {
        // The activity is whatever AppManager reports as current at construction time, so build
        // the adapter while its host activity is current, because inflate and getDbManager depend
        // on it.
        activity = AppManager.newInstant().currentActivity();
        adapterManager = new AdapterManager<T>();
    }

    @Override
    public List<T> getDatas() {
        return adapterManager.getDatas();
    }

    @Override
    public void addDatas(List<T> datas) {
        adapterManager.addDatas(datas);
    }

    @Override
    public void addData(T data) {
        adapterManager.addData(data);
    }

    @Override
    public void addData(int index, T data) {
        adapterManager.addData(index, data);
    }

    @Override
    public int getDataIndex(T data) {
        return adapterManager.getDataIndex(data);
    }

    @Override
    public boolean deleteData(T data) {
        return adapterManager.deleteData(data);
    }

    @Override
    public void clearDatas() {
        adapterManager.clearDatas();
    }

    @Override
    public T getItem(int position) {
        return adapterManager.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns 0 for every position; no id is derived from the item.
        return 0;
    }


    @Override
    public int getCount() {
        return adapterManager.getCount();
    }

    public abstract int getLayoutId();

    public abstract void fillView(ViewHolder holder, T bean, int position);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The recycled convertView and the layout id go to ViewHolder.get, and the view returned
        // is the holder's own convertView, so fillView must set every field it uses on each call.
        ViewHolder holder = ViewHolder.get(convertView, parent, getLayoutId());
        fillView(holder, getItem(position), position);
        return holder.getConvertView();
    }

    @Override
    public DbManager getDbManager() {
        // Assumes the application object is a BaseApplication; any other application class makes
        // this cast throw ClassCastException.
        return ((BaseApplication) activity.getApplication()).getDbManager();
    }

    @Override
    public void showHttpError() {
        ToastUtils.showHttpError();
    }

    @Override
    public void showToast(String str) {
        ToastUtils.show(str);
    }

    @Override
    public void busPost(Object object) {
        EventBus.getDefault().post(object);
    }

    @Override
    public View inflate(int resId) {
        return View.inflate(activity, resId, null);
    }

    @Override
    public boolean isEmpty(String str) {
        // Trims first, so a whitespace-only string such as "  " counts as empty, as does null.
        return str == null || TextUtils.isEmpty(str.trim());
    }

    @Override
    public boolean isEmpty(List list) {
        return list == null || list.size() == 0;
    }

    @Override
    public boolean isEmpty(TextView textView) {
        // Unlike the other overloads, this one does not null-check the TextView itself; only its
        // trimmed text is tested.
        return TextUtils.isEmpty(textView.getText().toString().trim());
    }
}
