package com.google.android.gms.common;

import android.content.Context;

/**
 * Stands in for Google Play services' GooglePlayServicesUtil. There are no Play services here;
 * the device's answer is the field status (0 = SUCCESS, 1 = SERVICE_MISSING), which a test may
 * set to choose the fused location path.
 */
public final class GooglePlayServicesUtil {
    public static int status = 1;

    public static int isGooglePlayServicesAvailable(Context context) {
        return status;
    }
}
