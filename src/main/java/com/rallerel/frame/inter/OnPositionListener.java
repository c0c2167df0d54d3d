/*
 * Callback that receives a chosen position as an int.
 */
package com.rallerel.frame.inter;

/**
 * 位置选择监听
 */
public interface OnPositionListener {
    void select(int position);
}
