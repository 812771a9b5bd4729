/*
 * Timer task scheduled by the evaluation click handler. On the timer thread it broadcasts the
 * chosen score and the tip type locally, then hands the star reset to the view. The score is the
 * value read at click time, not the view's current one.
 */
package com.cyrotec.app.mass.user.manager;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.application.BaseYMTApp;

public class YmtChatManager$19$1 extends java.util.TimerTask {
    public static ChangeQuickRedirect patchRedirect;

    YmtChatManager$19$1(final YmtChatManager$19 clickHandler, final int score) {
        this.clickHandler = clickHandler;
        this.score = score;
    }

    final YmtChatManager$19 clickHandler;
    final int score;

    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7743, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent("set_evaluate_score");
        intent.putExtra("score", score);
        intent.putExtra("evaluate_type", clickHandler.tipEntity.getType());
        LocalBroadcastManager.getInstance(BaseYMTApp.getApp()).sendBroadcast(intent);
        // Views may only be changed on the UI thread, so the reset is posted rather than done
        // here.
        clickHandler.starsView.post(new YmtChatManager$19$1$1(this));
    }
}
