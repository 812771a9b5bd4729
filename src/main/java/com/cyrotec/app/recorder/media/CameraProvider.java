package com.cyrotec.app.recorder.media;

import android.hardware.Camera;

import com.cyrotec.app.recorder.log.AvLog;

/**
 * Opens and closes one camera of a facing. The camera stays open until close().
 */
public abstract class CameraProvider {
    private Camera camera;

    /** Camera.CameraInfo.CAMERA_FACING_BACK (0) or CAMERA_FACING_FRONT (1). */
    public abstract int getFacing();

    /** Opens the first camera of the facing; null when the device has none or it can't be opened. */
    public synchronized Camera open() {
        if (camera != null) {
            return camera;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == getFacing()) {
                try {
                    camera = Camera.open(i);
                } catch (RuntimeException e) {
                    AvLog.error("camera", "open failed: " + e.getMessage());
                }
                break;
            }
        }
        return camera;
    }

    public synchronized Camera getCamera() {
        return camera;
    }

    public synchronized void close() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
