package com.cyrotec.app.recorder;

import android.hardware.Camera;
import android.media.MediaRecorder;

import com.cyrotec.app.recorder.log.AvLog;
import com.cyrotec.app.recorder.media.VideoSurfaceProcessor;
import com.cyrotec.app.recorder.media.hard.StrengthenMp4MuxStore;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.File;

/**
 * Records one segment from the processor's camera into an MP4 file (H.264 video, AAC sound), and
 * tells the callback when it started and whether the file was written.
 */
public class YmtRealMediaRecorder {
    private MediaRecorder mediaRecorder;
    private VideoSurfaceProcessor surfaceProcessor;
    private StrengthenMp4MuxStore.MediaMuxerCallBack callBack;
    private String path;
    private int width, height;
    private Camera camera;

    public void prepare(String path, int width, int height, StrengthenMp4MuxStore.MediaMuxerCallBack callBack) {
        this.path = path;
        this.width = width;
        this.height = height;
        this.callBack = callBack;
    }

    public void setSurfaceProcessor(VideoSurfaceProcessor surfaceProcessor) {
        this.surfaceProcessor = surfaceProcessor;
    }

    public void start() {
        camera = surfaceProcessor == null || surfaceProcessor.getCameraProvider() == null ? null
                : surfaceProcessor.getCameraProvider().getCamera();
        if (camera == null) {
            AvLog.error("realRecorder", "no camera to record from");
            fail();
            return;
        }
        try {
            camera.unlock();
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setCamera(camera);
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setVideoSize(width, height);
            mediaRecorder.setOrientationHint(surfaceProcessor.getCameraProvider().getFacing() == 1 ? 270 : 90);
            mediaRecorder.setOutputFile(path);
            mediaRecorder.prepare();
            mediaRecorder.start();
            if (callBack != null) {
                callBack.start();
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/cyrotec/app/recorder/YmtRealMediaRecorder");
            release();
            fail();
        }
    }

    public void stop() {
        if (mediaRecorder == null) {
            // The start failed: the screen hears that this segment failed, as it waits for a stop result.
            fail();
            return;
        }
        boolean ok;
        try {
            mediaRecorder.stop();
            ok = true;
        } catch (RuntimeException e) {
            // Stopped before any frame was written: the file is of no use.
            LocalLog.log(e, "com/cyrotec/app/recorder/YmtRealMediaRecorder");
            new File(path).delete();
            ok = false;
        }
        release();
        if (callBack != null) {
            if (ok) {
                callBack.stopOk();
            } else {
                callBack.stopFail();
            }
        }
    }

    private void release() {
        if (mediaRecorder != null) {
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (camera != null) {
            try {
                camera.lock();
            } catch (RuntimeException ignored) {
            }
        }
    }

    private void fail() {
        if (callBack != null) {
            callBack.stopFail();
        }
    }
}
