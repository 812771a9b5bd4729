package com.cyrotec.app.mass.weex.component;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * Delayed retry posted by setVideoPicEntities when the host view did not exist yet.
 */
public class WXTopLineMediaView$1 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final WXTopLineMediaView component;
    final List videoPicEntities;

    WXTopLineMediaView$1(WXTopLineMediaView component, List list) {
        this.component = component;
        this.videoPicEntities = list;
    }

    @Override
    public void run() {
        if (PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 8509, new Class[0], Void.TYPE)
                .isSupported) {
        } else if (null != this.component.view) {
            this.component.view.setVideoPicEntities(this.videoPicEntities);
            this.component.view.refreshGv();
        }
    }
}
