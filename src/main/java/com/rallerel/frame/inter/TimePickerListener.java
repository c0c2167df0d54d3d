package com.rallerel.frame.inter;

/**
 * 时间选择监听
 */
public interface TimePickerListener {
    /**
     * picker
     */
    abstract void picker(String time);
}
