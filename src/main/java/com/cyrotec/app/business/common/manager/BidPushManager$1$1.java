package com.cyrotec.app.business.common.manager;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.common.api.BidApi;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * Fetch callback for purchase details. It builds the popup and shows it on the current activity.
 */
public class BidPushManager$1$1 extends APICallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final Context context;
    final com.cyrotec.app.business.common.manager.BidPushManager$1 receiver;

    BidPushManager$1$1(
            BidPushManager$1 receiver,
            Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void completedResponse(IAPIRequest request, IAPIResponse response) {
        showPurchaseDialog(request, (BidApi.BidPurchaseDetailResponse) response);
    }

    public void showPurchaseDialog(IAPIRequest request, BidApi.BidPurchaseDetailResponse bidPurchaseDetailResponse) {
        if (PatchProxy.proxy(new Object[]{request, bidPurchaseDetailResponse}, this, changeQuickRedirect, false, 579,
                new Class[]{IAPIRequest.class, BidApi.BidPurchaseDetailResponse.class}, void.class).isSupported) {
            return;
        }
        // An error response shows nothing and leaves any popup already on screen.
        if (bidPurchaseDetailResponse.isStatusError()) {
            return;
        }
        final View view = LayoutInflater.from(context).inflate(2131493179, null);

        // Binding takes the application context for strings. Only the dialog itself needs an
        // activity.
        receiver.manager.bindView(view, bidPurchaseDetailResponse.result, BaseYMTApp.getApp());

        // Only one popup exists at a time, so a newer push closes the previous dialog first.
        if (receiver.manager.dialog != null && receiver.manager.dialog.isShowing()) {
            receiver.manager.dialog.dismiss();//关闭之前的弹框
        }
        receiver.manager.dialog = new AlertDialog.Builder(
                BaseYMTApp.getApp().getCurrentActivity()
        ).create();
        receiver.manager.dialog.setOnKeyListener(new BidPushManager$1$1$1(this));
        // Window size and content are applied after show. If showing fails, the error is logged
        // and no popup appears, but dialog still holds the unshown instance.
        try {
            receiver.manager.dialog.show();
            receiver.manager.dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            receiver.manager.dialog.setContentView(view);
        } catch (Exception e) {
            LocalLog.log(e,"com/cyrotec/app/business/common/manager/BidPushManager$1$1");
            if(BaseYMTApp.getApp().isDebug())
               e.printStackTrace();
        }
    }
}
