package com.rallerel.frame.plugin.permission;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 标示一个权限请求码（PermissionGranted、PermissionDenied的value）
 */
@Retention(RetentionPolicy.SOURCE)
public @interface PermissionReqcode {
}
