/*
 * Callback that receives the chosen date as a yyyy-MM-dd string.
 */
package atte.per.utils;

/**
 * 附加日期选择器的监听器
 */
public interface DatePickerListener {
    void picker(String date);
}
