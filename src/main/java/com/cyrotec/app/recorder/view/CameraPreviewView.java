package com.cyrotec.app.recorder.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera's preview surface. It keeps the aspect it is given, and tells its listeners of the
 * surface's life and of the screen going away (pause), coming back (resume) and being left (destroy).
 */
public class CameraPreviewView extends SurfaceView implements SurfaceHolder.Callback {

    /** What the recorder hears of the preview. */
    public interface PreviewEventListener {
        void onSurfaceCreated();

        void onSurfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height);

        void onSurfaceDestroyed();

        void onDestroy();

        void onResume();

        void onPause();
    }

    private final List<PreviewEventListener> listeners = new ArrayList<>();
    private int aspectWidth, aspectHeight;
    private boolean previewing;

    public CameraPreviewView(Context context) {
        super(context);
    }

    public CameraPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraPreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The width : height the view keeps when it is measured. */
    public void setAspectSize(int width, int height) {
        aspectWidth = width;
        aspectHeight = height;
        requestLayout();
    }

    /** Starts listening to the surface; the listeners hear from it from now on. */
    public void startPreview() {
        if (!previewing) {
            previewing = true;
            getHolder().addCallback(this);
        }
    }

    public void addPreviewEventListener(PreviewEventListener listener) {
        listeners.add(listener);
    }

    public void removeAllListner() {
        listeners.clear();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        if (aspectWidth > 0 && aspectHeight > 0) {
            height = width * aspectHeight / aspectWidth;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        for (PreviewEventListener listener : new ArrayList<>(listeners)) {
            listener.onSurfaceCreated();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        for (PreviewEventListener listener : new ArrayList<>(listeners)) {
            listener.onSurfaceChanged(holder, format, width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        for (PreviewEventListener listener : new ArrayList<>(listeners)) {
            listener.onSurfaceDestroyed();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        for (PreviewEventListener listener : new ArrayList<>(listeners)) {
            if (visibility == View.VISIBLE) {
                listener.onResume();
            } else {
                listener.onPause();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        for (PreviewEventListener listener : new ArrayList<>(listeners)) {
            listener.onDestroy();
        }
    }
}
