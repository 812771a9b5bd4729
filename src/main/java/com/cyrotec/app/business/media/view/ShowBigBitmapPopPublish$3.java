package com.cyrotec.app.business.media.view;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * Confirm handler for the resource constructor, in the same order as the string version. It
 * dismisses first, then reports the captured position if a listener exists.
 */
public class ShowBigBitmapPopPublish$3 implements View.OnClickListener {
    final ShowBigBitmapPopPublish publish;
    final ShowBigBitmapPopPublish.RefreshGvListener listener;
    final int position;

    ShowBigBitmapPopPublish$3(ShowBigBitmapPopPublish publish, ShowBigBitmapPopPublish.RefreshGvListener listener, int position) {
        this.publish = publish;
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/business/media/view/ShowBigBitmapPopPublish$3");
        publish.popupWindow.dismiss();
        if (null != listener)
            listener.onItemSelected(position);

        NBSActionInstrumentation.onClickEventExit();
    }
}
