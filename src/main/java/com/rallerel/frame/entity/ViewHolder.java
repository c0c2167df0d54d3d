/*
 * Caches a list row's inflated view and its children. get inflates a new row only when the adapter
 * passes no recycled view, and it stores the holder as that view's tag, so a later call with the
 * recycled view gets the same holder back.
 */
package com.rallerel.frame.entity;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 列表项的View缓存：一行的布局只加载一次，其中的控件只查找一次
 */
public class ViewHolder {

    private final View convertView;
    private final SparseArray<View> views = new SparseArray<>();

    private ViewHolder(ViewGroup parent, int layoutId) {
        convertView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        // get reads the holder back from this tag, so recycled views passed to get must have come
        // from this class.
        convertView.setTag(this);
    }

    /** The holder of a recycled row, or a new one with the layout inflated when there is none. */
    public static ViewHolder get(View convertView, ViewGroup parent, int layoutId) {
        return convertView == null ? new ViewHolder(parent, layoutId) : (ViewHolder) convertView.getTag();
    }

    /**
     * Each child is found once and kept by id. An id missing from the layout is stored as null and
     * searched again on the next call.
     */
    public View getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    public View getConvertView() {
        return convertView;
    }
}
