package com.cyrotec.app.business.common.util;

import android.content.Context;
import android.content.pm.ProviderInfo;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Uris for the app's files when they are handed to other apps.
 */
public class UriUtil {

    /**
     * A content uri through the app's file provider ("&lt;package&gt;.fileprovider") when the app
     * declares one, else a file uri. mimeType is the type the file is shared as.
     */
    public static Uri getFileUri(Context context, String mimeType, File file) {
        String authority = context.getPackageName() + ".fileprovider";
        ProviderInfo provider = context.getPackageManager().resolveContentProvider(authority, 0);
        if (provider != null) {
            return FileProvider.getUriForFile(context, authority, file);
        }
        return Uri.fromFile(file);
    }
}
