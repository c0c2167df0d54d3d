/*
 * A ping result that starts at 100 loss and an empty error.
 */
package com.rallerel.frame.entity;

public class PingEntity {

    public long delay;
    public int loss = 100;//丢包率，大/小于0，表示有无丢包
    public String error = "";//无法ping通，错误信息
}
