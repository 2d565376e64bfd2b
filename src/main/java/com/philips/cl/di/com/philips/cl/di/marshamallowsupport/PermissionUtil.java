/*
 * Helpers that read the grant results array from a permission result callback.
 */
package com.philips.cl.di.com.philips.cl.di.marshamallowsupport;

import android.content.pm.PackageManager;

public abstract class PermissionUtil {
    public static final int REQUEST_STORAGE = 1;

    public static boolean verifyPermissions(int[] grantResults) {
        // An empty array counts as not granted; otherwise every entry must be granted, so
        // {GRANTED, DENIED} gives false.
        if (grantResults.length < 1) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean verifyRequiredPermissions(final int[] grantResults) {
        // Only a single granted result passes; two granted entries still give false.
        if (grantResults.length == 1 && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            return true;
        }
        return false;
    }
}
