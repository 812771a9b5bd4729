package com.cyrotec.app.hotfix;

import android.util.Log;

import com.cyrotec.app.application.BaseYMTApp;

import java.io.File;

/**
 * Hot fixes (Robust): a downloaded patch lies in the app's "robust" folder and is applied at
 * start. This build carries no patch loader, so a patch found there is reported and left.
 */
public class YmtPatchManager {
    private static final String TAG = "YmtPatchManager";

    public static void init() {
        File dir = new File(BaseYMTApp.getContext().getFilesDir(), "robust");
        File[] patches = dir.listFiles();
        if (patches != null && patches.length > 0) {
            Log.w(TAG, patches.length + " patch(es) in " + dir + " not applied: no patch loader in this build");
        }
    }
}
