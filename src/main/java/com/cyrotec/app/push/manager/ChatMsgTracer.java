package com.cyrotec.app.push.manager;

import com.cyrotec.app.push.entity.YmtMessage;
import com.cyrotec.app.stat.StatServiceUtil;

/**
 * Counts chat messages sent, failed and pushed in, and reports the counts when the app goes to
 * the background. Each report starts the counts again from 0.
 */
public class ChatMsgTracer {
    public static final int SEND_SUCCEED = 1;
    public static final int SEND_FAILED = 2;
    private static int succeeded;
    private static int failed;
    private static int pushReceived;

    public static synchronized void traceMessage(YmtMessage message, int state) {
        if (message == null) {
            return;
        }
        if (state == SEND_SUCCEED) {
            succeeded++;
        } else if (state == SEND_FAILED) {
            failed++;
        }
    }

    public static synchronized void tracePushReceived() {
        pushReceived++;
    }

    public static synchronized void report() {
        if (succeeded == 0 && failed == 0 && pushReceived == 0) {
            return;
        }
        StatServiceUtil.trackEventWithParams("chat_message_trace", "succeeded", String.valueOf(succeeded),
                "failed", String.valueOf(failed), "push_received", String.valueOf(pushReceived));
        succeeded = 0;
        failed = 0;
        pushReceived = 0;
    }
}
