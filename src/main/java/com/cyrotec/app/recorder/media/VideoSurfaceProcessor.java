package com.cyrotec.app.recorder.media;

import android.graphics.ImageFormat;
import android.graphics.Point;
import android.hardware.Camera;

import com.cyrotec.app.recorder.core.IObserver;
import com.cyrotec.app.recorder.core.Renderer;
import com.cyrotec.app.recorder.log.AvLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the camera's preview and hands each frame (after the renderer, if any) to its observers. It
 * asks the camera for the preview size nearest to the size it was made with.
 */
public class VideoSurfaceProcessor {
    private final int width;
    private final int height;
    private final List<IObserver<RenderBean>> observers = new ArrayList<>();
    private CameraProvider cameraProvider;
    private Renderer renderer;
    private boolean running;

    public VideoSurfaceProcessor(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setCameraProvider(CameraProvider cameraProvider) {
        this.cameraProvider = cameraProvider;
    }

    public CameraProvider getCameraProvider() {
        return cameraProvider;
    }

    public void setRenderer(Renderer renderer) {
        this.renderer = renderer;
    }

    public void addObserver(IObserver<RenderBean> observer) {
        observers.add(observer);
    }

    /** Opens the camera and starts its preview; frames then flow to the observers. */
    public synchronized void start() {
        if (running || cameraProvider == null) {
            return;
        }
        final Camera camera = cameraProvider.open();
        if (camera == null) {
            AvLog.error("processor", "no camera");
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = CameraHelper.getOptimalSize(parameters.getSupportedPreviewSizes(), width, height);
        if (size != null) {
            parameters.setPreviewSize(size.width, size.height);
        }
        parameters.setPreviewFormat(ImageFormat.NV21);
        camera.setParameters(parameters);
        final Camera.Size previewSize = camera.getParameters().getPreviewSize();
        final int facing = cameraProvider.getFacing();
        for (IObserver<RenderBean> observer : observers) {
            observer.onSizeChanged(new Point(previewSize.width, previewSize.height));
        }
        camera.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera c) {
                RenderBean bean = new RenderBean();
                bean.data = data;
                bean.width = previewSize.width;
                bean.height = previewSize.height;
                bean.timeStamp = System.nanoTime();
                bean.facing = facing;
                if (renderer != null) {
                    renderer.draw(bean);
                }
                for (IObserver<RenderBean> observer : observers) {
                    observer.onUpdate(bean);
                }
            }
        });
        camera.startPreview();
        running = true;
    }

    /** Stops the frames; the camera stays open. */
    public synchronized void stop() {
        Camera camera = cameraProvider == null ? null : cameraProvider.getCamera();
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
        }
        running = false;
    }
}
