package com.cyrotec.app.business.media.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.business.media.apiEntity.SavedPicPath;

/**
 * Keeps SavedPicPath in step with the video recorder's broadcasts and redraws the owning
 * fragment's grid.
 */
public class PublishImageFragment$1 extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PublishImageFragment fragment;

    PublishImageFragment$1(PublishImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 1652, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both a new recording and a removed recording mark videoRecorded, so the fragment can
        // tell the video changed either way.
        if (intent != null && PublishImageFragment.ACTION_VIDEO_RECORDER_DONE.equals(intent.getAction())) {
            SavedPicPath.getInstance().setLocalVideoPreview(intent.getStringExtra("videoPreviewFilePath"), intent.getStringExtra("videoFilePath"));
            this.fragment.videoRecorded = true;
            this.fragment.refreshGv();
        } else if (intent != null && PublishImageFragment.ACTION_REMOVED_RECORDED.equals(intent.getAction())) {
            SavedPicPath.getInstance().delItemByPrePic(intent.getStringExtra("videoPreviewFilePath"));
            this.fragment.videoRecorded = true;
            this.fragment.refreshGv();
        }
    }
}
