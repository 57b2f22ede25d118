package android.support.v4.content;

import android.content.Context;
import android.os.Process;

/**
 * Stands in for the support library's ContextCompat (android.support.v4.content.ContextCompat):
 * checks a permission, giving PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED.
 */
public final class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
