package com.cyrotec.app.mass.weex.component;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.business.media.view.UpLoadMediaView;
import com.cyrotec.app.log.util.LogUtil;

/**
 * Filters native grid size reports so unchanged sizes do not trigger another resize.
 */
public class WXUploadMediaView$2 implements UpLoadMediaView.onNativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    final WXUploadMediaView component;

    WXUploadMediaView$2(WXUploadMediaView wXUploadMediaView) {
        this.component = wXUploadMediaView;
    }

    @Override
    public void onGridSizeChanged(int width, int height) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(width), Integer.valueOf(height)}, this, changeQuickRedirect, false, 8569, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        } else if (this.component.oldWidth <= 0 || this.component.oldHeight <= 0 || this.component.oldWidth != width || this.component.oldHeight != height) {
            // The new size is recorded before resizing, so a report triggered by the resize with
            // the same size is ignored.
            this.component.oldWidth = width;
            this.component.oldHeight = height;
            if (this.component.measure_by_android) {
                this.component.updateSize((float) width, (float) height);
            }
            LogUtil.log("onlayout", Integer.valueOf(width), Integer.valueOf(height));
        }
    }
}
