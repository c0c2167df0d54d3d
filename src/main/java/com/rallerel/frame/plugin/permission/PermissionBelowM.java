/*
 * Method-only annotation kept at run time, so it can be read by reflection.
 */
package com.rallerel.frame.plugin.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Sdk版本底M标示
 *
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface PermissionBelowM {

    // Request code, constrained by @PermissionReqcode.
    @PermissionReqcode int value();
}
