package com.cyrotec.app.mass.tools.activity;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Posted after the tracking script is injected; does nothing.
 */
public class OuterWebViewActivity$2 implements Runnable {
    public static ChangeQuickRedirect redirectTarget;
    final OuterWebViewActivity activity;

    OuterWebViewActivity$2(OuterWebViewActivity activity) {
        this.activity = activity;
    }

    /**
     * Empty: unlike OuterWebViewActivity$1 it never reposts, so tracking injection does not repeat
     * on a timer.
     */
    @Override
    public void run() {
    }

}
