/*
 * Confirm-button listener of the clear-cache dialog built in showClearCacheDialog. Between the NBS
 * click enter and exit hooks, it starts the cleanup through clearCache and toasts the size the row
 * has shown so far. It then sets cacheSize to "0B" and writes that into the cache row's hint.
 */
package com.cyrotec.app.mass.main.activity;

import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.R;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.toast.ToastUtil;

public class SettingsActivity$4 implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    final SettingsActivity outerActivity;

    SettingsActivity$4(SettingsActivity settingsActivity) {
        this.outerActivity = settingsActivity;
    }

    @Override
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, quickRedirect, false, 4561, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            LocalLog.log(v, "com/cyrotec/app/mass/main/activity/SettingsActivity$4");
            this.outerActivity.clearCache();
            // The toast reads cacheSize before the reset below, so it quotes the old size.
            // clearCache only queues the deletion, which may still be running when "0B" appears.
            ToastUtil.show((CharSequence) ("已清除缓存: " + this.outerActivity.cacheSize));
            this.outerActivity.cacheSize = "0B";
            ((TextView) this.outerActivity.cacheItem.findViewById(R.id.tv_hint)).setText(this.outerActivity.cacheSize);
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
