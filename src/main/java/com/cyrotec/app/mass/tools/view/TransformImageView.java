package com.cyrotec.app.mass.tools.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cyrotec.app.mass.tools.util.BitmapLoadUtils;
import com.cyrotec.app.mass.tools.util.FastBitmapDrawable;

/**
 * An ImageView that shows one bitmap through a matrix it keeps (scale, rotate, move) and tracks
 * where the image's corners lie on the view. It loads the picture of a file path and tells its
 * listener when the image is laid out or could not be read.
 */
public class TransformImageView extends ImageView {

    /** The longest side a loaded picture keeps; larger ones are sampled down. */
    private static final int MAX_BITMAP_SIDE = 2048;

    protected final float[] currentImageCorners = new float[8];
    protected final float[] currentImageCenter = new float[2];
    private final float[] matrixValues = new float[9];
    protected Matrix currentImageMatrix = new Matrix();
    protected float[] initialImageCorners;
    protected float[] initialImageCenter;
    protected int thisWidth, thisHeight;
    protected boolean bitmapLaidOut;
    protected TransformImageListener transformImageListener;

    /** What the screen hears of the image: loading, scale and rotation. */
    public interface TransformImageListener {
        void onLoadComplete();

        void onLoadFailure(Exception e);

        void onRotate(float currentAngle);

        void onScale(float currentScale);
    }

    public TransformImageView(Context context) {
        this(context, null);
    }

    public TransformImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransformImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.MATRIX);
    }

    public void setTransformImageListener(TransformImageListener listener) {
        transformImageListener = listener;
    }

    /**
     * Loads the picture at the path (a file path or file:// uri). A picture that can't be read
     * reaches the listener's onLoadFailure, or is thrown when no listener is set yet (the crop
     * screen sets its listener after loading).
     */
    public void setImageUri(String imageUri) throws Exception {
        String path = imageUri.startsWith("file://") ? imageUri.substring("file://".length()) : imageUri;
        Bitmap bitmap = BitmapLoadUtils.decodeSampledBitmap(path, MAX_BITMAP_SIDE);
        if (bitmap == null) {
            Exception e = new IllegalArgumentException("cannot decode " + imageUri);
            if (transformImageListener == null) {
                throw e;
            }
            transformImageListener.onLoadFailure(e);
            return;
        }
        bitmapLaidOut = false;
        setImageBitmap(bitmap);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        setImageDrawable(new FastBitmapDrawable(bitmap));
    }

    public Bitmap getViewBitmap() {
        if (getDrawable() instanceof FastBitmapDrawable) {
            return ((FastBitmapDrawable) getDrawable()).getBitmap();
        }
        return null;
    }

    @Override
    public void setImageMatrix(Matrix matrix) {
        super.setImageMatrix(matrix);
        if (matrix != currentImageMatrix) {
            currentImageMatrix.set(matrix);
        }
        updateCurrentImagePoints();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed || (getDrawable() != null && !bitmapLaidOut)) {
            thisWidth = getWidth() - getPaddingRight() - getPaddingLeft();
            thisHeight = getHeight() - getPaddingBottom() - getPaddingTop();
            onImageLaidOut();
        }
    }

    /** The view has its size and an image: the image's corners are set and the listener told. */
    protected void onImageLaidOut() {
        if (getDrawable() == null || thisWidth == 0 || thisHeight == 0) {
            return;
        }
        float w = getDrawable().getIntrinsicWidth();
        float h = getDrawable().getIntrinsicHeight();
        RectF initialImageRect = new RectF(0, 0, w, h);
        initialImageCorners = new float[]{initialImageRect.left, initialImageRect.top, initialImageRect.right, initialImageRect.top,
                initialImageRect.right, initialImageRect.bottom, initialImageRect.left, initialImageRect.bottom};
        initialImageCenter = new float[]{initialImageRect.centerX(), initialImageRect.centerY()};
        bitmapLaidOut = true;
        if (transformImageListener != null) {
            transformImageListener.onLoadComplete();
        }
    }

    public float getCurrentScale() {
        return getMatrixScale(currentImageMatrix);
    }

    public float getMatrixScale(Matrix matrix) {
        return (float) Math.sqrt(Math.pow(getMatrixValue(matrix, Matrix.MSCALE_X), 2)
                + Math.pow(getMatrixValue(matrix, Matrix.MSKEW_Y), 2));
    }

    public float getCurrentAngle() {
        return (float) -(Math.atan2(getMatrixValue(currentImageMatrix, Matrix.MSKEW_X),
                getMatrixValue(currentImageMatrix, Matrix.MSCALE_X)) * (180 / Math.PI));
    }

    protected float getMatrixValue(Matrix matrix, int valueIndex) {
        matrix.getValues(matrixValues);
        return matrixValues[valueIndex];
    }

    public void postScale(float deltaScale, float px, float py) {
        if (deltaScale != 0) {
            currentImageMatrix.postScale(deltaScale, deltaScale, px, py);
            setImageMatrix(currentImageMatrix);
            if (transformImageListener != null) {
                transformImageListener.onScale(getCurrentScale());
            }
        }
    }

    public void postTranslate(float deltaX, float deltaY) {
        if (deltaX != 0 || deltaY != 0) {
            currentImageMatrix.postTranslate(deltaX, deltaY);
            setImageMatrix(currentImageMatrix);
        }
    }

    public void postRotate(float deltaAngle, float px, float py) {
        if (deltaAngle != 0) {
            currentImageMatrix.postRotate(deltaAngle, px, py);
            setImageMatrix(currentImageMatrix);
            if (transformImageListener != null) {
                transformImageListener.onRotate(getCurrentAngle());
            }
        }
    }

    private void updateCurrentImagePoints() {
        if (initialImageCorners == null) {
            return;
        }
        currentImageMatrix.mapPoints(currentImageCorners, initialImageCorners);
        currentImageMatrix.mapPoints(currentImageCenter, initialImageCenter);
    }
}
