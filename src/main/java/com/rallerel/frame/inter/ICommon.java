/*
 * Declares shared helpers an implementer supplies: emptiness checks for lists, strings and
 * TextView text, bus posting, toasts, layout inflation, an xUtils DbManager and HTTP error
 * display.
 */
package com.rallerel.frame.inter;

import android.view.View;
import android.widget.TextView;

import java.util.List;

import org.xutils.DbManager;

/**
 * ICommon接口
 */
public interface ICommon {
    /**
     * 列表是否为空
     */
    boolean isEmpty(List list);

    /**
     * 字符串是否为空
     */
    boolean isEmpty(String str);

    /**
     * TextView内容是否为空
     */
    boolean isEmpty(TextView tv);

    /**
     * 发送总线消息
     */
    void busPost(Object o);

    /**
     * 显示Toast
     */
    void showToast(String msg);

    /**
     * 根据布局id加载视图
     */
    View inflate(int id);

    DbManager getDbManager();

    void showHttpError();
}
