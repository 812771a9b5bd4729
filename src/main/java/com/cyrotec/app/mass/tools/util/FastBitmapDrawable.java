/*
 * A Drawable that draws one Bitmap scaled to its bounds through a bitmap-filtering Paint.
 * setBitmap() stores the bitmap and caches its size, and that cached size answers the intrinsic
 * and minimum size queries. Alpha and color filter changes go to the same Paint that draw() uses.
 */
package com.cyrotec.app.mass.tools.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FastBitmapDrawable extends Drawable {
    public static ChangeQuickRedirect patchRedirect;

    private Bitmap bitmap;
    /**
     * FILTER_BITMAP_FLAG smooths the bitmap when it is scaled to the bounds.
     */
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * Stored here so that getAlpha() can report the last value passed to setAlpha().
     */
    private int alpha = 255;
    private int width;
    private int height;

    public FastBitmapDrawable(Bitmap bitmap) {
        this.setBitmap(bitmap);
    }

    @Override
    public void draw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, patchRedirect, false, 5834, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or recycled bitmap draws nothing; drawing a recycled one would throw.
        if (this.bitmap != null && !bitmap.isRecycled()) {
            Rect drawBounds = getBounds();
            // A null source rect means the whole bitmap, stretched to fill the bounds.
            canvas.drawBitmap(this.bitmap, null, drawBounds, paint);
        }
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        if (PatchProxy.proxy(new Object[]{cf}, this, patchRedirect, false, 5835, new Class[]{ColorFilter.class}, Void.TYPE).isSupported) {
            return;
        }
        paint.setColorFilter(cf);
    }

    @Override
    public void setFilterBitmap(boolean filter) {
        if (PatchProxy.proxy(new Object[]{new Byte(filter ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 5836, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        paint.setFilterBitmap(filter);
    }

    @Override
    public int getOpacity() {
        // Always translucent, since neither the bitmap nor the alpha is checked for transparency.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setAlpha(int alpha) {
        if (PatchProxy.proxy(new Object[]{new Integer(alpha)}, this, patchRedirect, false, 5837, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.alpha = alpha;
        paint.setAlpha(alpha);
    }

    @Override
    public int getIntrinsicWidth() {
        // These four size getters return the width and height cached by setBitmap(), so they stay
        // in step with the bitmap only through that method.
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public int getMinimumWidth() {
        return width;
    }

    @Override
    public int getMinimumHeight() {
        return height;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, patchRedirect, false, 5838, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        this.bitmap = bitmap;
        // A null bitmap gives a size of 0 by 0, and draw() then skips it.
        if (bitmap != null) {
            this.width = this.bitmap.getWidth();
            this.height = this.bitmap.getHeight();
        } else {
            this.width = 0;
            this.height = 0;
        }
    }

}
