/*
 * Download listener for one voice message's audio file. On completion it sets meta.local_path to
 * filePath and stores the new meta JSON on the message. It then hands the database write and
 * playback to NativeChatMessageListAdapter$20$1 on MaxThreadPoolExecutor.EXECUTOR. On error it
 * clears local_path, reserializes meta onto the message, removes the voice_url entry from the
 * adapter's downloadTasks and logs a trace. The error path changes only the in-memory message and
 * writes nothing to the database. Paused and progress events do nothing.
 */
package com.cyrotec.app.mass.user.adapter;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.cyrotec.app.lib.download.DownloadTask;
import com.cyrotec.app.lib.download.listener.FileDownloadListener;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.push.entity.YmtMessage;
import com.cyrotec.app.util.JsonHelper;
import com.cyrotec.app.utils.MaxThreadPoolExecutor;

public class NativeChatMessageListAdapter$20 extends FileDownloadListener {
    public static ChangeQuickRedirect patchRedirect;
    final NativeChatMessageListAdapter adapter;
    /**
     * Destination path of the download. It becomes meta.local_path only in completed.
     */
    final String filePath;
    final YmtMessage.VoiceMsgMeta meta;
    final YmtMessage message;
    final int position;

    NativeChatMessageListAdapter$20(NativeChatMessageListAdapter adapter, YmtMessage.VoiceMsgMeta meta, String filePath, YmtMessage message, int position) {
        this.adapter = adapter;
        this.meta = meta;
        this.filePath = filePath;
        this.message = message;
        this.position = position;
    }

    @Override
    public void paused(DownloadTask task, int soFarBytes, int totalBytes) {
    }

    @Override
    public void error(DownloadTask task, Throwable e, int downloadId) {
        if (PatchProxy.proxy(new Object[]{task, e, new Integer(downloadId)}, this, patchRedirect, false, 7165, new Class[]{DownloadTask.class, Throwable.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing local_path before serializing means the message's meta JSON records no local
        // file.
        this.meta.local_path = null;
        Gson gson = new Gson();
        // serialized through the instrumented Gson wrapper
        this.message.setMeta(!(gson instanceof Gson) ? gson.toJson(this.meta) : NBSGsonInstrumentation.toJson(gson, this.meta));
        // This is the same key that $20$1 removes on success, so a download leaves downloadTasks
        // whether it failed or finished.
        this.adapter.downloadTasks.remove(this.meta.voice_url);
        Trace.log("audio_chat_msg download fail", "com/cyrotec/app/mass/user/adapter/NativeChatMessageListAdapter$20");
    }

    @Override
    public void progress(DownloadTask task, int soFarBytes, int totalBytes) {
    }

    @Override
    public void completed(DownloadTask task, int downloadId, int totalByte) {
        if (PatchProxy.proxy(new Object[]{task, new Integer(downloadId), new Integer(totalByte)}, this, patchRedirect, false, 7164, new Class[]{DownloadTask.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.meta.local_path = this.filePath;
        // The meta is serialized once here. The same string is set on the message and given to the
        // background task, so memory and database get identical JSON.
        String json = JsonHelper.toJson(this.meta);
        this.message.setMeta(json);
        // completed returns at once; the database write runs on the pool, and playback follows in
        // the task's onPostExecute.
        new NativeChatMessageListAdapter$20$1(this, json).executeOnExecutor(MaxThreadPoolExecutor.EXECUTOR);
    }
}
