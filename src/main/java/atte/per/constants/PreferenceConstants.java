/*
 * Collects string key names as shared constants so callers use one spelling; all nine values
 * differ, so no two keys collide.
 */
package atte.per.constants;

public class PreferenceConstants {
    public final static String FEED_BACK = "feedback";
    public final static String DEBUG = "debug";

    public final static String DBVERSION = "dbVersion";
    public final static String DBNAME = "dbName";//数据库名字

    public final static String USER = "user";
    

    public final static String REGISTRATION_ID = "registration_id";

    public final static String MENU_POSITION = "menu_position";//记录菜单顺序

    /**
     * 最后一次奔溃
     */
    public static final String LAST_CRASH_TIME = "last_crash_time";


    //是否是第一次通过文件导入
    public static final String ISFRSTFORFILE = "isFrstForFile";

}
