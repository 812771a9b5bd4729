package com.cyrotec.app.business.common.util;

import android.content.Context;

import java.io.File;

/**
 * Local resources of the in-app web pages: init prepares the folder they are kept in
 * (files/web_resource) once per process.
 */
public class WebViewResourceHelper {
    private static File resourceDir;

    public static synchronized void init(Context context) {
        if (resourceDir != null || context == null) {
            return;
        }
        File dir = new File(context.getApplicationContext().getFilesDir(), "web_resource");
        if (dir.isDirectory() || dir.mkdirs()) {
            resourceDir = dir;
        }
    }
}
