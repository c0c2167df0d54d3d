/*
 * Builds an SQL statement that adds a TEXT column to a table, logging the statement before
 * returning it.
 */
package com.rallerel.frame.utils;

public class SqlUtils {

    /**
     * 向数据库添加新的字段
     */
    public static String getAddColumnSql(String tableName, String columnName) {
        return getSql("ALTER TABLE " + tableName + " ADD COLUMN " + columnName + " TEXT");
    }

    private static String getSql(String sql) {
        LogUtils.e(sql);
        return sql;
    }

}
