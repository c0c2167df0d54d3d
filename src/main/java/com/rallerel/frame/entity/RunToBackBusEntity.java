package com.rallerel.frame.entity;

/**
 * 只是通知程序进入后台，不做其他处理
 */
public class RunToBackBusEntity {
}
