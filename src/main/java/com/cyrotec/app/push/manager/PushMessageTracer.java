package com.cyrotec.app.push.manager;

import com.cyrotec.app.stat.StatServiceUtil;

/**
 * Counts push messages received, shown as notifications and clicked, and reports the counts when
 * the app goes to the background. Each report starts the counts again from 0.
 */
public class PushMessageTracer {
    private static int received;
    private static int shown;
    private static int clicked;

    public static synchronized void traceReceived(int count) {
        received += count;
    }

    public static synchronized void traceShown() {
        shown++;
    }

    public static synchronized void traceClicked() {
        clicked++;
    }

    public static synchronized void report() {
        if (received == 0 && shown == 0 && clicked == 0) {
            return;
        }
        StatServiceUtil.trackEventWithParams("push_message_trace", "received", String.valueOf(received),
                "shown", String.valueOf(shown), "clicked", String.valueOf(clicked));
        received = 0;
        shown = 0;
        clicked = 0;
    }
}
