package com.cyrotec.app.mass.weex.component;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * The single delayed retry for setVideoPicEntities, used when the host view did not exist yet.
 */
public class WXUploadMediaView$3 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final List entitiesList;
    final WXUploadMediaView component;

    WXUploadMediaView$3(WXUploadMediaView wXUploadMediaView, List list) {
        this.component = wXUploadMediaView;
        this.entitiesList = list;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8570, new Class[0], Void.TYPE).isSupported) {
            return;
        } else if (this.component.view != null) {
            this.component.resotreMedia(this.entitiesList);
        }
    }
}
