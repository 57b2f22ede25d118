package android.support.v4.c;

import android.content.Context;
import android.os.Process;

/**
 * Stands in for the support library's ContextCompat (android.support.v4.content.ContextCompat,
 * shortened b): checks a permission, giving PackageManager.PERMISSION_GRANTED or
 * PERMISSION_DENIED.
 */
public final class b_2 {
    // checkSelfPermission
    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
