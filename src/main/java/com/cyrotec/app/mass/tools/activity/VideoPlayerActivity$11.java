/*
 * Positive button of the delete-confirm dialog: it hands the file named in the dialog to the
 * activity's delete handling.
 */
package com.cyrotec.app.mass.tools.activity;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class VideoPlayerActivity$11 implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;

    final VideoPlayerActivity activity;

    final File file;

    VideoPlayerActivity$11(VideoPlayerActivity videoPlayerActivity, File file) {
        this.activity = videoPlayerActivity;
        this.file = file;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(which)}, this, quickRedirect, false, 5544, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // onDeleteConfirmed is private, so the static callOnDeleteConfirmed bridge is used. What
        // follows depends on videoFileType and pageFrom.
        VideoPlayerActivity.callOnDeleteConfirmed(this.activity, this.file);
    }
}
