/*
 * Draws an ImageView's content with rounded corners. It renders the content into an off-screen
 * bitmap, clears everything outside a rounded rectangle, and then draws that bitmap onto the view
 * canvas. setFrame records the bounds in local coordinates and marks the cache stale on a change.
 * onLayout can set the radius to half the measured width. onDraw reallocates the bitmap and
 * rebuilds the corner path when the size differs from the cached one. A press can gray the image
 * through a colour filter, and a drag flag adds a translucent white overlay.
 */
package com.cyrotec.app.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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

public class RoundCornerImageView extends ImageView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Read from index 2 of the RoundCornerImageView styleable; grayFilter is created only when
     * this is true at construction.
     */
    private boolean grayscaleWhenPressed = false;
    // 图片的大小
    private Rect viewBounds;
    /**
     * Float copy of viewBounds, kept for the saveLayer call in onDraw.
     */
    private RectF viewBoundsF;
    // 图片圆角大小
    private float cornerRadius = 6;
    // 存放圆角图片
    private Bitmap cacheBitmap;
    /**
     * When true, onLayout replaces cornerRadius with half the measured width on each layout.
     */
    private boolean autoCornerRadius = false;
    /**
     * Size of cacheBitmap. Both fields start at 0, so the first draw with a non-zero size always
     * allocates a bitmap of the view's size.
     */
    private int cacheWidth;
    private int cacheHeight;
    /**
     * setFrame clears this on a change; onDraw re-renders the cache while it is false or while the
     * sizes differ.
     */
    private boolean cacheValid = false;
    /**
     * Rounded rectangle with an inverse fill, so filling it covers only the area outside the
     * rounding. It stays null until onDraw first sees a new size.
     */
    private Path roundPath;
    private Paint clearPaint;
    private Paint bitmapPaint;
    private ColorMatrixColorFilter grayFilter;
    private boolean drag;

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.RoundCornerImageView, defStyle, 0);

        grayscaleWhenPressed = array.getBoolean(2, grayscaleWhenPressed);
        autoCornerRadius = array.getBoolean(0, autoCornerRadius);
        // getDimension returns pixels; when the attribute is absent, the field default of 6 is
        // used as a pixel value.
        cornerRadius = array.getDimension(1, cornerRadius);

        array.recycle();

        bitmapPaint = new Paint();
        clearPaint = new Paint();
        clearPaint.setAntiAlias(true);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // 1×1 placeholder, so onDraw can recycle cacheBitmap before its first real allocation.
        cacheBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);

        if (grayscaleWhenPressed) {
            final ColorMatrix grayMatrix = new ColorMatrix();
            // A saturation of 0 maps every colour to its gray value.
            grayMatrix.setSaturation(0);
            grayFilter = new ColorMatrixColorFilter(grayMatrix);
        }
    }

    public RoundCornerImageView(Context context) {
        this(context, null);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public boolean setFrame(int l, int t, int r, int b) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 11604, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        final boolean changed = super.setFrame(l, t, r, b);
        // Bounds are stored in local coordinates: for l=10, t=20, r=110, b=70 they become
        // (0,0,100,50). They are rebuilt on every call, whether or not anything changed.
        viewBounds = new Rect(0, 0, r - l, b - t);
        viewBoundsF = new RectF(viewBounds);
        if (changed) {
            cacheValid = false;
        }
        return changed;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 11605, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onLayout(changed, l, t, r, b);
        if (autoCornerRadius) {
            // View.layout runs setFrame before onLayout, so the radius is set before the next
            // onDraw builds the path. The integer division drops any half, so width 101 gives a
            // radius of 50.
            cornerRadius = getMeasuredWidth() / 2; // assume square
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 11606, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // viewBounds stays null until the first setFrame, so nothing is drawn before layout.
        if (viewBounds == null) {
            return;
        }
        // Bitmap.createBitmap rejects a zero width or height, so an empty view draws nothing.
        if (viewBounds.width() == 0 || viewBounds.height() == 0) {
            return;
        }

        if (!cacheValid || viewBounds.width() != cacheWidth || viewBounds.height() != cacheHeight) {
            // On a size change, the old bitmap is freed, a new one is allocated and roundPath is
            // rebuilt with the current cornerRadius. At the same size, the bitmap is only cleared
            // to transparent so the previous frame doesn't show through.
            if (viewBounds.width() != cacheWidth || viewBounds.height() != cacheHeight) {
                cacheBitmap.recycle();
                cacheBitmap = Bitmap.createBitmap(viewBounds.width(), viewBounds.height(), Bitmap.Config.ARGB_8888);
                cacheWidth = viewBounds.width();
                cacheHeight = viewBounds.height();
                updateRoundPath(cacheWidth, cacheHeight);
            } else {
                cacheBitmap.eraseColor(0);
            }

            // 画原图片
            final Canvas cacheCanvas = new Canvas(cacheBitmap);
            // The save count is taken before saveLayer, so restoreToCount below pops this save and
            // the layer together.
            final int tmpLayer = cacheCanvas.save();
            // The filter applies when the layer is composited back through bitmapPaint, so it
            // grays everything drawn inside the layer.
            bitmapPaint.setColorFilter(grayscaleWhenPressed && isPressed() ? grayFilter : null);
            cacheCanvas.saveLayer(viewBoundsF, bitmapPaint, Canvas.ALL_SAVE_FLAG);
            super.onDraw(cacheCanvas);
            // With CLEAR and the inverse fill, only the pixels outside the rounded rectangle are
            // emptied, which cuts the corners out of the image just drawn.
            cacheCanvas.drawPath(roundPath, clearPaint);
            cacheCanvas.restoreToCount(tmpLayer);
        }

        // viewBounds always starts at (0,0), so the bitmap lands at the view's own origin.
        canvas.drawBitmap(cacheBitmap, viewBounds.left, viewBounds.top, null);

        if (this.isDrag()) {
            // 如果在拖动状态,加一层半透明的白色
            canvas.drawColor(0x66FFFFFF);
        }

    }

    /**
     * onDraw calls this only when the size changes, so a new cornerRadius reaches the path only
     * then.
     */
    private void updateRoundPath(int viewBoundsW, int viewBoundsH) {
        if (PatchProxy.proxy(new Object[]{new Integer(viewBoundsW), new Integer(viewBoundsH)}, this, changeQuickRedirect, false, 11607, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        roundPath = new Path();
        roundPath.addRoundRect(new RectF(0, 0, viewBoundsW, viewBoundsH), cornerRadius, cornerRadius, Path.Direction.CW);
        // INVERSE_WINDING makes the filled area everything outside the rounded outline rather than
        // inside it.
        roundPath.setFillType(Path.FillType.INVERSE_WINDING);
    }

    @Override
    public void drawableStateChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11608, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.drawableStateChanged();
        // Pressed-state changes arrive here; posting an invalidate for the next animation frame
        // reruns onDraw, which picks the matching colour filter.
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * Requests no redraw. The value reaches the path only when onDraw rebuilds it after a size
     * change, and onLayout overwrites it while autoCornerRadius is true.
     */
    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public boolean isDrag() {
        return drag;
    }

    /**
     * Requests no redraw; the overlay appears or disappears on the next onDraw.
     */
    public void setDrag(boolean drag) {
        this.drag = drag;
    }
}
