package com.rallerel.frame.constants;

/**
 * description: 配置常量
 **/

public class InitConstants {// 配置常量key值，方便引用
    // 是否显示http错误对话框
    public static final String ISSHOWHTTPERRORDIALOG = "isShowHttpErrorDialog";
    // 缓存目录名
    public static final String CACHEFILENAME = "cacheFileName";
    // 每页数据显示的数量
    public static final String LISTPAGESIZE = "listPageSize";
    // 列表空数据显示的提示文本
    public static final String LISTEMPTYMSG = "listEmptyMsg";
    // HTTP返回码key值
    public static final String HTTPCODEKEY = "httpCodeKey";
    // HTTP提示文本key值
    public static final String HTTPMSGKEY = "httpMsgKey";
    // HTTP返回码成功时的值
    public static final String HTTPSUCCODE = "httpSucCode";
    // 最大下载线程数
    public static final String MAXDOWNLOADTHREAD = "maxDownloadThread";
    // 连接超时时间
    public static final String CONNECTTIMEOUT = "connectTimeout";
    // 读数据超时时间
    public static final String READTIMEOUT = "readTimeout";
    // 写数据超时时间
    public static final String WRITETIMEOUT = "writeTimeout";
    // 请求方式
    public static final String HTTPMETHOD = "httpMethod";
    // 是否开启DEBUG模式
    public static final String DEBUG = "debug";
    // HTTP返回错误码时，显示的文本内容
    public static final String HTTPERRMSG = "httpErrMsg";
    // 是否是第一次安装
    public static final String IS_FIRST_INSTALL = "is_first_install";
    // 数据库名称
    public static final String DBNAME = "dbName";
    // 数据库版本号
    public static final String DBVERSION = "dbVersion";
    // 最新版本提示语
    public static final String NEWESTTIPMSG = "newestTipMsg";
}
