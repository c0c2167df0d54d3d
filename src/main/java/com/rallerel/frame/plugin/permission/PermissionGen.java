/*
 * Dispatches a permission request result by reflection. It asks ValidateUtil whether the grant
 * results pass, then walks the activity's class and its superclasses. On that walk it invokes each
 * method whose @PermissionGranted, or else @PermissionDenied, value equals the request code.
 */
package com.rallerel.frame.plugin.permission;

import android.app.Activity;

import com.rallerel.frame.plugin.permission.internal.ValidateUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 权限请求结果分发：调用Activity中以请求码标注的方法
 */
public class PermissionGen {

    /**
     * Calls the activity's methods marked @PermissionGranted with this request code when every
     * permission was granted, else those marked @PermissionDenied with it.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        boolean granted = ValidateUtil.verifyGrants(grantResults);
        // Walking up the superclasses also finds handlers declared in base activities, private
        // ones included, since getDeclaredMethods lists them and setAccessible opens them.
        for (Class<?> clazz = activity.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            for (Method method : clazz.getDeclaredMethods()) {
                PermissionGranted onGranted = method.getAnnotation(PermissionGranted.class);
                PermissionDenied onDenied = method.getAnnotation(PermissionDenied.class);
                if (granted ? onGranted != null && onGranted.value() == requestCode
                        : onDenied != null && onDenied.value() == requestCode) {
                    try {
                        method.setAccessible(true);
                        // Handlers are called with no arguments.
                        method.invoke(activity);
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        // Access errors and exceptions thrown inside a handler surface as an
                        // unchecked exception wrapping the cause.
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
