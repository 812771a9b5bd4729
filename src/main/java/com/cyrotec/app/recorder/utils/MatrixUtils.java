package com.cyrotec.app.recorder.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Turns and flips pictures taken by the camera.
 */
public class MatrixUtils {

    public static Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return transform(bitmap, matrix);
    }

    /** Scales the picture by (sx, sy): -1, 1 mirrors it left to right. */
    public static Bitmap turnCurrentLayer(Bitmap bitmap, float sx, float sy) {
        Matrix matrix = new Matrix();
        matrix.postScale(sx, sy);
        return transform(bitmap, matrix);
    }

    private static Bitmap transform(Bitmap bitmap, Matrix matrix) {
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (result != bitmap) {
            bitmap.recycle();
        }
        return result;
    }
}
