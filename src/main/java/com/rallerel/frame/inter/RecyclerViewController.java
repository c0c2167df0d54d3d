/*
 * Contract for supplying a BaseRecyclerAdapter and an untyped List of data.
 */
package com.rallerel.frame.inter;

import com.rallerel.frame.base.BaseRecyclerAdapter;

import java.util.List;

public interface RecyclerViewController {
    BaseRecyclerAdapter createAdapter();

    List loadDatas();
}
