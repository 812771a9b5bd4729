package com.cyrotec.app.mass.tools.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Re-runs the download banner hiding script until the page reports success.
 */
public class OuterWebViewActivity$1 implements Runnable {
    public static ChangeQuickRedirect redirectTarget;
    final OuterWebViewActivity activity;

    OuterWebViewActivity$1(OuterWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (PatchProxy
                .proxy(new Object[]{}, this, redirectTarget, false, 5394, new Class[]{},
                        Void.TYPE).isSupported) {
            return;
        }

        // getPageInfo posts this runnable again after 10 ms, so it repeats until jdHidden becomes
        // true or webView is null.
        activity.getPageInfo();
    }

}
