/*
 * Backs a grid of images given as path strings, where an empty path stands for a placeholder slot
 * drawn with the default resource instead of a loaded picture. Callers change the list through the
 * add, remove and clear methods, none of which notify the view. They read back only the non-empty
 * paths with getRealData or getRealDataArray. The list may start null: getCount treats that as
 * zero, and the add methods create the list on first use.
 */
package atte.per.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import atte.per.app.GlideApp;
import atte.per.app.MyApplication;
import atte.per.personalattendance.R;
import atte.per.utils.ViewHolder;

import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 这个类是用于网格图片显示，空路径显示默认图片
 */
public class ImageAdapter extends BaseAdapter {
    private Context                context;
    /**
     * Held by reference, so the caller's own list is edited in place by remove, add and clear.
     */
    private List<String> dataBeanList;
    private int                    defaultResId;
    /**
     * One request manager, bound to the constructor's context, is reused for every cell.
     */
    private RequestManager mGlide;

    public ImageAdapter(Context context, List<String> dataBeanList, int defaultResId) {
        this.context = context;
        this.dataBeanList = dataBeanList;
        this.defaultResId = defaultResId;
        this.mGlide=GlideApp.with(context);
    }


    public void remove(int i) {
        // Requires a non-null list and an index within it.
        dataBeanList.remove(i);
    }


    @Override
    public int getCount() {
        if (dataBeanList != null) return dataBeanList.size();
        else return 0;
    }

    @Override
    public String getItem(int i) {
        return dataBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public void addDatas(List<String> dataBeans) {
        // Null or empty input returns early and leaves a null list uncreated.
        if (dataBeans == null || dataBeans.isEmpty()) return;
        if (dataBeanList == null) dataBeanList = new ArrayList<>();
        dataBeanList.addAll(dataBeans);
    }

    /**
     * 获取真实数据，去除空路径
     */
    public List<String> getRealData() {
        // Keeps order while filtering, so ["a", "", "b"] gives ["a", "b"]; the list must not be
        // null here.
        List<String> temp = new ArrayList<>();
        for (String path : dataBeanList) {
            if (!TextUtils.isEmpty(path)) {
                temp.add(path);

            }
        }
        return temp;
    }

    /**
     * 获取真实数据的数组，去除空路径
     */
    public String[] getRealDataArray() {
        List<String> data = getRealData();
        String[] array = new String[data.size()];
        for (int i = 0; i < data.size(); i++) {
            array[i] = data.get(i);
        }
        return array;
    }

    public void addData(String path) {
        if (dataBeanList == null) dataBeanList = new ArrayList<>();
        dataBeanList.add(path);
    }

    public void addDataHead(String path) {
        if (dataBeanList == null) dataBeanList = new ArrayList<>();
        // Inserting at 0 shifts every existing item up by one index.
        dataBeanList.add(0, path);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Views are inflated with the application context, not the context passed to the
        // constructor.
        ViewHolder helper = ViewHolder.get(MyApplication.getContext(), view, viewGroup, R.layout.item_image);
        ImageView iv = helper.getView(R.id.iv);
        String path = dataBeanList.get(i);
        if (TextUtils.isEmpty(path)) {
            mGlide.load(defaultResId).into(iv);
        } else {
            mGlide.load(path).into(iv);
        }
        return helper.getConvertView();
    }


    /**
     * 清空数据
     */
    public void clearData() {
        // Keeps the same list object, so the caller's list is emptied too.
        if (dataBeanList != null) dataBeanList.clear();
    }


}
