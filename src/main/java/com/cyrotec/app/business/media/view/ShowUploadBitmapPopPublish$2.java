package com.cyrotec.app.business.media.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.tools.classmodifier.LocalLog;

    /**
     * Tapping the preview image only closes the popup and calls no listener. It reads the
     * package-private popupWindow field, so it must stay in this package.
     */
    public class ShowUploadBitmapPopPublish$2 implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final ShowUploadBitmapPopPublish publish;

        ShowUploadBitmapPopPublish$2(ShowUploadBitmapPopPublish showUploadBitmapPopPublish) {
            this.publish = showUploadBitmapPopPublish;
        }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1919, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/business/media/view/ShowUploadBitmapPopPublish$2");
        this.publish.popupWindow.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
    }
