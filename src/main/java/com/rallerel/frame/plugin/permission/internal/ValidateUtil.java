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
        // An empty array (an interrupted or cancelled request) counts as not granted.
        boolean verified = grantResults.length > 0;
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
