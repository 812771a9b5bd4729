package com.cyrotec.app.mass.tools.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.cyrotec.app.mass.tools.R;

/**
 * The image under the crop frame. The frame (crop rect) has the target aspect ratio and is as large
 * as the view allows; the image is kept covering it. cropImage() cuts out of the bitmap the part
 * that lies under the frame, scaled down to the maximum result size when one is set.
 */
public class CropImageView extends TransformImageView {

    /** Aspect ratio 0: take the ratio of the loaded image. */
    public static final float SOURCE_IMAGE_ASPECT_RATIO = 0f;

    protected final RectF cropRect = new RectF();
    private float targetAspectRatio = SOURCE_IMAGE_ASPECT_RATIO;
    private int maxResultImageSizeX, maxResultImageSizeY;
    private CropBoundsChangeListener cropBoundsChangeListener;

    /** Told when the frame's aspect ratio changes, so the overlay can follow. */
    public interface CropBoundsChangeListener {
        void onAspectRatioChanged(float cropRatio);
    }

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Reads the aspect ratio (x:y) that the layout sets, if any. */
    public void processStyledAttributes(TypedArray a) {
        float x = Math.abs(a.getFloat(R.styleable.ucrop_UCropView_ucrop_aspect_ratio_x, 0));
        float y = Math.abs(a.getFloat(R.styleable.ucrop_UCropView_ucrop_aspect_ratio_y, 0));
        targetAspectRatio = (x == 0 || y == 0) ? SOURCE_IMAGE_ASPECT_RATIO : x / y;
    }

    public void setCropBoundsChangeListener(CropBoundsChangeListener listener) {
        cropBoundsChangeListener = listener;
    }

    /** Sets the frame's width : height; the frame is laid out again if the view has its size. */
    public void setTargetAspectRatio(float targetAspectRatio) {
        if (targetAspectRatio == SOURCE_IMAGE_ASPECT_RATIO && getDrawable() != null) {
            targetAspectRatio = getDrawable().getIntrinsicWidth() / (float) getDrawable().getIntrinsicHeight();
        }
        this.targetAspectRatio = targetAspectRatio;
        if (thisWidth > 0 && thisHeight > 0) {
            setupCropBounds();
        }
        if (cropBoundsChangeListener != null) {
            cropBoundsChangeListener.onAspectRatioChanged(this.targetAspectRatio);
        }
    }

    public void setMaxResultImageSizeX(int maxResultImageSizeX) {
        this.maxResultImageSizeX = maxResultImageSizeX;
    }

    public void setMaxResultImageSizeY(int maxResultImageSizeY) {
        this.maxResultImageSizeY = maxResultImageSizeY;
    }

    public RectF getCropRect() {
        return new RectF(cropRect);
    }

    @Override
    protected void onImageLaidOut() {
        if (getDrawable() == null || thisWidth == 0 || thisHeight == 0) {
            return;
        }
        if (targetAspectRatio == SOURCE_IMAGE_ASPECT_RATIO) {
            targetAspectRatio = getDrawable().getIntrinsicWidth() / (float) getDrawable().getIntrinsicHeight();
        }
        initialImageCorners = null;
        setupCropBounds();
        super.onImageLaidOut();
        setImageMatrix(currentImageMatrix);
        if (cropBoundsChangeListener != null) {
            cropBoundsChangeListener.onAspectRatioChanged(targetAspectRatio);
        }
    }

    /** Places the frame in the middle of the view and scales the image to cover it. */
    private void setupCropBounds() {
        int height = (int) (thisWidth / targetAspectRatio);
        if (height > thisHeight) {
            int width = (int) (thisHeight * targetAspectRatio);
            int halfDiff = (thisWidth - width) / 2;
            cropRect.set(getPaddingLeft() + halfDiff, getPaddingTop(), getPaddingLeft() + width + halfDiff, getPaddingTop() + thisHeight);
        } else {
            int halfDiff = (thisHeight - height) / 2;
            cropRect.set(getPaddingLeft(), getPaddingTop() + halfDiff, getPaddingLeft() + thisWidth, getPaddingTop() + height + halfDiff);
        }
        if (getDrawable() == null) {
            return;
        }
        float drawableWidth = getDrawable().getIntrinsicWidth();
        float drawableHeight = getDrawable().getIntrinsicHeight();
        float scale = Math.max(cropRect.width() / drawableWidth, cropRect.height() / drawableHeight);
        currentImageMatrix.reset();
        currentImageMatrix.postScale(scale, scale);
        currentImageMatrix.postTranslate(cropRect.centerX() - drawableWidth * scale / 2, cropRect.centerY() - drawableHeight * scale / 2);
        setImageMatrix(currentImageMatrix);
    }

    /** The smallest scale at which the image still covers the frame. */
    protected float getMinScale() {
        if (getDrawable() == null) {
            return 1f;
        }
        return Math.max(cropRect.width() / getDrawable().getIntrinsicWidth(), cropRect.height() / getDrawable().getIntrinsicHeight());
    }

    /** Moves the image back so that it covers the frame again (no rotation considered). */
    public void setImageToWrapCropBounds() {
        if (getDrawable() == null) {
            return;
        }
        float scale = getCurrentScale();
        float minScale = getMinScale();
        if (scale < minScale) {
            postScale(minScale / scale, cropRect.centerX(), cropRect.centerY());
        }
        RectF imageRect = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
        currentImageMatrix.mapRect(imageRect);
        float dx = 0, dy = 0;
        if (imageRect.left > cropRect.left) dx = cropRect.left - imageRect.left;
        else if (imageRect.right < cropRect.right) dx = cropRect.right - imageRect.right;
        if (imageRect.top > cropRect.top) dy = cropRect.top - imageRect.top;
        else if (imageRect.bottom < cropRect.bottom) dy = cropRect.bottom - imageRect.bottom;
        postTranslate(dx, dy);
    }

    /**
     * The part of the bitmap that lies under the frame, at the bitmap's own resolution, scaled down
     * to fit the maximum result size when one is set. Null when there is no image.
     */
    public Bitmap cropImage() {
        Bitmap viewBitmap = getViewBitmap();
        if (viewBitmap == null || cropRect.isEmpty()) {
            return null;
        }
        Matrix inverse = new Matrix();
        if (!currentImageMatrix.invert(inverse)) {
            return null;
        }
        RectF area = new RectF(cropRect);
        inverse.mapRect(area);
        int left = Math.max(0, Math.round(area.left));
        int top = Math.max(0, Math.round(area.top));
        int right = Math.min(viewBitmap.getWidth(), Math.round(area.right));
        int bottom = Math.min(viewBitmap.getHeight(), Math.round(area.bottom));
        if (right <= left || bottom <= top) {
            return null;
        }
        Bitmap cropped = Bitmap.createBitmap(viewBitmap, left, top, right - left, bottom - top);
        if (maxResultImageSizeX > 0 && maxResultImageSizeY > 0
                && (cropped.getWidth() > maxResultImageSizeX || cropped.getHeight() > maxResultImageSizeY)) {
            float ratio = Math.min(maxResultImageSizeX / (float) cropped.getWidth(), maxResultImageSizeY / (float) cropped.getHeight());
            Bitmap scaled = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(cropped.getWidth() * ratio)),
                    Math.max(1, Math.round(cropped.getHeight() * ratio)), true);
            if (scaled != cropped) {
                cropped.recycle();
            }
            cropped = scaled;
        }
        return cropped;
    }
}
