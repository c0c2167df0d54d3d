/*
 * Feeds a list of image paths to an AdapterView, loading each one through Glide into the iv view
 * of item_image. A null or empty path shows defaultResId instead. The list may start null: the add
 * methods create it on demand, and getCount reports 0 until then. None of the mutators call
 * notifyDataSetChanged, so callers must do that after changing the data.
 */
package com.rallerel.frame.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.rallerel.frame.R;
import com.rallerel.frame.entity.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends BaseAdapter {

    private List<String> dataBeanList;
    private Context context;
    private RequestManager glide;
    private int defaultResId;

    public ImageAdapter(Context context, List<String> dataBeanList, int defaultResId) {
        this.context = context;
        this.dataBeanList = dataBeanList;
        this.defaultResId = defaultResId;
        // One RequestManager, bound to the context given here, is kept for all rows.
        glide = Glide.with(context);
    }

    /**
     * 移除
     *
     * @param position
     */
    public void remove(int position) {
        // A bad position throws IndexOutOfBoundsException, and a list that was never created
        // throws NullPointerException.
        dataBeanList.remove(position);
    }

    @Override
    public int getCount() {
        return dataBeanList != null ? dataBeanList.size() : 0;
    }

    @Override
    public String getItem(int position) {
        return dataBeanList.get(position);
    }

    /**
     * 批量添加数据
     *
     * @param data
     */
    public void addDatas(List<String> data) {
        // Null or empty input is ignored, and a null list stays null.
        if (data != null && !data.isEmpty()) {
            if (dataBeanList == null) {
                dataBeanList = new ArrayList<>();
            }
            dataBeanList.addAll(data);
        }
    }

    /**
     * 获取存放图片地址列表，过滤掉空项
     *
     * @return
     */
    public List<String> getRealData() {
        List<String> tempList = new ArrayList<>();
        // Requires a non-null list. Blank entries are dropped: [a, "", null, b] gives [a, b].
        for (String bean : dataBeanList) {
            if (!TextUtils.isEmpty(bean)) {
                tempList.add(bean);
            }
        }
        return tempList;
    }

    public String[] getRealDataArray() {
        List<String> tempList = getRealData();
        // The array is sized from the filtered list, so blank entries never appear in it as nulls.
        String[] resultData = new String[tempList.size()];
        for (int i = 0; i < tempList.size(); i++) {
            resultData[i] = tempList.get(i);
        }
        return resultData;
    }

    /**
     * 添加数据
     *
     * @param url
     */
    public void addData(String url) {
        if (dataBeanList == null) {
            dataBeanList = new ArrayList<>();
        }
        dataBeanList.add(url);
    }

    /**
     * 添加数据到头部
     *
     * @param data
     */
    public void addDataHead(String data) {
        if (dataBeanList == null) {
            dataBeanList = new ArrayList<>();
        }
        // Inserting at index 0 shifts every existing item up one place, so positions that callers
        // hold move by one.
        dataBeanList.add(0, data);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(convertView, parent, R.layout.item_image);
        ImageView iv = (ImageView) holder.getView(R.id.iv);
        String path = dataBeanList.get(position);
        if (TextUtils.isEmpty(path)) {
            glide.load(defaultResId).into(iv);
        } else {
            glide.load(path).into(iv);
        }
        return holder.getConvertView();
    }

    public void clearData() {
        if (dataBeanList != null) {
            dataBeanList.clear();
        }
    }
}
