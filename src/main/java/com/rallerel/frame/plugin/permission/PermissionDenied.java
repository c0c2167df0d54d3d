/*
 * Method-only annotation retained at run time, so reflection can find tagged methods.
 */
package com.rallerel.frame.plugin.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Permission缺省
 *
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface PermissionDenied {

    // Request code, constrained by @PermissionReqcode.
    @PermissionReqcode int value();
}
