package com.cyrotec.app.mass.tools.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class VideoEditFragment$1 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final VideoEditFragment fragment;

    VideoEditFragment$1(VideoEditFragment videoEditFragment) {
        this.fragment = videoEditFragment;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5773, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/mass/tools/fragment/VideoEditFragment$1");
        this.fragment.clear();
        this.fragment.listener.onCancel();
        NBSActionInstrumentation.onClickEventExit();
    }
}
