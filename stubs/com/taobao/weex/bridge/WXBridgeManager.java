// Stand-in for the Weex SDK's com.taobao.weex.bridge.WXBridgeManager: the bridge to the JS thread.
// There is no JS engine or layout engine here: posted work runs on the main thread, and the style
// sizes given to the layout engine are not laid out again.
package com.taobao.weex.bridge;

import android.os.Handler;
import android.os.Looper;

public class WXBridgeManager {

    private static final WXBridgeManager sInstance = new WXBridgeManager();

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static WXBridgeManager getInstance() {
        return sInstance;
    }

    /** Switches the bridge options (such as "wson_on") that the JS engine starts with; none runs here. */
    public static void updateGlobalConfig(String config) {
    }

    public void post(Runnable runnable) {
        if (runnable != null) {
            mHandler.post(runnable);
        }
    }

    /** Tells the layout engine a component's width; no layout engine runs here. */
    public void setStyleWidth(String instanceId, String ref, float value) {
    }

    /** Tells the layout engine a component's height; no layout engine runs here. */
    public void setStyleHeight(String instanceId, String ref, float value) {
    }
}
