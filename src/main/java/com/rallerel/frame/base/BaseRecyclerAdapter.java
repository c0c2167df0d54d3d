/*
 * RecyclerView adapter base that keeps its items in an AdapterManager and always appends one extra
 * row for a load-more footer. getItemViewType picks the type by position: the row right after the
 * data gets the shared footView in a FootViewHolder, and every other row is TYPE_NORMAL, created
 * by the subclass's getViewHolder and bound through bindViewHolder. The list operations pass
 * straight to the manager. The ICommon helpers and page size use the activity captured at
 * construction.
 */
package com.rallerel.frame.base;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallerel.frame.R;
import com.rallerel.frame.app.BaseApplication;
import com.rallerel.frame.inter.IAdapter;
import com.rallerel.frame.inter.ICommon;
import com.rallerel.frame.utils.AdapterManager;
import com.rallerel.frame.utils.AppManager;
import com.rallerel.frame.utils.PreferenceUtils;
import com.rallerel.frame.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.DbManager;

/**
 * 适配器提供公共方法实现
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter implements ICommon,IAdapter<T> {
    /**
     * 正常显示View类型
     */
    public final static int TYPE_NORMAL = 2;
    /**
     * 第一个View 多做新添加的View 类型
     */
    public final static int TYPE_HEADER = 0;
    /**
     * 最后一个View 是否有更多的类型
     */
    public final static int TYPE_FOOTER_LOADMORE = 3;
    /**
     * getItemViewType here returns only TYPE_NORMAL or TYPE_FOOTER_LOADMORE, so the header and
     * footer bind branches run only when a subclass overrides it.
     */
    public final static int TYPE_FOOTER = 1;
    protected Activity activity;
    private AdapterManager<T> adapterManager;
    /**
     * Inflated once and then handed to every FootViewHolder, so all footer holders wrap the same
     * View instance.
     */
    public View footView;

    public BaseRecyclerAdapter() {
        // Taken from AppManager's current activity, so build the adapter while its host activity
        // is current; inflation, the database and preferences all go through it.
        activity = AppManager.newInstant().currentActivity();
        adapterManager = new AdapterManager<T>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated on the first call of any view type, using the first parent it sees as the
        // layout-params parent.
        if (footView == null)
            footView = getHolderView(parent, R.layout.view_recycler_footer);
        // Footer rows get the shared footer view; any other type is left to the subclass.
        return viewType == TYPE_FOOTER_LOADMORE ? new FootViewHolder(footView) :  getViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        // One extra row after the data holds the load-more footer.
        return adapterManager.getCount() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // TYPE_FOOTER_LOADMORE matches no branch, so the footer row is never bound and keeps
        // whatever its layout shows.
        if (getItemViewType(position) == TYPE_NORMAL) {
            // The adapter position is shifted by getHeaderViewCount (0 by default) before the item
            // is fetched. A subclass adding headers must override that count along with
            // getItemViewType.
            bindViewHolder(holder, getItem(position - getHeaderViewCount()), position);
        } else if (getItemViewType(position) == TYPE_HEADER) {
            bindHeaderView(holder, position);
        } else if (getItemViewType(position) == TYPE_FOOTER) {
            bindFooterView(holder, position);
        }
    }

    public abstract void bindViewHolder(RecyclerView.ViewHolder holder, T bean, int pos);

    public void bindHeaderView(RecyclerView.ViewHolder holder, int position) {

    }

    public void bindFooterView(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * 设置holder的不同类型
     *
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        // The row after the last data item is the load-more footer, so with 5 items, position 5
        // gets a FootViewHolder.
        if (position == getCount()) {
            return TYPE_FOOTER_LOADMORE;
        }
        return TYPE_NORMAL;
    }

    /**
     * 获得自定义的holder
     *
     * @param parent
     * @param viewType
     * @return
     */
    public abstract RecyclerView.ViewHolder getViewHolder(ViewGroup parent, final int viewType);

    /**
     * Inflates against parent with attachToRoot false, so the layout gets the parent's layout
     * params but the RecyclerView attaches it itself.
     */
    public View getHolderView(ViewGroup parent, int layout) {
        return LayoutInflater.from(activity).inflate(layout, parent, false);
    }

    /**
     * 获得加头部视图的数量
     *
     * @return
     */
    protected int getHeaderViewCount() {
        // No headers by default, so adapter positions equal data indexes.
        return 0;
    }

    /**
     * 创建的新的holder，必须继承于 recyclerview.RecyclerView.ViewHolder
     */
    public static class FootViewHolder extends RecyclerView.ViewHolder {

        public FootViewHolder(View rootView) {
            super(rootView);
        }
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
    public int getCount() {
        return adapterManager.getCount();
    }

    @Override
    public long getItemId(int position) {
        // Always 0; nothing here derives an id from the item.
        return 0;
    }

    @Override
    public DbManager getDbManager() {
        // Assumes the application is a BaseApplication; any other type makes this cast throw.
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
        // Trims before testing, so null, "" and "   " all count as empty.
        return str == null || TextUtils.isEmpty(str.trim());
    }

    @Override
    public boolean isEmpty(List list) {
        return list == null || list.size() == 0;
    }

    @Override
    public boolean isEmpty(TextView textView){
        // The TextView itself must not be null; only its trimmed text is checked.
        return TextUtils.isEmpty(textView.getText().toString().trim());
    }

    public int getPageSize(){
        // Page size comes from the "listPageSize" preference, or 10 when it is unset.
        return PreferenceUtils.getInt(activity, "listPageSize", 10);
    }
}
