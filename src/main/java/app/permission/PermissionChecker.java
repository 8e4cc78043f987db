package app.permission;

import android.content.Context;
import android.os.Process;

public final class PermissionChecker {
    private PermissionChecker() {}

    /** 0 (PERMISSION_GRANTED) when this process holds the permission, -1 otherwise. */
    public static int checkPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
