/*
 * A bus message carrying one long time value, set at construction.
 */
package com.rallerel.frame.entity;

/**
 * 通知程序进入后台与退出后台的广播内容
 */
public class RunInBackBusEntity {
    public RunInBackBusEntity(long time) {
        this.time = time;
    }

    /**
     * 进入后台的时间点
     */
    public long time;
}
