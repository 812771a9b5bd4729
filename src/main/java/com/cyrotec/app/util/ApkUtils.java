package com.cyrotec.app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.File;

/**
 * Installed-package checks and the system installer.
 */
public class ApkUtils {
    private static final String APK_MIME = "application/vnd.android.package-archive";

    private ApkUtils() {
    }

    /** Whether the package is installed on this device. */
    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Hands the apk to the system installer. From Android 7 the file is shared through the app's
     * FileProvider, authority "<package>.fileprovider".
     */
    public static void installApk(Context context, String apkPath) {
        File apk = new File(apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(apk);
            }
            intent.setDataAndType(uri, APK_MIME);
            context.startActivity(intent);
        } catch (Exception e) {
            LocalLog.log(e, "com/cyrotec/app/util/ApkUtils");
        }
    }
}
