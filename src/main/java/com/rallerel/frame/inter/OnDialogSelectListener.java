package com.rallerel.frame.inter;

/**
 * 自定义对话框回调
 *
 */
public interface OnDialogSelectListener {
    /**
     * 确定
     */
    void onSure();

    /**
     * 取消
     */
    void onCancel();
}
