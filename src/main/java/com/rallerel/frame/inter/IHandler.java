package com.rallerel.frame.inter;

import android.os.Message;

/**
 * IHandler接口
 */
public interface IHandler {
    /**
     * UI线程-发送信息
     *
     * @param msg 消息
     */
    void sendUiMessage(Message msg);

    /**
     * UI线程-发送信息
     *
     * @param msg   消息
     * @param delay 延时时间
     */
    void sendUiMessage(Message msg, long delay);

    /**
     * UI线程-发送信息
     *
     * @param what 消息标示
     */
    void sendUiMessage(int what);

    /**
     * UI线程-发送信息
     *
     * @param what   消息标示
     * @param object 消息对象-可用于对象传值
     */
    void sendUiMessage(int what, Object object);

    /**
     * UI线程-发送信息
     *
     * @param what   消息标示
     * @param delay  延时时间
     */
    void sendUiMessage(int what, long delay);

    /**
     * UI线程-发送信息
     *
     * @param what   消息标示
     * @param object 消息对象-可用于对象传值
     * @param delay  延时时间
     */
    void sendUiMessage(int what, Object object, long delay);

    /**
     * UI线程-得到空消息Message
     */
    Message obtainUiMessage();

    /**
     * UI线程-处理信息
     *
     * @param msg 消息
     */
    void handleUiMessage(Message msg);

    /**
     * WORK线程-发送信息
     *
     * @param msg 消息
     */
    void sendBackgroundMessage(Message msg);

    /**
     * WORK线程-发送信息
     *
     * @param msg   消息
     * @param delay 延时时间
     */
    void sendBackgroundMessage(Message msg, long delay);

    /**
     * WORK线程-发送信息
     *
     * @param what 消息标示
     */
    void sendBackgroundMessage(int what);

    /**
     * WORK线程-发送信息
     *
     * @param what   消息标示
     * @param object 消息对象-可用于对象传值
     */
    void sendBackgroundMessage(int what, Object object);

    /**
     * WORK线程-发送信息
     *
      * @param what   消息标示
     * @param delay  延时时间
     */
    void sendBackgroundMessage(int what, long delay);

    /**
     * WORK线程-发送信息
     *
     * @param what   消息标示
     * @param object 消息对象-可用于对象传值
     * @param delay  延时时间
     */
    void sendBackgroundMessage(int what, Object object, long delay);

    /**
     * WORK线程-得到空消息Message
     */
    Message obtainBackgroundMessage();

    /**
     * WORK线程-处理信息
     *
     * @param msg 消息
     */
    void handleBackgroundMessage(Message msg);
}
