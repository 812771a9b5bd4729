/*
 * Draws an ImageView with its two top corners rounded and its bottom corners square. It renders
 * the image into an offscreen bitmap and then erases everything outside a rounded rectangle.
 * setFrame records the view size in clipRect and marks the bitmap stale when the frame changes.
 * onDraw then repaints the bitmap, and on a size change reallocates it and rebuilds the clip path
 * from cornerRadii through updatePath. setCornerRadius changes the top radii and rebuilds the path
 * for the current bitmap size, and the finished bitmap is copied onto the real canvas on each
 * draw.
 */
package com.cyrotec.app.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.hy.R;

/**
 * 描述：自定义一个上方带圆角的ImageView
 */

public class UpCornerImageView extends ImageView {

    /**
     * When PatchProxy reports a call as supported, each method here returns the proxy's result
     * instead of running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean grayWhenPressed = false;
    private boolean roundToCircle = false;
    private boolean cacheValid = false;
    /**
     * Default value only; the constructor replaces it with the small_conterimage_radius dimension
     * in pixels.
     */
    private float cornerRadius = 6;
    /**
     * Radii as x,y pairs in the order Path.addRoundRect takes them: top-left, top-right,
     * bottom-right, bottom-left.
     */
    private float[] cornerRadii = new float[8];

    private Paint layerPaint;
    /**
     * Paint with the CLEAR transfer mode: anything drawn with it wipes pixels to transparent
     * instead of painting them.
     */
    private Paint clearPaint;

    private Rect clipRect;
    /**
     * Offscreen bitmap the image is composed in; it starts as a 1x1 placeholder and is replaced
     * when onDraw sees a different size.
     */
    private Bitmap cacheBitmap;
    /**
     * Size of cacheBitmap, 0 until the first real draw, so that draw always takes the allocate
     * branch.
     */
    private int bitmapWidth;
    private int bitmapHeight;

    // 用于通过矩阵滤镜效果达到按下时灰化的效果
    private ColorMatrixColorFilter grayFilter;
    private Path clipPath;
    private RectF clipRectF;

    public UpCornerImageView(Context context) {
        this(context, null);
    }

    public UpCornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UpCornerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        cornerRadius = getResources().getDimensionPixelSize(R.dimen.small_conterimage_radius);
        // Indices 0 to 3 round the top-left and top-right corners, and 4 to 7 keep the bottom
        // corners square; a 12 px radius gives {12,12,12,12,0,0,0,0}.
        cornerRadii[0] = cornerRadius;
        cornerRadii[1] = cornerRadius;
        cornerRadii[2] = cornerRadius;//右上角
        cornerRadii[3] = cornerRadius;//右上角
        cornerRadii[4] = 0;
        cornerRadii[5] = 0;
        cornerRadii[6] = 0;
        cornerRadii[7] = 0;
        layerPaint = new Paint();
        clearPaint = new Paint();
        clearPaint.setAntiAlias(true);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        cacheBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        // The grey filter, zero saturation through a ColorMatrix, is built only when
        // grayWhenPressed is true; onDraw applies it only then, and only while the view is
        // pressed.
        if (grayWhenPressed) {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            grayFilter = new ColorMatrixColorFilter(matrix);
        }
    }

    @Override
    public boolean setFrame(int l, int t, int r, int b) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{l, t, r, b}, this, changeQuickRedirect, false, 11649, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            boolean changed = super.setFrame(l, t, r, b);
            // Rebuilt in local coordinates on every call, so a 300x200 frame placed at (40,50)
            // becomes (0,0,300,200); onDraw draws nothing until this has run.
            clipRect = new Rect(0, 0, r - l, b - t);
            clipRectF = new RectF(clipRect);//setFrame的时候需要重新设置
            // Only a real change of frame marks the bitmap for repainting.
            if (changed) {
                cacheValid = false;
            }

            return changed;
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (PatchProxy.proxy(new Object[]{new Byte((byte) (changed ? 1 : 0)), left, top, right, bottom}, this, changeQuickRedirect, false, 11650, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onLayout(changed, left, top, right, bottom);
        if (roundToCircle) {
            // cornerRadius becomes half the measured width, for example 100 for a 200 px wide
            // view.
            cornerRadius = this.getMeasuredWidth() / 2;
        }

    }


    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 11651, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        if (clipRect == null) {
            return;
        }

        int w = clipRect.width();
        int h = clipRect.height();
        // A zero-sized view draws nothing, and Bitmap.createBitmap would reject a zero dimension.
        if (w != 0 && h != 0) {
            if (!cacheValid || w != bitmapWidth || h != bitmapHeight) {
                // At the same size the bitmap is reused and cleared. The path is also kept:
                // setCornerRadius rebuilds it for a new radius.
                if (w == bitmapWidth && h == bitmapHeight) {
                    cacheBitmap.eraseColor(Color.TRANSPARENT);
                } else {
                    // The old bitmap is recycled before its replacement is created, and the path
                    // is rebuilt because it was sized for the old bitmap.
                    cacheBitmap.recycle();
                    cacheBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                    bitmapWidth = w;
                    bitmapHeight = h;
                    updatePath(w, h);
                }

                Canvas cacheCanvas = new Canvas(cacheBitmap);
                // save and then saveLayer push two levels; restoreToCount(layer) below pops both,
                // compositing the layer into cacheBitmap only after the corners are cleared inside
                // it.
                int layer = cacheCanvas.save();
                // The layer paint's colour filter applies when the layer is composited, so the
                // whole image greys while pressed if gray mode is on.
                layerPaint.setColorFilter(grayWhenPressed && isPressed() ? grayFilter : null);
                cacheCanvas.saveLayer(clipRectF, layerPaint, Canvas.ALL_SAVE_FLAG);

                // The normal ImageView drawing, with its image matrix and scale type, goes into
                // the layer instead of onto the screen.
                super.onDraw(cacheCanvas);
                // The path uses an inverse fill, so CLEAR wipes everything outside the rounded
                // rectangle and leaves the top corners transparent.
                cacheCanvas.drawPath(clipPath, clearPaint);
                cacheCanvas.restoreToCount(layer);
            }

            // clipRect always starts at 0,0, so the bitmap lands at the view's origin.
            canvas.drawBitmap(cacheBitmap, clipRect.left, clipRect.top, null);
        }
    }

    /**
     * Adds a w by h rounded rectangle and inverts its fill, so the filled area is everything
     * outside it; cornerRadii is read at call time, so a later radius change needs another call.
     */
    private void updatePath(int w, int h) {
        if (PatchProxy.proxy(new Object[]{w, h}, this, changeQuickRedirect, false, 11652, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        clipPath = new Path();
        clipPath.addRoundRect(new RectF(0, 0, w, h), cornerRadii, Path.Direction.CW);
        clipPath.setFillType(Path.FillType.INVERSE_WINDING);
    }

    @Override
    public void drawableStateChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11653, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.drawableStateChanged();
        // Schedules a redraw on the next animation frame, so a change in pressed state can show or
        // remove the grey filter.
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * Changes only the top two corners. If a path exists it is rebuilt at the current bitmap size;
     * otherwise the first draw builds it from the new radii.
     */
    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        cornerRadii[0] = cornerRadii[1] = cornerRadii[2] = cornerRadii[3] = radius;
        if (clipPath != null) {
            updatePath(bitmapWidth, bitmapHeight);
        }
        invalidate();
    }
}
