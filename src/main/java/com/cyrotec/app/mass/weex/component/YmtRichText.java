/*
 * Extends Weex text with a TextContentBoxMeasurement installed at construction. When the value
 * property changes, it queues a forced relayout of that measurement through WXBridgeManager.post,
 * then passes the property on to the normal text handling.
 */
package com.cyrotec.app.mass.weex.component;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.WXBridgeManager;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXText;
import com.taobao.weex.ui.component.WXVContainer;
import com.cyrotec.app.mass.weex.component.measurefunc.TextContentBoxMeasurement;

public class YmtRichText extends WXText {

    public static ChangeQuickRedirect changeQuickRedirect;

    public YmtRichText(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
        this.setContentBoxMeasurement(new TextContentBoxMeasurement(this));
    }

    @Override
    public boolean setProperty(String key, Object param) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, param}, this, changeQuickRedirect, false, 8627, new Class[]{String.class, Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Only value triggers the relayout. Every key, value included, still goes to
        // super.setProperty, and its result is returned.
        if ("value".equals(key)){
            final YmtRichText text = this;
            WXBridgeManager.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8628, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }

                    // The instanceof check skips the relayout when a different measurement has
                    // replaced the one set in the constructor.
                    if (text.contentBoxMeasurement instanceof TextContentBoxMeasurement){
                       ((TextContentBoxMeasurement)text.contentBoxMeasurement).forceRelayout();
                    }
                }
            });
        }
        return super.setProperty(key, param);
    }


}
