package com.rallerel.frame.utils;

/**
 * The framework's log calls, served by the app's LogUtils, so one debug switch covers both.
 */
public class LogUtils extends atte.per.utils.LogUtils {
}
