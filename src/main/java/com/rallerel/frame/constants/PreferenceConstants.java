/*
 * Key strings for user, network, crash, location and push-registration values stored in
 * SharedPreferences. A value is only found again if the reader uses the same constant as the
 * writer.
 */
package com.rallerel.frame.constants;

/**
 * description: sharedPreference存储key
 **/

public class PreferenceConstants {
    public static final String TOKEN = "token";
    /**
     * The user id is stored under the short key "id", not "user_id".
     */
    public static final String USER_ID = "id";
    public static final String USER_STATUS = "status";
    public static final String PHONE = "phone";
    // 最后一次网络状态
    public static final String LAST_NETWORK_STATE = "last_network_state";
    // 程序崩溃时间
    public static final String LAST_CRASH_TIME = "last_crash_time";

    // 经度
    public static final String LONGITUDE = "longitude";
    // 纬度
    public static final String LATITUDE = "latitude";
    // 当前城市名称
    public static final String LOC_CITY_NAME = "locCityName";
    // 当前城市名称Google
    public static final String LOC_CITY_NAME_GOOGLE = "locCityNameGoogle";
    // 常用城市id
    public static final String COMMON_CITY_ID = "common_city_id";
    // 注册编码
    public static final String REGISTRATIONID = "registrationid";
}
