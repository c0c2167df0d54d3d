/*
 * Carries a connection state, plus WiFi name and speed strings.
 */
package com.rallerel.frame.entity;

/**
 * 数据网络链接变化
 */
public class NetworkEntity {
    public enum State{WIFI,MOBILE,NONE}//wifi网络，手机网络，无
    public State state;
    public String wifiName;//wifi信号名称
    public String wifiLinkSpeed;//wifi连接速度
}
