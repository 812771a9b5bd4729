/*
 * Keeps no state of its own; the count lives in the activity's clickCount and lastClickTime, so it
 * lasts as long as that activity.
 */
package com.cyrotec.app.mass.tools.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.tools.classmodifier.LocalLog;

// Rapid repeated taps on the logo open the crash list
public class DownloadUpdateHiddenClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final DownloadUpdateActivity activity;

    DownloadUpdateHiddenClickListener(DownloadUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5177, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/mass/tools/activity/DownloadUpdateActivity$1");
        // The very first tap sets the time to now, so its gap is 0 and it counts as 1.
        if (activity.lastClickTime == 0) {
            activity.lastClickTime = System.currentTimeMillis();
        }

        // A gap over 500 ms resets the count to 0 and each quicker tap adds one; in a fresh
        // activity seven taps, each within 500 ms of the last, reach 7 and open the list, while
        // after a reset eight are needed.
        if (System.currentTimeMillis() - activity.lastClickTime > 500) {
            activity.clickCount = 0;
        } else {
            activity.clickCount++;
        }

        activity.lastClickTime = System.currentTimeMillis();

        if (activity.clickCount > 6) {
            activity.startActivity(CrashListActivity.getIntent2Me(activity));
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
