/*
 * Drives camera capture for preview, video recording and still photos at one output size fixed at
 * construction. A VideoSurfaceProcessor draws frames from the current CameraProvider, and a
 * SurfaceShower subscribed to it displays them on an overlay surface. While recording, a fresh
 * YmtRealMediaRecorder reads from the same processor. bindPreview ties these steps to the preview
 * view's surface and lifecycle events. Every public method except the constructor, isRecording and
 * setTakePictureCallback first asks PatchProxy; when the call is reported as supported, it returns
 * without running its own body.
 */
package com.cyrotec.app.recorder;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.cyrotec.app.recorder.core.IObserver;
import com.cyrotec.app.recorder.core.Renderer;
import com.cyrotec.app.recorder.log.AvLog;
import com.cyrotec.app.recorder.media.BackCameraProvider;
import com.cyrotec.app.recorder.media.CameraHelper;
import com.cyrotec.app.recorder.media.CameraProvider;
import com.cyrotec.app.recorder.media.FrontCameraProvider;
import com.cyrotec.app.recorder.media.RenderBean;
import com.cyrotec.app.recorder.media.SurfaceShower;
import com.cyrotec.app.recorder.media.VideoSurfaceProcessor;
import com.cyrotec.app.recorder.media.hard.StrengthenMp4MuxStore;
import com.cyrotec.app.recorder.utils.MatrixUtils;
import com.cyrotec.app.recorder.utils.RecorderUtils;
import com.cyrotec.app.recorder.view.CameraPreviewView;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.IOException;
import java.io.FileOutputStream;

public class YmtMediaRecorder {
    /**
     * Static redirect handle passed to each PatchProxy.proxy call in this class; the anonymous
     * listener and the picture callback each declare their own.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Non-null only between startRecord and stopRecord; stopRecord clears it, so each recording
     * gets a new instance.
     */
    private YmtRealMediaRecorder realRecorder;
    /**
     * Set only after the recorder has started and cleared on stop; stopRecord returns at once
     * while this is false.
     */
    private boolean recording = false;
    /**
     * Together with height, fixed at construction and used as the recording size, the preview
     * aspect ratio and the target for the still-picture size. setSurfaceSize changes only the
     * shower's size, never these.
     */
    private int width;
    private int height;
    private final StrengthenMp4MuxStore.MediaMuxerCallBack muxerCallback;

    private CameraPreviewView previewView;
    private SurfaceShower surfaceShower;
    VideoSurfaceProcessor surfaceProcessor;
    private TakePictureCallback takePictureCallback;

    /**
     * Starts as the back camera and is replaced on each switchCamera; package-private, like
     * surfaceProcessor.
     */
    CameraProvider cameraProvider;

    /**
     * Wires the pipeline without starting it: the shower gets the initial size and subscribes to
     * the processor, and the processor gets the back camera. Nothing is drawn until
     * startProcessing and startShower run, which bindPreview's surface callback does.
     */
    public YmtMediaRecorder(int width, int height, StrengthenMp4MuxStore.MediaMuxerCallBack muxerCallback) {
        this.width = width;
        this.height = height;
        this.muxerCallback = muxerCallback;

        surfaceShower = new SurfaceShower();
        surfaceShower.setSize(this.width, this.height);

        surfaceProcessor = new VideoSurfaceProcessor(this.width, this.height);
        cameraProvider = new BackCameraProvider();
        surfaceProcessor.setCameraProvider(cameraProvider);
        surfaceProcessor.addObserver(surfaceShower);
        // A second observer whose callbacks do nothing with the frames or size changes they
        // receive.
        surfaceProcessor.addObserver(new IObserver<RenderBean>() {
            @Override
            public void onUpdate(RenderBean renderBean) {

            }

            @Override
            public void onSizeChanged(Point point) {

            }
        });
    }

    /**
     * Chooses by type: a BackCameraProvider is replaced by a new front provider, and any other
     * provider by a new back one. The order is stop, close, swap, then start again.
     */
    public void switchCamera() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 9786, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        surfaceProcessor.stop();
        // The processor's stop leaves the camera open: the old one is released before the other opens.
        cameraProvider.close();
        if (cameraProvider instanceof BackCameraProvider) {
            cameraProvider = new FrontCameraProvider();
        } else {
            cameraProvider = new BackCameraProvider();
        }
        // The processor holds its own reference, so it must be given the new provider before
        // start, or it would keep the closed one.
        surfaceProcessor.setCameraProvider(cameraProvider);
        startProcessing();
    }

    public void setRenderer(Renderer renderer) {
        if (PatchProxy.proxy(new Object[]{renderer}, this, quickRedirect, false, 9787, new Class[]{Renderer.class}, Void.TYPE).isSupported) {
            return;
        }
        surfaceProcessor.setRenderer(renderer);
    }

    public void setOverlay(Object overlay) {
        if (PatchProxy.proxy(new Object[]{overlay}, this, quickRedirect, false, 9788, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        surfaceShower.setSurface(overlay);
    }

    /**
     * Only the display size changes; recording and picture sizes still use the constructor values.
     */
    public void setSurfaceSize(int width, int height) {
        if (PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height)}, this, quickRedirect, false, 9789, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        surfaceShower.setSize(width, height);
    }

    public void startProcessing() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 9790, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        surfaceProcessor.start();
    }

    /**
     * Stops the processor first, then ends any active recording; stopRecord does nothing when no
     * recording is active.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 9791, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        surfaceProcessor.stop();
        stopRecord();
    }

    public void startShower() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 9792, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        surfaceShower.open();
    }

    public void stopShower() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 9793, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        surfaceShower.close();
    }

    /**
     * Builds a new recorder on each call. prepare must come before setSurfaceProcessor and start,
     * and the recording flag is set only after start returns.
     */
    public void startRecord(String videoPath) {
        if (PatchProxy.proxy(new Object[]{videoPath}, this, quickRedirect, false, 9794, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        AvLog.debug("mediaRecord", "startRecord");
        realRecorder = new YmtRealMediaRecorder();
        realRecorder.prepare(videoPath, width, height, muxerCallback);
        realRecorder.setSurfaceProcessor(surfaceProcessor);
        realRecorder.start();
        recording = true;
    }

    /**
     * Returns before logging when nothing is recording. On success, the recorder is dropped and
     * the flag cleared, so the next startRecord begins with a new instance.
     */
    public void stopRecord() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 9795, new Class[0], Void.TYPE).isSupported || !isRecording()) {
            return;
        }
        AvLog.debug("mediaRecord", "stopRecord");
        if(realRecorder == null){
            return;
        }
        realRecorder.stop();
        realRecorder = null;
        recording = false;

    }

    /**
     * Sets the view to the recorder's aspect size and starts its preview, then registers a
     * listener that drives the processor and shower from the view's surface and lifecycle events.
     */
    public void bindPreview(CameraPreviewView cameraPreviewView) {
        if (PatchProxy.proxy(new Object[]{cameraPreviewView}, this, quickRedirect, false, 9796, new Class[]{CameraPreviewView.class}, Void.TYPE).isSupported) {
            return;
        }
        this.previewView = cameraPreviewView;
        this.previewView.setAspectSize(this.width, this.height);
        this.previewView.startPreview();
        this.previewView.addPreviewEventListener(new CameraPreviewView.PreviewEventListener() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onSurfaceCreated() {

            }

            @Override
            public void onSurfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
                if (PatchProxy.proxy(new Object[]{surfaceHolder, new Integer(format), new Integer(width), new Integer(height)}, this, quickRedirect, false, 9802, new Class[]{SurfaceHolder.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Reattaches the current provider on each surface change, so the provider left by
                // switchCamera is the one started. The holder's surface then becomes the overlay,
                // and its reported size becomes the display size. For example, a 1080 by 2160
                // surface makes the shower draw at 1080x2160 while recording stays at the
                // constructor size.
                YmtMediaRecorder.this.surfaceProcessor.setCameraProvider(YmtMediaRecorder.this.cameraProvider);
                YmtMediaRecorder.this.startProcessing();
                YmtMediaRecorder.this.setOverlay(surfaceHolder.getSurface());
                YmtMediaRecorder.this.setSurfaceSize(width, height);
                YmtMediaRecorder.this.startShower();
            }

            @Override
            public void onSurfaceDestroyed() {
                if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 9803, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Surface loss and view destruction do the same teardown: close the shower, stop
                // processing and end any active recording.
                YmtMediaRecorder.this.stopShower();
                YmtMediaRecorder.this.release();
            }

            @Override
            public void onDestroy() {
                if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 9804, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                YmtMediaRecorder.this.stopShower();
                YmtMediaRecorder.this.release();
            }

            @Override
            public void onResume() {
                if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 9805, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Only reopens the camera. This handler does not restart processing;
                // startProcessing runs from onSurfaceChanged or resumeProcessing.
                if (YmtMediaRecorder.this.cameraProvider != null) {
                    YmtMediaRecorder.this.cameraProvider.open();
                }
            }

            @Override
            public void onPause() {
                if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 9806, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Closes the camera but does not stop the processor or the shower.
                YmtMediaRecorder.this.stopCamera();
            }
        });
    }

    /**
     * Closes the current provider when there is one; the provider object is kept, so onResume can
     * open it again.
     */
    public void stopCamera() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 9797, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.cameraProvider != null) {
            this.cameraProvider.close();
        }
    }

    public boolean isRecording() {
        return this.recording;
    }

    public void pauseProcessing() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 9798, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stops the processor without closing the camera, unlike stopCamera.
        this.surfaceProcessor.stop();
    }

    public void resumeProcessing() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 9799, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Re-sets the provider before starting, in the same order as switchCamera.
        this.surfaceProcessor.setCameraProvider(this.cameraProvider);
        startProcessing();
    }

    /**
     * Returns the proxy's result when supported; otherwise it returns the provider's camera, or
     * null when there is no provider.
     */
    public Camera getCamera() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 9800, new Class[0], Camera.class);
        if (proxyResult.isSupported) {
            return (Camera) proxyResult.result;
        }
        if (this.cameraProvider != null) {
            return this.cameraProvider.getCamera();
        }
        return null;
    }

    /**
     * Reports "camera is null" through the callback when no camera exists. Otherwise it takes a
     * supported picture size from CameraHelper.getOptimalSize for width and height and asks for
     * JPEG (256 is ImageFormat.JPEG) at quality 100. It then takes the picture with only the JPEG
     * callback. Each getCamera call goes back to the provider.
     */
    public void takePicture(final TakePictureCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, quickRedirect, false, 9801, new Class[]{TakePictureCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getCamera() == null) {
            callback.onError("camera is null");
            return;
        }
        Camera.Parameters parameters = getCamera().getParameters();
        Camera.Size size = CameraHelper.getOptimalSize(parameters.getSupportedPictureSizes(), this.width, this.height);
        parameters.setPictureSize(size.width, size.height);
        parameters.setPictureFormat(256);
        parameters.set("jpeg-quality", 100);
        getCamera().setParameters(parameters);
        getCamera().takePicture(null, null, new Camera.PictureCallback() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                Bitmap rotated;
                if (PatchProxy.proxy(new Object[]{data, camera}, this, quickRedirect, false, 9807, new Class[]{byte[].class, Camera.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Decodes the whole JPEG into a bitmap; the file written below is this bitmap
                // re-encoded, not the camera's own bytes.
                Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(data, 0, data.length);
                try {
                    String path = RecorderUtils.createPictureFile().toString();
                    FileOutputStream fileOutputStream = new FileOutputStream(path);
                    // facing 1 is the front camera: rotate and mirror horizontally
                    if (YmtMediaRecorder.this.cameraProvider.getFacing() == 1) {
                        rotated = MatrixUtils.turnCurrentLayer(MatrixUtils.rotateBitmap(bitmap, 270.0f), -1.0f, 1.0f);
                    } else {
                        // Back-camera output is only rotated 90 degrees, with no mirroring.
                        rotated = MatrixUtils.rotateBitmap(bitmap, 90.0f);
                    }
                    // Re-encodes at quality 85, whatever the quality 100 requested from the
                    // camera.
                    rotated.compress(Bitmap.CompressFormat.JPEG, 85, fileOutputStream);
                    fileOutputStream.close();
                    rotated.recycle();
                    // The Camera API stops preview after a picture is taken; starting it again
                    // keeps the live view running.
                    camera.stopPreview();
                    camera.startPreview();
                    // Called only after the file is written; if the file cannot be written the
                    // error is logged and onError is called.
                    callback.onSuccess(path);
                } catch (IOException e) {
                    LocalLog.log(e,"com/cyrotec/app/recorder/YmtMediaRecorder$3");
                    e.printStackTrace();
                    callback.onError(String.valueOf(e.getMessage()));
                }
            }
        });
    }

    /**
     * Stores a callback that takePicture does not read; takePicture reports to the callback passed
     * to it.
     */
    public void setTakePictureCallback(TakePictureCallback takePictureCallback) {
        this.takePictureCallback = takePictureCallback;
    }

    /**
     * onError receives a message: "camera is null", or the IOException message, which
     * String.valueOf turns into "null" when absent. onSuccess receives the path of the written
     * JPEG.
     */
    public interface TakePictureCallback {
        void onError(String error);

        void onSuccess(String fileName);
    }

}
