package com.cyrotec.app.business.media.view;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * Tapping the image in a resource-constructed popup closes it. No listener is called.
 */
public class ShowBigBitmapPopPublish$4 implements View.OnClickListener {
    final ShowBigBitmapPopPublish publish;

    ShowBigBitmapPopPublish$4(ShowBigBitmapPopPublish publish) {
        this.publish = publish;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/business/media/view/ShowBigBitmapPopPublish$4");
        publish.popupWindow.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
