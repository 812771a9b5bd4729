/*
 * Rounds the corners of a FrameLayout's children by erasing corner wedges after the children draw.
 * dispatchDraw opens an offscreen layer and lets FrameLayout draw the children into it. It then
 * calls the four corner helpers, each of which fills the area between a square corner and its
 * quarter arc with a DST_OUT paint that removes those pixels. Restoring the canvas composites the
 * layer onto the real canvas. The four radius fields are set only through configView or configAll
 * and start at 0, and a corner stays square while its radius is not positive.
 */
package com.cyrotec.app.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RoundAngleFrameLayout extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * An opaque white fill with DST_OUT multiplies the destination by (1 − source alpha) = 0
     * wherever it covers, so the white itself never shows and the covered layer pixels become
     * transparent.
     */
    private Paint cornerPaint = new Paint();
    /**
     * Used when the layer is composited back; with no xfermode it blends with normal source-over.
     */
    private Paint layerPaint;

    /**
     * Radii are in pixels. A value of 0 (the default) or any negative value skips that corner.
     */
    private float topLeftRadius;
    private float topRightRadius;
    private float bottomLeftRadius;
    private float bottomRightRadius;

    public RoundAngleFrameLayout(Context context) {
        this(context, null);
    }

    public RoundAngleFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundAngleFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setAntiAlias(true);
        cornerPaint.setStyle(Paint.Style.FILL);
        cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        layerPaint = new Paint();
        layerPaint.setXfermode(null);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // When PatchProxy reports the call as supported, the whole body is skipped, so no layer is
        // opened and no corner is erased.
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 11597, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // The layer confines the DST_OUT erasing to what the children draw here; without it, the
        // corner paths would also remove pixels the parent had already drawn beneath this view.
        canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), layerPaint,
                Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        // Corners must come after super.dispatchDraw, because DST_OUT only removes pixels already
        // in the layer; if they were drawn earlier, the children would paint over the wedges.
        drawTopLeftCorner(canvas);
        drawTopRightCorner(canvas);
        drawBottomLeftCorner(canvas);
        drawBottomRightCorner(canvas);

        // Pops the layer from saveLayer and composites it through layerPaint, so the cleared
        // wedges show whatever lies behind this view.
        canvas.restore();
    }

    /**
     * For radius 20 the path runs (0,20) to (0,0) to (20,0), then arcs over the oval (0,0,40,40)
     * from −90° (its top point, (20,0)), sweeping −90° counter-clockwise to (0,20), which encloses
     * the wedge outside the quarter circle.
     */
    private void drawTopLeftCorner(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 11598, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        if (topLeftRadius > 0) {
            Path path = new Path();
            //左上角
            path.moveTo(0, topLeftRadius);
            path.lineTo(0, 0);
            path.lineTo(topLeftRadius, 0);
            path.arcTo(new RectF(0, 0, topLeftRadius * 2, topLeftRadius * 2),
                    -90, -90);
            path.close();
            canvas.drawPath(path, cornerPaint);
        }
    }

    /**
     * Mirrors the top-left wedge against the width. For width 300 and radius 20 the path goes
     * (280,0), (300,0), (300,20), then arcs in the oval (260,0,300,40) from 0° at (300,20) back
     * −90° to (280,0).
     */
    private void drawTopRightCorner(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 11599, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        if (topRightRadius > 0) {
            int width = getWidth();
            Path path = new Path();
            //右上角
            path.moveTo(width - topRightRadius, 0);
            path.lineTo(width, 0);
            path.lineTo(width, topRightRadius);
            path.arcTo(new RectF(width - topRightRadius * 2, 0,
                    width, topRightRadius * 2), 0, -90);
            path.close();
            canvas.drawPath(path, cornerPaint);
        }
    }

    /**
     * For height 100 and radius 10 the path goes (0,90), (0,100), (10,100), then arcs in the oval
     * (0,80,20,100) from 90° at (10,100), sweeping +90° clockwise to (0,90).
     */
    private void drawBottomLeftCorner(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 11600, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bottomLeftRadius > 0) {
            int height = getHeight();
            Path path = new Path();
            //左下角
            path.moveTo(0, height - bottomLeftRadius);
            path.lineTo(0, height);
            path.lineTo(bottomLeftRadius, height);
            path.arcTo(new RectF(0, height - bottomLeftRadius * 2,
                    bottomLeftRadius * 2, height), 90, 90);
            path.close();
            canvas.drawPath(path, cornerPaint);
        }
    }

    /**
     * Uses both getWidth and getHeight. The arc starts at 0°, the point (width, height − r), and
     * sweeps +90° clockwise to (width − r, height), which is the path's start.
     */
    private void drawBottomRightCorner(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 11601, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bottomRightRadius > 0) {
            int height = getHeight();
            int width = getWidth();
            Path path = new Path();
            //右下角
            path.moveTo(width - bottomRightRadius, height);
            path.lineTo(width, height);
            path.lineTo(width, height - bottomRightRadius);
            path.arcTo(new RectF(width - bottomRightRadius * 2, height - bottomRightRadius * 2,
                    width, height), 0, 90);
            path.close();
            canvas.drawPath(path, cornerPaint);
        }
    }

    /**
     * Stores all four radii at once and invalidates, so the next dispatchDraw uses them. Values
     * are in pixels and are used as given.
     */
    public void configView(float topLeftRadius, float topRightRadius, float bottomLeftRadius, float bottomRightRadius) {
        if (PatchProxy.proxy(new Object[]{new Float(topLeftRadius), new Float(topRightRadius), new Float(bottomLeftRadius), new Float(bottomRightRadius)}, this, changeQuickRedirect, false, 11602, new Class[]{Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.topLeftRadius = topLeftRadius;
        this.topRightRadius = topRightRadius;
        this.bottomLeftRadius = bottomLeftRadius;
        this.bottomRightRadius = bottomRightRadius;
        invalidate();
    }

    /**
     * Sends the same radius to configView for all four corners; for example, configAll(12) rounds
     * every corner to 12 px.
     */
    public void configAll(float radius) {
        if (PatchProxy.proxy(new Object[]{new Float(radius)}, this, changeQuickRedirect, false, 11603, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        configView(radius, radius, radius, radius);
    }
}
