/*
 * Checks whether a permission is granted and whether a location provider is switched on.
 */
package com.galrovel.android.sdk.zplayad.media;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

public final class PermissionUtils {
    private PermissionUtils() {
    }

    public static boolean hasPermission(Context context, String permission) {
        // checkCallingOrSelfPermission grants if either the IPC caller or this app holds the
        // permission.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Whether the location provider ("gps", "network") is switched on. */
    public static boolean isProviderEnabled(Context context, String provider) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            return manager != null && manager.isProviderEnabled(provider);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
