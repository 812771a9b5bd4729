package com.cyrotec.app.business.media.view;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * Confirm handler for the string constructor. It closes the popup first, then passes the position
 * captured at construction to onItemSelected. Without a listener it only closes.
 */
public class ShowBigBitmapPopPublish$1 implements View.OnClickListener {
    final ShowBigBitmapPopPublish publish;
    final ShowBigBitmapPopPublish.RefreshGvListener listener;
    final int position;

    ShowBigBitmapPopPublish$1(ShowBigBitmapPopPublish publish, ShowBigBitmapPopPublish.RefreshGvListener listener, int position) {
        this.publish = publish;
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/business/media/view/ShowBigBitmapPopPublish$1");
        publish.popupWindow.dismiss();
        if (null != listener)
            listener.onItemSelected(position);

        NBSActionInstrumentation.onClickEventExit();
    }
}
