package com.fenbevia.bestreading.Common.Permissions;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

/**
 * 权限检测器: tells whether any of the runtime permissions a screen needs is still missing.
 */
public class PermissionsChecker {
    private final Context mContext;

    public PermissionsChecker(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * true when at least one of the permissions is not granted.
     */
    public boolean lacksPermissions(String... permissions) {
        if (permissions == null) {
            return false;
        }
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                return true;
            }
        }
        return false;
    }

    private boolean lacksPermission(String permission) {
        if (!isRequestable(permission)) {
            return false;
        }
        return ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * From Android 13 on the shared-storage permissions are never granted any more (the system
     * refuses the request without asking), and the app's own storage needs none. Treating them
     * as missing there would send the user to the permission screen on every resume.
     */
    static boolean isRequestable(String permission) {
        if (Build.VERSION.SDK_INT >= 33
                && (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)
                || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission))) {
            return false;
        }
        return true;
    }
}
