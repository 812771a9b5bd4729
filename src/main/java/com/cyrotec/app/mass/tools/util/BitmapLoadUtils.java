package com.cyrotec.app.mass.tools.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.Closeable;
import java.io.IOException;

/**
 * Loading helpers of the crop screen: a bounded decode of a picture file, and a quiet close.
 */
public class BitmapLoadUtils {

    /**
     * Decodes the file, halving it until neither side exceeds maxSide. Null when it can't be read.
     */
    public static Bitmap decodeSampledBitmap(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, maxSide);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static int calculateInSampleSize(int width, int height, int maxSide) {
        int inSampleSize = 1;
        while (maxSide > 0 && (width / inSampleSize > maxSide || height / inSampleSize > maxSide)) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    public static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }
}
