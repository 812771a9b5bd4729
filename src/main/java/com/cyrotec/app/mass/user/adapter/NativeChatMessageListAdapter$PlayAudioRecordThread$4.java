/*
 * Prepared listener that starts playback of a sound read through an AssetFileDescriptor once the
 * MediaPlayer is ready. It keeps the descriptor and the player given at construction, closes the
 * descriptor when preparation completes, and then starts the stored player.
 */
package com.cyrotec.app.mass.user.adapter;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.IOException;

public class NativeChatMessageListAdapter$PlayAudioRecordThread$4 implements MediaPlayer.OnPreparedListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final NativeChatMessageListAdapter.PlayAudioRecordThread thread;
    final AssetFileDescriptor afd;
    final MediaPlayer player;

    NativeChatMessageListAdapter$PlayAudioRecordThread$4(NativeChatMessageListAdapter.PlayAudioRecordThread thread, AssetFileDescriptor assetFileDescriptor, MediaPlayer mediaPlayer) {
        this.thread = thread;
        this.afd = assetFileDescriptor;
        this.player = mediaPlayer;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        if (!PatchProxy.proxy(new Object[]{mediaPlayer}, this, changeQuickRedirect, false, 7186, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
            try {
                // Close and start share one try block, so if closing the descriptor throws an
                // IOException the player is never started and the exception is only logged.
                this.afd.close();
                // Starts the captured player field, not the mediaPlayer argument passed to the
                // callback.
                this.player.start();
            } catch (IOException e) {
                LocalLog.log(e, "com/cyrotec/app/mass/user/adapter/NativeChatMessageListAdapter$PlayAudioRecordThread$4");
                e.printStackTrace();
            }
        }
    }
}
