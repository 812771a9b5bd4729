package com.cyrotec.app.recorder.media;

import android.hardware.Camera;

/** The back camera. */
public class BackCameraProvider extends CameraProvider {
    @Override
    public int getFacing() {
        return Camera.CameraInfo.CAMERA_FACING_BACK;
    }
}
