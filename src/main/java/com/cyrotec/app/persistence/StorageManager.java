package com.cyrotec.app.persistence;

import android.content.Intent;
import android.provider.MediaStore;

import com.cyrotec.app.BaseAppConstants;
import com.cyrotec.app.application.BaseYMTApp;

import java.io.File;

/**
 * The app's own folder tree, rooted at BaseAppConstants.appDataPath (on shared storage when the
 * storage permission is granted, else inside the app's files).
 */
public class StorageManager {
    private static final StorageManager instance = new StorageManager();

    private StorageManager() {
    }

    public static StorageManager getInstance() {
        return instance;
    }

    /** The root folder, created when missing. */
    public File getRootDir() {
        File root = new File(BaseAppConstants.appDataPath);
        if (!root.exists()) {
            root.mkdirs();
        }
        return root;
    }

    /** A folder under the root, created when missing; null when it cannot be created. */
    public File getDir(String subDir) {
        File dir = new File(getRootDir(), subDir);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }

    /** Whether some app on the device lets the user pick an image. */
    public static boolean hasGallery() {
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        return pick.resolveActivity(BaseYMTApp.getApp().getPackageManager()) != null;
    }
}
