/*
 * Listens process-wide for ACTION_CLOSE_SYSTEM_DIALOGS. When the reason extra is the home key and
 * a plugin update has completed, it calls YmtPluginActivity.killSelf to end the app. The enclosing
 * activity creates one instance in a static field and registers it with the application context in
 * its static initializer, so it lives as long as the process.
 */
package com.cyrotec.app.plugin.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.update.manager.AppUpdateManager;

public final class YmtPluginActivity$1 extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;
    
    String reasonKey = "reason";
    
    String homeKeyValue = "homekey";
    
    String recentAppsValue = "recentapps";

    YmtPluginActivity$1() {
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        // When a patch installed in changeQuickRedirect reports the call as supported, the patch
        // has handled it and the original body is skipped; the other patched methods in these
        // classes open with the same guard.
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 9259, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            String reason = intent.getStringExtra(reasonKey);
            // TextUtils.equals accepts a null reason, so a broadcast without the reason extra
            // falls through and does nothing.
            if (TextUtils.equals(reason, homeKeyValue) && AppUpdateManager.getInstance().isPluginUpdateComplete()) {
                YmtPluginActivity.killSelf();
            }
        }
    }
}
