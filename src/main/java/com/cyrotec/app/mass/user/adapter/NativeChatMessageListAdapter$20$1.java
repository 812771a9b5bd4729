/*
 * Background task started after a voice file has downloaded. It writes the updated meta JSON for
 * the message to the database. Then, on the main thread, it removes the download entry from the
 * adapter and plays the voice.
 */
package com.cyrotec.app.mass.user.adapter;

import android.os.AsyncTask;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.mass.user.database.MessageOp;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

public class NativeChatMessageListAdapter$20$1 extends AsyncTask {
    public static ChangeQuickRedirect patchRedirect;
    final NativeChatMessageListAdapter$20 listener;
    final String json;

    NativeChatMessageListAdapter$20$1(NativeChatMessageListAdapter$20 listener, String json) {
        this.listener = listener;
        this.json = json;
    }

    @Override
    public Object doInBackground(Object[] params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, patchRedirect, false, 7166, new Class[]{Object[].class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/adapter/NativeChatMessageListAdapter$20$1", "AsyncTask");
        // The message is reached through the enclosing listener, so the JSON and the id belong to
        // the same message whose meta was just set in memory.
        MessageOp.getInstance().updateMsgMeta(this.json, this.listener.message.getMsgId());
        return null;
    }

    @Override
    public void onPostExecute(Object taskResult) {
        if (PatchProxy.proxy(new Object[]{taskResult}, this, patchRedirect, false, 7167, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPostExecute(taskResult);
        // The entry keyed by voice_url is removed only after the database write, so it stays in
        // downloadTasks until the stored meta carries local_path.
        this.listener.adapter.downloadTasks.remove(this.listener.meta.voice_url);
        // Playback uses the same message and position that the download listener was created with.
        this.listener.adapter.playVoice(this.listener.message, this.listener.position);
    }
}
