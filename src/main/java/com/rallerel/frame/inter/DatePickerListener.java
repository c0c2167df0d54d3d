package com.rallerel.frame.inter;

/**
 * 日期选择监听
 */
public interface DatePickerListener {
    /**
     * picker
     */
    abstract void picker(String date);
}
