package com.rallerel.frame.inter;

import java.util.List;

/**
 * IAdapter接口
 */
public interface IAdapter<T> {
    /**
     * int count
     */
    int getCount();

    /**
     * T getItem(int position);
     */
    T getItem(int position);

    /**
     * void addData(T mData);
     */
    void addData(T mData);

    /**
     * boolean deleteData(T data);
     */
    boolean deleteData(T data);

    /**
     * void addDatas(List<T> list);
     */
    void addDatas(List<T> list);

    /**
     * void addData(int position, T mData);
     */
    void addData(int position, T mData);

    /**
     * void clearDatas();
     */
    void clearDatas();

    /**
     * List<T> getDatas();
     */
    List<T> getDatas();

    /**
     * int getDataIndex(T data);
     */
    int getDataIndex(T data);
}
