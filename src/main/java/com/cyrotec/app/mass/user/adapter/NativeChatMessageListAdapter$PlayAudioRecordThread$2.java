/*
 * Runnable that makes the voice-playback thread's adapter redraw every row by calling
 * notifyDataSetChanged, so that thread can hand a full list refresh to whoever runs it.
 */
package com.cyrotec.app.mass.user.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NativeChatMessageListAdapter$PlayAudioRecordThread$2 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final NativeChatMessageListAdapter.PlayAudioRecordThread thread;

    NativeChatMessageListAdapter$PlayAudioRecordThread$2(NativeChatMessageListAdapter.PlayAudioRecordThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        // Skipped when a PatchProxy patch handles this method.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7184, new Class[0], Void.TYPE).isSupported) {
            this.thread.adapter.notifyDataSetChanged();
        }
    }
}
