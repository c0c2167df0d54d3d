/*
 * Holds an adapter's items in one growing list, with lookup by position and a count. getDatas
 * returns that same list, so changes made through it appear here too.
 */
package com.rallerel.frame.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 适配器的数据
 */
public class AdapterManager<T> {

    private final List<T> datas = new ArrayList<>();

    public List<T> getDatas() {
        return datas;
    }

    public void addDatas(List<T> list) {
        datas.addAll(list);
    }

    public void addData(T data) {
        datas.add(data);
    }

    public void addData(int index, T data) {
        datas.add(index, data);
    }

    public int getDataIndex(T data) {
        // Matches by equals and gives -1 when the item is absent; deleteData likewise removes only
        // the first equal item.
        return datas.indexOf(data);
    }

    public boolean deleteData(T data) {
        return datas.remove(data);
    }

    public void clearDatas() {
        datas.clear();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public int getCount() {
        return datas.size();
    }
}
