/*
 * Holds app-wide compile-time constants: string key names, fixed labels and integer type codes,
 * all public static final so any class reads them without an instance. The integer codes inside
 * each group are distinct (login code types 1 to 3, popup types 1 to 9), so a switch over one
 * group always picks a single branch.
 */
package atte.per.constants;

public class Constants {

    public static final String CACHE_FILE = "peratte";

    /**
     * Fixed photo count of 12 for a case; as a static final primitive it is inlined into every
     * class that reads it, so changing it needs those classes recompiled.
     */
    public static final int CASE_MAX_PHOTO = 12;

    public static final String MENU_KAOQIN = "menu_kaoqin";
    public static final String MENU_CASE = "menu_case";
    public static final String MENU_DAKA = "menu_daka";

    public static final String DAKA_STATUS = "daka_status";

    public static final String NAME_ATTENDANCE = "考勤";
    public static final String NAME_BOOK = "记账";
    public static final String NAME_WATER = "水电";
    public static final String NAME_LOGOUT = "注销";
    public static final String NAME_BIRTHDAY = "生日";

    public static final String SHARE_APP_URL = "http://a.app.qq.com/o/simple.jsp?pkgname=atte.per.personalattendance";

    public static final String SHARE_APP_IMAGE_URL = "http://www.helper.example/ddzs_logo.png";

    public static final String INIT_CASE = "init_case";
    public static final String INIT_ZHICHENG = "init_zhicheng";
    public static final String INIT_BLOODTIP = "init_bloodTip";

    public static final String ALBUM_ORGIN_CACHE = "album_orgin_cache";
    public static final String ALBUM_PWD = "album_pwd";

    public static final String INIT_IMAGES = "init_images";
    public static final String INIT_DAKA_COLOR = "init_daka_color";
    public static final String INIT_DAKA_DESC = "init_daka_desc";
    public static final String INIT_DAKA_IMAGE = "init_daka_image";

    public static final String MI_PUSH_REGID = "mi_push_regid";

    /**
     * The three int codes below take 1, 2 and 3; a new code type needs a value not already used.
     */
    public static final String CODE_TYPE = "code_type";
    public static final int CODE_TYPE_LOGIN = 1;
    public static final int CODE_TYPE_BIND_UPDATE_PHONE = 2;
    public static final int CODE_TYPE_BIND_CONSUME_PHONE = 3;

    /**
     * 失效的token
     */
    public static final int INVALID_LOGIN_CODE = 204;

    /**
     * 性别选择框
     */
    public static final int POP_TYPE_SEX = 1;
    /**
     * 省份选择框
     */
    public static final int POP_TYPE_PROVINCE = 2;
    /**
     * 城市选择框
     */
    public static final int POP_TYPE_CITY = 3;
    /**
     * 年份选择框
     */
    public static final int POP_TYPE_YEAR = 4;
    /**
     * 月份选择框
     */
    public static final int POP_TYPE_MONTH = 5;
    /**
     * 综合选择框
     */
    public static final int POP_TYPE_FULL = 6;

    /**
     * 菜单选择框
     */
    public static final int POP_TYPE_MENU = 7;

    /**
     * 病例选择框
     */
    public static final int POP_TYPE_CASE = 8;
    /**
     * Value 9 follows the case selector's 8, keeping all nine popup codes from 1 to 9 distinct.
     */
    public static final int POP_TYPE_CASE_HOME = 9;

}
