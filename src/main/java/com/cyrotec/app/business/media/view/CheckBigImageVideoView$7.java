package com.cyrotec.app.business.media.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.imageloadder.ImageLoadManager;
import com.cyrotec.app.router.YMTIntent;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;
import com.cyrotec.app.ui.toast.ToastUtil;
import com.cyrotec.app.util.FileUtil;

import java.io.File;

/**
 * Downloads one image on a pool thread. On completion it copies the image into the camera folder,
 * adds it to the media store and broadcasts a scan.
 */
public class CheckBigImageVideoView$7 extends AsyncTask<Void, Integer, File> {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CheckBigImageVideoView view;
    final Context context;
    final String path;
    final String imageDirectory;

    CheckBigImageVideoView$7(CheckBigImageVideoView view, Context context, String path, String imageDirectory) {
        this.view = view;
        this.context = context;
        this.path = path;
        this.imageDirectory = imageDirectory;
    }

    @Override
    public File doInBackground(Void... params) {
        ThreadMonitor.preRunAction("com/cyrotec/app/business/media/view/CheckBigImageVideoView$7", "AsyncTask");
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 1893, new Class[]{Void[].class}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        ThreadMonitor.preRunAction("com/cyrotec/app/business/media/view/CheckBigImageVideoView$7", "AsyncTask");
        // isSaving is set in onPreExecute, on the thread that queues the task.
        return ImageLoadManager.downloadImage(this.context, this.path);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.view.isSaving = true;
    }

    @Override
    public void onPostExecute(File file) {
        if (!PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 1894, new Class[]{File.class}, Void.TYPE).isSupported) {
            super.onPostExecute(file);
            if (file != null) {
                try {
                    // The name is the current time in milliseconds: imageDirectory, then the
                    // millis, then ".jpg".
                    String filePath = this.imageDirectory + System.currentTimeMillis() + ".jpg";
                    FileUtil.copyFile(file.getAbsolutePath(), filePath, true);
                    Uri uri = Uri.fromFile(new File(filePath));
                    // The copy is decoded to a bitmap and inserted into the media store, titled
                    // with the downloaded file's path. The scan broadcast then names the copied
                    // file.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.view.getContext().getContentResolver(), uri);
                    MediaStore.Images.Media.insertImage(this.view.getContext().getContentResolver(), bitmap, file.getAbsolutePath(), null);
                    Intent intent = new YMTIntent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    intent.setData(uri);
                    this.view.getContext().sendBroadcast(intent);
                    ToastUtil.show("已保存至相册");
                } catch (Exception e) {
                    LocalLog.log(e, "com/cyrotec/app/business/media/view/CheckBigImageVideoView$7");
                    this.view.isSaving = false;
                }
            }
            // Cleared on every path, including a null download, so the next save can start.
            this.view.isSaving = false;
        }
    }
}
