package com.cyrotec.app.mass.user.activity;

import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.mass.user.api.UserInfoApi;

/**
 * Sets the two detail links' visibility from the driver auth lookup started in showResult.
 */
public class FaceOcrResultActivity$3 extends APICallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final FaceOcrResultActivity activity;
    final TextView detailNameView;
    final TextView detailIdView;

    FaceOcrResultActivity$3(FaceOcrResultActivity activity, TextView detailNameView, TextView detailIdView) {
        this.activity = activity;
        this.detailNameView = detailNameView;
        this.detailIdView = detailIdView;
    }

    @Override
    public void completedResponse(IAPIRequest request, IAPIResponse response) {
        handleDriverAuthResponse(request, (UserInfoApi.GetDriverAuthResponse) response);
    }

    public void handleDriverAuthResponse(IAPIRequest request, UserInfoApi.GetDriverAuthResponse response) {
        if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 6401,
                new Class[]{IAPIRequest.class, UserInfoApi.GetDriverAuthResponse.class}, void.class).isSupported) {
            return;
        }
        // On a status error the links keep their layout visibility. When data is present both are
        // hidden, and null data shows both.
        if (!response.isStatusError()) {
            if (response.data == null) {//没有认证过
                detailNameView.setVisibility(View.VISIBLE);
                detailIdView.setVisibility(View.VISIBLE);
            } else {
                detailNameView.setVisibility(View.GONE);
                detailIdView.setVisibility(View.GONE);
            }
        }
    }
}
