package com.cyrotec.app.recorder.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.view.Surface;

import com.cyrotec.app.recorder.core.IObserver;

import java.io.ByteArrayOutputStream;

/**
 * Draws the camera frames on the preview surface while open, turned upright (and mirrored for the
 * front camera) and scaled to the surface's size.
 */
public class SurfaceShower implements IObserver<RenderBean> {
    private Surface surface;
    private int width, height;
    private boolean open;

    public void setSurface(Object surface) {
        this.surface = surface instanceof Surface ? (Surface) surface : null;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void open() {
        open = true;
    }

    public void close() {
        open = false;
    }

    @Override
    public void onUpdate(RenderBean bean) {
        if (!open || surface == null || !surface.isValid() || bean.data == null) {
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new YuvImage(bean.data, ImageFormat.NV21, bean.width, bean.height, null)
                .compressToJpeg(new Rect(0, 0, bean.width, bean.height), 80, out);
        byte[] jpeg = out.toByteArray();
        Bitmap frame = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (frame == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(bean.facing == 1 ? 270 : 90);
        if (bean.facing == 1) {
            matrix.postScale(-1, 1);
        }
        Canvas canvas = surface.lockCanvas(null);
        try {
            Bitmap upright = Bitmap.createBitmap(frame, 0, 0, frame.getWidth(), frame.getHeight(), matrix, true);
            canvas.drawBitmap(upright, null, new Rect(0, 0, width, height), null);
            upright.recycle();
        } finally {
            surface.unlockCanvasAndPost(canvas);
            frame.recycle();
        }
    }

    @Override
    public void onSizeChanged(Point point) {
    }
}
