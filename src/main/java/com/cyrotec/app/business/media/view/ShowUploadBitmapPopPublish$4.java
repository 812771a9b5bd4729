package com.cyrotec.app.business.media.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.tools.classmodifier.LocalLog;

    /**
     * Tapping the preview image in the resource-id popup only closes it. This depends on
     * popupWindow being set by the constructor that attached this handler.
     */
    public class ShowUploadBitmapPopPublish$4 implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final ShowUploadBitmapPopPublish publish;

        ShowUploadBitmapPopPublish$4(ShowUploadBitmapPopPublish showUploadBitmapPopPublish) {
            this.publish = showUploadBitmapPopPublish;
        }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1921, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/business/media/view/ShowUploadBitmapPopPublish$4");
        this.publish.popupWindow.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
    }
