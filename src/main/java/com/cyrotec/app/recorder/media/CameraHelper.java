package com.cyrotec.app.recorder.media;

import android.hardware.Camera;

import java.util.List;

/**
 * Size choices for the camera.
 */
public class CameraHelper {

    /**
     * The size whose ratio is closest to width:height (either orientation), the larger of two
     * equally close; null for an empty list.
     */
    public static Camera.Size getOptimalSize(List<Camera.Size> sizes, int width, int height) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        double target = Math.max(width, height) / (double) Math.max(1, Math.min(width, height));
        Camera.Size best = null;
        double bestDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            double ratio = Math.max(size.width, size.height) / (double) Math.max(1, Math.min(size.width, size.height));
            double diff = Math.abs(ratio - target);
            if (best == null || diff < bestDiff - 1e-6 || (Math.abs(diff - bestDiff) < 1e-6 && size.width * size.height > best.width * best.height)) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }
}
