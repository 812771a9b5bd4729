/*
 * Background task that writes status 102 for one chat message into the message database, off the
 * main thread. It holds the adapter and the message given at creation and does its work only in
 * doInBackground.
 */
package com.cyrotec.app.mass.user.adapter;

import android.os.AsyncTask;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.mass.user.database.MessageOp;
import com.cyrotec.app.push.entity.YmtMessage;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

public class NativeChatMessageListAdapter$19 extends AsyncTask {
    public static ChangeQuickRedirect patchRedirect;
    final NativeChatMessageListAdapter adapter;
    final YmtMessage message;

    NativeChatMessageListAdapter$19(NativeChatMessageListAdapter adapter, YmtMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public Object doInBackground(Object[] params) {
        // PatchProxy.proxy runs first. When an installed patch redirect claims this method,
        // isSupported is true and the patched result is returned instead of running the body.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, patchRedirect, false, 7162, new Class[]{Object[].class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/adapter/NativeChatMessageListAdapter$19", "AsyncTask");
        // The single id is wrapped in a one-element array because updateStatusByMsgIds takes a
        // batch of ids. The task returns null, and onPostExecute is not overridden, so nothing
        // follows on the main thread.
        MessageOp.getInstance().updateStatusByMsgIds(new long[]{this.message.getMsgId()}, 102);
        return null;
    }
}
