/*
 * Per-page receiver that finishes its owning YmtPluginActivity when the local broadcast
 * COM_YMT360_APP_KILL_SELF arrives. The activity registers it with LocalBroadcastManager in
 * onCreate and unregisters it in onDestroy. killSelf sends that broadcast so each open page closes
 * before the process ends.
 */
package com.cyrotec.app.plugin.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.log.util.LogUtil;

public class YmtPluginActivity$2 extends BroadcastReceiver {
    final YmtPluginActivity activity;

    YmtPluginActivity$2(YmtPluginActivity activity) {
        this.activity = activity;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 9260, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            if (YmtPluginActivity.COM_YMT360_APP_KILL_SELF.equals(intent.getAction())) {
                LogUtil.print("finish>>" + activity.getClass().getSimpleName());
                activity.finish();
            }
        }
    }
}
