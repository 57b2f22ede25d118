package android.support.v4.b;

import android.app.Activity;

/**
 * Stands in for the support library's ActivityCompat (android.support.v4.app.ActivityCompat,
 * shortened a): asks for runtime permissions; the answer reaches the activity's
 * onRequestPermissionsResult.
 */
public final class a_2 {
    // requestPermissions
    public static void a(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
