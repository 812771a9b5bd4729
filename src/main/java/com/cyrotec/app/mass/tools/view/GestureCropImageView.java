package com.cyrotec.app.mass.tools.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.cyrotec.app.mass.tools.util.RotationGestureDetector;

/**
 * The crop image that the fingers move: drag to move, pinch to scale, twist to rotate (each only
 * while enabled). When the fingers lift, the image is put back to cover the frame.
 */
public class GestureCropImageView extends CropImageView {

    private ScaleGestureDetector scaleDetector;
    private RotationGestureDetector rotateDetector;
    private GestureDetector gestureDetector;
    private float midPntX, midPntY;
    private boolean isRotateEnabled = true, isScaleEnabled = true;

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureCropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                postTranslate(-distanceX, -distanceY);
                return true;
            }
        }, null, true);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                postScale(detector.getScaleFactor(), midPntX, midPntY);
                return true;
            }
        });
        rotateDetector = new RotationGestureDetector(new RotationGestureDetector.SimpleOnRotationGestureListener() {
            @Override
            public boolean onRotation(RotationGestureDetector rotationDetector) {
                postRotate(rotationDetector.getRotation(), midPntX, midPntY);
                return true;
            }
        });
    }

    public void setScaleEnabled(boolean scaleEnabled) {
        isScaleEnabled = scaleEnabled;
    }

    public void setRotateEnabled(boolean rotateEnabled) {
        isRotateEnabled = rotateEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getPointerCount() > 1) {
            midPntX = (event.getX(0) + event.getX(1)) / 2;
            midPntY = (event.getY(0) + event.getY(1)) / 2;
        }
        gestureDetector.onTouchEvent(event);
        if (isScaleEnabled) {
            scaleDetector.onTouchEvent(event);
        }
        if (isRotateEnabled) {
            rotateDetector.onTouchEvent(event);
        }
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            setImageToWrapCropBounds();
        }
        return true;
    }
}
