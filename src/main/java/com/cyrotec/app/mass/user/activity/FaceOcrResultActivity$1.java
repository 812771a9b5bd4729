package com.cyrotec.app.mass.user.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * Click handler for the name detail link. It opens the weex page named in the route, with the same
 * animation value for start and finish.
 */
public class FaceOcrResultActivity$1 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final FaceOcrResultActivity activity;

    FaceOcrResultActivity$1(FaceOcrResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6399, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/cyrotec/app/mass/user/activity/FaceOcrResultActivity$1");
        PluginWorkHelper.jump("weex?page_name=go_car_auth&start_anim=4&finish_anim=4");
        NBSActionInstrumentation.onClickEventExit();
    }
}
