/*
 * A bus message pairing toast text with a style and duration code.
 */
package com.rallerel.frame.entity;

/**
 * toast消息的rxbus
 */
public class ToastBusEntity{

    /**
     * 提示消息内容
     */
    public String msg;

    /**
     * 样式/时间 0：默认样式：短时间自定义样式提示 1：默认样式：长时间自定义样式提示
     */
    public int duration;

    /**
     * duration follows the codes above: 0 for short, 1 for long.
     */
    public ToastBusEntity(String msg,int duration){
        this.msg = msg;
        this.duration = duration;
    }

}
