/*
 * Local broadcast receiver that WeexUtilModule.uploadFile registers for the video-recorder
 * actions. On each broadcast it wraps the intent's "videoFilePath" extra in one
 * VideoPicPreviewEntity, stores that one-item list in SavedPicPath, makes sure the module's
 * FileUploadManager exists and passes the list to it for upload.
 */
package com.cyrotec.app.mass.weex.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.business.media.apiEntity.SavedPicPath;
import com.cyrotec.app.business.media.apiEntity.VideoPicPreviewEntity;

import java.util.ArrayList;

public class WeexUtilModule$2 extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;
    final WeexUtilModule module;

    WeexUtilModule$2(final WeexUtilModule module) {
        this.module = module;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, (Object) this, WeexUtilModule$2.changeQuickRedirect, false, 8944, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // The intent action is not checked, so each of the three filtered actions leads to an
        // upload of whatever path the extra holds. The same path fills both the preview URL and
        // the video URL.
        final VideoPicPreviewEntity videoPicPreviewEntity = new VideoPicPreviewEntity();
        videoPicPreviewEntity.setPre_url(intent.getStringExtra("videoFilePath"));
        videoPicPreviewEntity.setV_url(intent.getStringExtra("videoFilePath"));
        videoPicPreviewEntity.setFile_type(1);
        videoPicPreviewEntity.setUrl_type(0);
        final ArrayList<VideoPicPreviewEntity> list = new ArrayList<>();
        list.add(videoPicPreviewEntity);
        SavedPicPath.getInstance().setVideo_pic_url(list);
        // fileUploadManager is created lazily, so checkFileUploadManager must run before the next
        // line uses it.
        this.module.checkFileUploadManager();
        this.module.fileUploadManager.uploadVideos(list);
    }
}
