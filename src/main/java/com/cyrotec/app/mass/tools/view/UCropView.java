/*
 * A composite crop view that inflates a layout holding a gesture-driven crop image view and an
 * overlay. It links the two so that an aspect ratio change reported by the image view sets the
 * overlay's target ratio and triggers a redraw. It then passes the same styled attributes to both
 * children. Callers reach the two children through the getters.
 */
package com.cyrotec.app.mass.tools.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.hy.R;

public class UCropView extends FrameLayout {
    public static ChangeQuickRedirect patchRedirect;

    private final GestureCropImageView cropImageView;
    final OverlayView overlayView;

    public UCropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UCropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.ucrop_view, this, true);

        cropImageView = (GestureCropImageView) findViewById(R.id.image_view_crop);
        overlayView = (OverlayView) findViewById(R.id.view_overlay);

        cropImageView.setCropBoundsChangeListener(new CropImageView.CropBoundsChangeListener() {
            @Override
            public void onAspectRatioChanged(float cropRatio) {
                if (PatchProxy.proxy(new Object[]{new Float(cropRatio)}, this, patchRedirect, false, 6072, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (overlayView != null) {
                    overlayView.setTargetAspectRatio(cropRatio);
                    // postInvalidate queues the overlay redraw and may be called from any thread.
                    overlayView.postInvalidate();
                }
            }
        });

        // One TypedArray serves both children. It is recycled only after both have read it, so
        // these three calls must keep their order.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ucrop_UCropView);
        overlayView.processStyledAttributes(a);
        cropImageView.processStyledAttributes(a);
        a.recycle();
    }

    public GestureCropImageView getCropImageView() {
        return cropImageView;
    }

    public OverlayView getOverlayView() {
        return overlayView;
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        // Returning false lets children show their pressed state at once instead of after a tap
        // delay.
        return false;
    }
}
