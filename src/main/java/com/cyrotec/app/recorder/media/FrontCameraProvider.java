package com.cyrotec.app.recorder.media;

import android.hardware.Camera;

/** The front camera. */
public class FrontCameraProvider extends CameraProvider {
    @Override
    public int getFacing() {
        return Camera.CameraInfo.CAMERA_FACING_FRONT;
    }
}
