/*
 * Always calls Activity.requestPermissions; the library checks the API level first.
 */
package android.support.v4.app;

import android.app.Activity;

/**
 * Stands in for the support library's ActivityCompat (android.support.v4.app.ActivityCompat):
 * asks for runtime permissions; the answer reaches the activity's onRequestPermissionsResult.
 */
public final class ActivityCompat {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
