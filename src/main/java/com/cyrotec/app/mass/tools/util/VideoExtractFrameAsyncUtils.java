/*
 * Grabs count evenly spaced frames from a video file between startTime and endTime, given in
 * milliseconds. Each frame is scaled to targetWidth, saved as a JPEG in saveDir, and its path and
 * time are posted to the handler. extractFrames does all the work on the calling thread. For each
 * frame in order it calls saveFrameAt, which uses scaleBitmap, and then sendFrame. stop may be
 * called from another thread: it sets a volatile flag that the loop checks before each frame, and
 * nothing resets it.
 */
package com.cyrotec.app.mass.tools.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.mass.tools.bean.VideoEditInfo;

/**
 * 实现了截取指定时间截取一帧
 * 1.可以直接保存到文件
 * 2.截取帧分辨率自设置
 */

public class VideoExtractFrameAsyncUtils {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Handler handler;
    private int targetWidth, targetHeight;
    private volatile boolean stopped;

    public VideoExtractFrameAsyncUtils(int targetWidth, int targetHeight, Handler handler) {
        this.handler = handler;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
    }

    public void extractFrames(String filePath, String saveDir,
                              long startTime, long endTime, int count) {
        if (PatchProxy.proxy(new Object[]{filePath, saveDir, new Long(startTime), new Long(endTime), new Integer(count)}, this, changeQuickRedirect, false, 5874, new Class[]{String.class, String.class, Long.TYPE, Long.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
        retriever.setDataSource(filePath);

        int endIndex = count - 1;
        // Spacing uses long division over count - 1 gaps, so both ends are included. For example,
        // startTime 0, endTime 10000 and count 6 give diff 2000 and times 0, 2000, 4000, 6000,
        // 8000, then 9200 for the last frame. With count 1, diff is 0 and the single frame is
        // taken at endTime; with count 0 or less, nothing is extracted.
        long diff = endIndex > 0 ? (endTime - startTime) / endIndex : 0;
        for (int i = 0; i < count; i++) {
            if (stopped) {
                Log.d("ExtractFrame", "-------ok-stop-stop-->>>>>>>>>");
                break;
            }
            long fetchTime = startTime + i * diff;
            if (i == endIndex) {
                if (diff > 1000) {//最后一帧时间, 如果超过1s，就倒退800ms
                    final long lastTime = endTime - 800;
                    String path = saveFrameAt(retriever, lastTime, saveDir);
                    sendFrame(path, lastTime);
                } else {
                    final long lastTime = endTime;
                    String path = saveFrameAt(retriever, lastTime, saveDir);
                    sendFrame(path, lastTime);
                }
            } else {
                String path = saveFrameAt(retriever, fetchTime, saveDir);
                sendFrame(path, fetchTime);
            }
        }
        } finally {
            // The retriever is released even if setDataSource or a frame grab throws.
            try { retriever.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
        }
    }

    /**
     * 发送已经获取到的帧图
     *
     * @param path 图片路径
     * @param time 图片时间
     */
    private void sendFrame(final String path, long time) {
        if (PatchProxy.proxy(new Object[]{path, new Long(time)}, this, changeQuickRedirect, false, 5875, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final VideoEditInfo info = new VideoEditInfo();
        info.path = path;
        info.time = time;
        // Each frame is sent as a message with what 0 whose obj is a VideoEditInfo. Its path is
        // null when no frame could be decoded, and its time is the requested time, not the decoded
        // frame's.
        final Message msg = handler.obtainMessage(0);
        msg.obj = info;
        handler.sendMessage(msg);
    }

    /**
     * 保存指定时间的帧
     *
     * @param retriever MediaMetadataRetriever
     * @param frameTime 视频时间
     * @return 图片路径
     */
    private String saveFrameAt(MediaMetadataRetriever retriever, long frameTime, String saveDir) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{retriever, new Long(frameTime), saveDir}, this, changeQuickRedirect, false, 5876, new Class[]{MediaMetadataRetriever.class, Long.TYPE, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // Times are in milliseconds but getFrameAtTime takes microseconds, hence the factor 1000;
        // OPTION_CLOSEST_SYNC returns the nearest sync frame, which may lie before or after
        // frameTime.
        Bitmap original = retriever.getFrameAtTime(frameTime * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        if (original != null) {
            Bitmap thumbnail = scaleBitmap(original);
            // Adding the current clock to frameTime keeps names distinct when the same time is
            // grabbed in separate calls.
            String path = PictureUtils.saveBitmap(thumbnail, saveDir, System.currentTimeMillis() + "_" + frameTime + ".jpeg");
            // The scaled copy is recycled once saved, since only its path is returned.
            if (thumbnail != null && !thumbnail.isRecycled()) {
                thumbnail.recycle();
            }
            return path;
        }
        return null;
    }

    private Bitmap scaleBitmap(final Bitmap original) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{original}, this, changeQuickRedirect, false, 5877, new Class[]{Bitmap.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        if (original == null) {
            return null;
        }
        int width = original.getWidth();
        int height = original.getHeight();
        // The scale comes from the width alone and is applied to both axes, keeping the aspect
        // ratio: 1280x720 with targetWidth 160 gives scale 0.125 and a 160x90 bitmap.
        float scale = targetWidth * 1.0f / width;
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);

        Bitmap scaleBitmap = Bitmap.createBitmap(original, 0, 0, width, height, matrix, true);
        // The original is recycled here unless it is the returned bitmap, so callers must not use it after this call.
        if (scaleBitmap != original && !original.isRecycled()) {
            original.recycle();
        }
        return scaleBitmap;
    }

    public void stop() {
        stopped = true;
    }
}
