/*
 * Formats a date with the given pattern, using a new formatter in the default locale on each call.
 */
package com.rallerel.frame.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtils {

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }
}
