package com.cyrotec.app.business.media.player;

import android.media.MediaPlayer;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SimplePlayer$1 implements MediaPlayer.OnPreparedListener {
    public static ChangeQuickRedirect patchRedirect;
    final SimplePlayer player;

    SimplePlayer$1(SimplePlayer player) {
        this.player = player;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (PatchProxy.proxy(new Object[]{mp}, this, patchRedirect, false, 1833, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
            return;
        }
        // The spinner is hidden once the media is ready to play.
        if (player.progressBar != null) {
            player.progressBar.setVisibility(View.GONE);
        }
        // Read at prepare time, so whatever listener is current then receives the callback.
        if (player.preparedListener != null) {
            player.preparedListener.onPrepared(mp);
        }
    }
}
