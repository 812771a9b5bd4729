package com.cyrotec.app.permission.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.cyrotec.app.application.BaseYMTApp;

/**
 * Asks Android whether the app holds a permission.
 */
public class YMTPermissionHelper {
    private static final YMTPermissionHelper instance = new YMTPermissionHelper();

    private Context context;

    private YMTPermissionHelper() {
    }

    public static YMTPermissionHelper getInstance() {
        return instance;
    }

    /** Binds the helper to the application; until then it asks with BaseYMTApp's Context. */
    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public boolean hasPermission(String permission) {
        Context target = context != null ? context : BaseYMTApp.getContext();
        return ContextCompat.checkSelfPermission(target, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasPermissions(String... permissions) {
        for (String permission : permissions) {
            if (!hasPermission(permission)) {
                return false;
            }
        }
        return true;
    }
}
