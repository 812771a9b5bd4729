package com.cyrotec.app.mass.tools.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class ZoomViewFragment$4 implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final com.cyrotec.app.mass.tools.fragment.ZoomViewFragment fragment;

    ZoomViewFragment$4(com.cyrotec.app.mass.tools.fragment.ZoomViewFragment zoomViewFragment) {
        this.fragment = zoomViewFragment;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 5815, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only records the click. Having a click listener also makes the view clickable, so events
        // passed to v.onTouchEvent are handled.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/mass/tools/fragment/ZoomViewFragment$4");
        NBSActionInstrumentation.onClickEventExit();
    }
}
