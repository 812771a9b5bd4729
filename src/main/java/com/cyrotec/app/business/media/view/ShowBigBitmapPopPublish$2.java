package com.cyrotec.app.business.media.view;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * Tapping the image in a string-constructed popup closes it without notifying any listener.
 */
public class ShowBigBitmapPopPublish$2 implements View.OnClickListener {
    final ShowBigBitmapPopPublish publish;

    ShowBigBitmapPopPublish$2(ShowBigBitmapPopPublish publish) {
        this.publish = publish;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/business/media/view/ShowBigBitmapPopPublish$2");
        publish.popupWindow.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
