package com.cyrotec.app.business.media.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.tools.classmodifier.LocalLog;

    /**
     * Same delete behaviour as ShowUploadBitmapPopPublish$1, used by the resource-id constructor.
     * It reads the package-private popupWindow field.
     */
    public class ShowUploadBitmapPopPublish$3 implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final ShowUploadBitmapPopPublish publish;
        final ShowUploadBitmapPopPublish.RefreshGvListener listener;
        final int position;

        ShowUploadBitmapPopPublish$3(ShowUploadBitmapPopPublish showUploadBitmapPopPublish, ShowUploadBitmapPopPublish.RefreshGvListener refreshGvListener, int i) {
            this.publish = showUploadBitmapPopPublish;
            this.listener = refreshGvListener;
            this.position = i;
        }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1920, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/business/media/view/ShowUploadBitmapPopPublish$3");
        // Dismiss runs before onDelete, so the popup is already gone when the listener reacts. A
        // null listener means the tap only closes it.
        this.publish.popupWindow.dismiss();
        if (null != this.listener) {
            this.listener.onDelete(this.position);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
    }
