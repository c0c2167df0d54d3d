/*
 * Adapter for list and grid views with rows held in an ArrayList. getView asks ViewHolder for a
 * row of getLayoutId and lets fillView fill it for the item. The add and clear methods do not
 * notify, so callers must call notifyDataSetChanged afterwards.
 */
package atte.per.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import atte.per.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for list and grid views: keeps its rows and fills each recycled row through fillView.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    /**
     * getDatas hands out this same list, so changes made through it change the rows directly.
     */
    private List<T> datas = new ArrayList<>();

    public List<T> getDatas() {
        return datas;
    }

    /**
     * A null list throws NullPointerException from addAll.
     */
    public void addDatas(List<T> list) {
        datas.addAll(list);
    }

    public void addData(T data) {
        datas.add(data);
    }

    public void clearDatas() {
        datas.clear();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when rows are inserted before them.
        return position;
    }

    public abstract int getLayoutId();

    public abstract void fillView(ViewHolder holder, T item, int position);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is passed so a recycled row can be used, so fillView should set every view
        // it uses.
        ViewHolder holder = ViewHolder.get(parent.getContext(), convertView, parent, getLayoutId());
        fillView(holder, getItem(position), position);
        return holder.getConvertView();
    }
}
