package com.cyrotec.app.business.media.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.tools.classmodifier.LocalLog;

    /**
     * Delete handler for the path constructors. It closes the popup, then reports the position to
     * onDelete if a listener was given. It reads the package-private popupWindow field, so it must
     * stay in this package.
     */
    public class ShowUploadBitmapPopPublish$1 implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final ShowUploadBitmapPopPublish publish;
        final ShowUploadBitmapPopPublish.RefreshGvListener listener;
        final int position;

        ShowUploadBitmapPopPublish$1(ShowUploadBitmapPopPublish showUploadBitmapPopPublish, ShowUploadBitmapPopPublish.RefreshGvListener refreshGvListener, int i) {
            this.publish = showUploadBitmapPopPublish;
            this.listener = refreshGvListener;
            this.position = i;
        }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1918, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Entered only after the patch check, so a patched call returns without an unmatched
        // enter/exit pair.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/business/media/view/ShowUploadBitmapPopPublish$1");
        this.publish.popupWindow.dismiss();
        if (null != this.listener) {
            this.listener.onDelete(this.position);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
    }
