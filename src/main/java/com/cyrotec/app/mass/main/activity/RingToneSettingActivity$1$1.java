package com.cyrotec.app.mass.main.activity;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.mass.main.api.UserInfoApi;
import com.cyrotec.app.push.util.RingToneUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.IOException;

/**
 * Handles a ringtone row click. It plays a preview, sends the choice to the server, saves it
 * locally and redraws the list.
 */
public class RingToneSettingActivity$1$1 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final RingToneSettingActivity$1 outer;
    final String ringtoneName;

    RingToneSettingActivity$1$1(RingToneSettingActivity$1 outer, String ringtoneName) {
        this.outer = outer;
        this.ringtoneName = ringtoneName;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4507, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/cyrotec/app/mass/main/activity/RingToneSettingActivity$1$1");
        // This is set first so the redraw at the end highlights the clicked row.
        this.outer.activity.currentRingtone = this.ringtoneName;
        int id = RingToneUtil.getInstance().getRingtoneResId(this.ringtoneName);
        if (this.outer.activity.mediaPlayer != null) {
            try {
                // The existing player is reset so it can take a new data source. Errors are only
                // logged, and the new choice still loads.
                this.outer.activity.mediaPlayer.reset();
                if (this.outer.activity.mediaPlayer.isPlaying()) {
                    this.outer.activity.mediaPlayer.stop();
                }
            } catch (Exception e) {
                LocalLog.log(e, "com/cyrotec/app/mass/main/activity/RingToneSettingActivity$1$1");
            }
        } else {
            this.outer.activity.mediaPlayer = new MediaPlayer();
        }

        AssetFileDescriptor file = BaseYMTApp.getApp().getResources().openRawResourceFd(id);

        try {
            // A raw resource lives inside the package file. The offset and length pick this
            // ringtone's bytes out of the shared descriptor.
            this.outer.activity.mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            this.outer.activity.mediaPlayer.prepare();
            this.outer.activity.mediaPlayer.start();
        } catch (IOException e) {
            LocalLog.log(e, "com/cyrotec/app/mass/main/activity/RingToneSettingActivity$1$1");
            e.printStackTrace();
        } finally {
            try {
                file.close();
            } catch (IOException e) {
                LocalLog.log(e, "com/cyrotec/app/mass/main/activity/RingToneSettingActivity$1$1");
            }
        }

        if (id > 0) {
            API.fetch(new UserInfoApi.SetRingtoneRequest("android.resource://" + "com.cyrotec.app.mass" + "/" + id), new RingToneSettingActivity$1$1$1(this), "");
        }

        // The choice is saved locally without waiting for the server, and the request's callback
        // does nothing with the response.
        RingToneUtil.getInstance().setCurrentRingtone(this.ringtoneName);
        this.outer.notifyDataSetChanged();
        NBSActionInstrumentation.onClickEventExit();
    }
}
