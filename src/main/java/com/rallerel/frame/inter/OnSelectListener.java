package com.rallerel.frame.inter;

/**
 * select
 *
 */
public interface OnSelectListener {
    /**
     * select
     */
    void select(String data);
}
