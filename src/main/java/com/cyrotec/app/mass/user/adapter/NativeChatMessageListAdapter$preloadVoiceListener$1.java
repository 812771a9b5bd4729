/*
 * Background task that stores a metadata string against the listener's message through MessageOp.
 * Afterwards it clears the download bookkeeping and plays the clip if that row was the last one
 * clicked. Per the AsyncTask contract, doInBackground runs off the main thread and onPostExecute
 * runs afterwards on the main thread.
 */
package com.cyrotec.app.mass.user.adapter;

import android.os.AsyncTask;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mars.xlog.Log;
import com.cyrotec.app.mass.user.database.MessageOp;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

public class NativeChatMessageListAdapter$preloadVoiceListener$1 extends AsyncTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    final NativeChatMessageListAdapter.preloadVoiceListener listener;
    final String msgString;

    NativeChatMessageListAdapter$preloadVoiceListener$1(NativeChatMessageListAdapter.preloadVoiceListener listener, String msgString) {
        this.listener = listener;
        this.msgString = msgString;
    }

    @Override
    public Object doInBackground(Object[] params) {
        Object taskResult;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 7189, new Class[]{Object[].class}, Object.class);
        if (!result.isSupported) {
            ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/adapter/NativeChatMessageListAdapter$preloadVoiceListener$1", "AsyncTask");
            // Writes msgString as the metadata of the listener's message, keyed by its msg id;
            // unless a patch supplies a value, the task returns null.
            MessageOp.getInstance().updateMsgMeta(this.msgString, this.listener.message.getMsgId());
            taskResult = null;
        } else {
            taskResult = result.result;
        }
        return taskResult;
    }

    @Override
    public void onPostExecute(Object taskResult) {
        if (!PatchProxy.proxy(new Object[]{taskResult}, this, changeQuickRedirect, false, 7190, new Class[]{Object.class}, Void.TYPE).isSupported) {
            super.onPostExecute(taskResult);
            // Nothing more happens if the adapter reference no longer yields an adapter.
            if (this.listener.adapterRef.get() != null) {
                // Removing the voice URL from downloadTasks marks this clip as no longer in
                // progress.
                this.listener.adapterRef.get().downloadTasks.remove(this.listener.voiceMeta.voice_url);
                Log.i("chat_optimize", "complete - " + this.listener.msgPosition);
                // Example: the user taps row 7 while its clip is still loading, so
                // lastClickedPosition is 7. When this task for msgPosition 7 finishes, the clip
                // plays and the field resets to -1 so it plays only once.
                if (this.listener.adapterRef.get().lastClickedPosition == this.listener.msgPosition) {
                    Log.i("chat_optimize", "downloading click - " + this.listener.msgPosition);
                    this.listener.adapterRef.get().playVoice(this.listener.message, this.listener.msgPosition);
                    this.listener.adapterRef.get().lastClickedPosition = -1;
                }
            }
        }
    }
}
