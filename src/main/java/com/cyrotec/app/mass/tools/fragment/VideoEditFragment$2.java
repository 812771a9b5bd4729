package com.cyrotec.app.mass.tools.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class VideoEditFragment$2 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final VideoEditFragment fragment;

    VideoEditFragment$2(VideoEditFragment videoEditFragment) {
        this.fragment = videoEditFragment;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5774, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/mass/tools/fragment/VideoEditFragment$2");
        // Disabled so a second tap cannot confirm again. startPlayback enables it again.
        this.fragment.confirmButton.setEnabled(false);
        // Values are read before clear(), which nulls videoPath and stops the player.
        this.fragment.listener.onConfirm(this.fragment.videoPath, this.fragment.leftProgress, this.fragment.rightProgress, (int) this.fragment.videoView.getRotation());
        this.fragment.clear();
        NBSActionInstrumentation.onClickEventExit();
    }
}
