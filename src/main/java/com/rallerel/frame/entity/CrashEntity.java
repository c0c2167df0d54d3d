/*
 * An xUtils ORM row in crash_table, with an id key and a message column.
 */
package com.rallerel.frame.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "crash_table")
public class CrashEntity {
    @Column(isId = true, name = "id")
    public long id;

    @Column(name = "msg")
    public String msg;


    public CrashEntity() {
    }

    public CrashEntity(String msg) {
        this.msg = msg;
    }


}
