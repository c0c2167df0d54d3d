package com.rallerel.frame.plugin.permission.internal;

import android.content.pm.PackageManager;

/**
 * <p>Validate Permission grant results.<p/>
 *
 */
public class ValidateUtil {

    /**
     * Validate grant results
     *
     * @return true everyone is granted, false otherwise
     */
    public static boolean verifyGrants(int... grantResults) {
        // With no results, the loop never runs, so an empty array counts as granted.
        boolean verified = true;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                verified = false;
                // One denial decides the outcome, so the rest are skipped.
                break;
            }
        }
        return verified;
    }
}
