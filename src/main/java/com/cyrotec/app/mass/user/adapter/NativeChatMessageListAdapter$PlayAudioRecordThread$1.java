/*
 * Completion listener for a chat voice clip that auto-plays the next incoming voice message. When
 * playback ends it stops the adapter's playback, scans the adapter's list for a follow-up clip,
 * and either hands that clip to the adapter's playVoice or falls back to the thread's completion
 * sound.
 */
package com.cyrotec.app.mass.user.adapter;

import android.media.MediaPlayer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.push.entity.YmtMessage;

public class NativeChatMessageListAdapter$PlayAudioRecordThread$1 implements MediaPlayer.OnCompletionListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final NativeChatMessageListAdapter.PlayAudioRecordThread thread;

    NativeChatMessageListAdapter$PlayAudioRecordThread$1(NativeChatMessageListAdapter.PlayAudioRecordThread thread) {
        this.thread = thread;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (!PatchProxy.proxy(new Object[]{mediaPlayer}, this, changeQuickRedirect, false, 7183, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
            // Stop the finished clip before any next one can be started.
            this.thread.adapter.stopPlaying(true);
            YmtMessage nextMessage = null;
            int nextPosition = -1;
            // With no finished message to compare against, the search is skipped and the
            // completion sound plays.
            if (this.thread.message != null) {
                // look for the next received voice message (type 3, status 100) after the one that just finished
                for (int i = 0; i < this.thread.adapter.dataList.size(); i++) {
                    YmtMessage candidate = (YmtMessage) this.thread.adapter.dataList.get(i);
                    // The first match in list order wins, and the time check is strict, so a clip
                    // with the same action time as the finished one is never picked.
                    if (!candidate.isIs_mine() && candidate.getStatus() == 100
                            && candidate.getAction_time() > this.thread.message.getAction_time() && candidate.getMsg_type() == YmtMessage.MSG_TYPE_VOICE) {
                        nextMessage = candidate;
                        nextPosition = i;
                        break;
                    }
                }
            }
            if (nextMessage != null) {
                this.thread.adapter.playVoice(nextMessage, nextPosition);
            } else {
                this.thread.playCompleteSound();
            }
        }
    }
}
