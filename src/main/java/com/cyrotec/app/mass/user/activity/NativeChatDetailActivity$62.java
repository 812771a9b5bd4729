/*
 * Background task that rewrites one stored message. It passes the message's current content, the
 * values 15 and 101, and the message id to MessageOp.replaceMessageContent.
 */
package com.cyrotec.app.mass.user.activity;

import android.os.AsyncTask;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.mass.user.database.MessageOp;
import com.cyrotec.app.push.entity.YmtMessage;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

public class NativeChatDetailActivity$62 extends AsyncTask<Object, Object, Object> {
    public static ChangeQuickRedirect changeQuickRedirect;
    final NativeChatDetailActivity activity;
    final YmtMessage message;

    NativeChatDetailActivity$62(NativeChatDetailActivity nativeChatDetailActivity, YmtMessage ymtMessage) {
        this.activity = nativeChatDetailActivity;
        this.message = ymtMessage;
    }

    @Override
    public Object doInBackground(Object[] params) {
        // Unlike the void callbacks, a patched doInBackground returns the patch's own result
        // instead of running.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 6661, new Class[]{Object[].class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/activity/NativeChatDetailActivity$62", "AsyncTask");
        // This runs on the AsyncTask worker thread, keeping the database write off the main
        // thread; the task returns null and defines no post-execute step.
        MessageOp.getInstance().replaceMessageContent(this.message.getContent(), 15, 101, this.message.getMsgId());
        return null;
    }
}
