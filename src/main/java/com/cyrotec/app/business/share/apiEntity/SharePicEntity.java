/*
 * A picture prepared for sharing, held as a file or bitmap with a status; lists of these sort by
 * index.
 */
package com.cyrotec.app.business.share.apiEntity;

import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.File;

public class SharePicEntity implements Comparable<SharePicEntity> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public File file;
    public Bitmap bitmap;
    public int status;
    public int index;

    @Override
    public int compareTo(SharePicEntity another) {
        // Orders by ascending index; e.g. index 2 against 5 gives -3, so 2 sorts first.
        return this.index - another.index;
    }

}
