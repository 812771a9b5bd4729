package com.cyrotec.app.mass.tools.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.cyrotec.app.mass.tools.R;

/**
 * The layer over the crop image: it dims what lies outside the crop frame (as a rectangle or an
 * oval) and draws the frame and, if asked, a 3 by 3 grid in it. The frame is laid out as the crop
 * image lays out its own: the target ratio, as large as the view allows, in the middle.
 */
public class OverlayView extends View {

    private final RectF cropViewRect = new RectF();
    private final Path circularPath = new Path();
    private final Paint cropGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cropFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float targetAspectRatio;
    private int dimmedColor = Color.parseColor("#8c000000");
    private boolean ovalDimmedLayer;
    private boolean showCropFrame = true;
    private boolean showCropGrid = true;

    public OverlayView(Context context) {
        this(context, null);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OverlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        cropFramePaint.setStyle(Paint.Style.STROKE);
        cropFramePaint.setColor(Color.WHITE);
        cropFramePaint.setStrokeWidth(2);
        cropGridPaint.setColor(Color.parseColor("#80ffffff"));
        cropGridPaint.setStrokeWidth(1);
    }

    /** Reads the overlay's settings from the ucrop_UCropView attributes. */
    public void processStyledAttributes(TypedArray a) {
        ovalDimmedLayer = a.getBoolean(R.styleable.ucrop_UCropView_ucrop_oval_dimmed_layer, false);
        dimmedColor = a.getColor(R.styleable.ucrop_UCropView_ucrop_dimmed_color, dimmedColor);
        showCropFrame = a.getBoolean(R.styleable.ucrop_UCropView_ucrop_show_frame, true);
        showCropGrid = a.getBoolean(R.styleable.ucrop_UCropView_ucrop_show_grid, true);
    }

    public void setOvalDimmedLayer(boolean ovalDimmedLayer) {
        this.ovalDimmedLayer = ovalDimmedLayer;
        setupCropBounds();
    }

    public void setDimmedColor(int dimmedColor) {
        this.dimmedColor = dimmedColor;
    }

    public void setShowCropFrame(boolean showCropFrame) {
        this.showCropFrame = showCropFrame;
    }

    public void setShowCropGrid(boolean showCropGrid) {
        this.showCropGrid = showCropGrid;
    }

    public void setTargetAspectRatio(float targetAspectRatio) {
        this.targetAspectRatio = targetAspectRatio;
        setupCropBounds();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            setupCropBounds();
        }
    }

    private void setupCropBounds() {
        int thisWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int thisHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (targetAspectRatio <= 0 || thisWidth <= 0 || thisHeight <= 0) {
            return;
        }
        int height = (int) (thisWidth / targetAspectRatio);
        if (height > thisHeight) {
            int width = (int) (thisHeight * targetAspectRatio);
            int halfDiff = (thisWidth - width) / 2;
            cropViewRect.set(getPaddingLeft() + halfDiff, getPaddingTop(), getPaddingLeft() + width + halfDiff, getPaddingTop() + thisHeight);
        } else {
            int halfDiff = (thisHeight - height) / 2;
            cropViewRect.set(getPaddingLeft(), getPaddingTop() + halfDiff, getPaddingLeft() + thisWidth, getPaddingTop() + height + halfDiff);
        }
        circularPath.reset();
        circularPath.addOval(cropViewRect, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        if (ovalDimmedLayer) {
            canvas.clipPath(circularPath, Region.Op.DIFFERENCE);
        } else {
            canvas.clipRect(cropViewRect, Region.Op.DIFFERENCE);
        }
        canvas.drawColor(dimmedColor);
        canvas.restore();
        if (showCropGrid) {
            for (int i = 1; i < 3; i++) {
                float x = cropViewRect.left + cropViewRect.width() * i / 3;
                float y = cropViewRect.top + cropViewRect.height() * i / 3;
                canvas.drawLine(x, cropViewRect.top, x, cropViewRect.bottom, cropGridPaint);
                canvas.drawLine(cropViewRect.left, y, cropViewRect.right, y, cropGridPaint);
            }
        }
        if (showCropFrame) {
            canvas.drawRect(cropViewRect, cropFramePaint);
        }
    }
}
