package com.cyrotec.app.mass.tools.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.business.common.api.UserInfoApi;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.ui.toast.ToastUtil;

/**
 * Callback for the praise request started in praise().
 */
public class CommonPhotoAlbumActivity$6 extends APICallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CommonPhotoAlbumActivity activity;

    CommonPhotoAlbumActivity$6(CommonPhotoAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void completedResponse(IAPIRequest request, IAPIResponse response) {
        onPraiseResponse(request, (UserInfoApi.BusinessCircleAddPraiseResponse) response);
    }

    public void onPraiseResponse(IAPIRequest request, UserInfoApi.BusinessCircleAddPraiseResponse response) {
        if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 5140,
                new Class[]{IAPIRequest.class, UserInfoApi.BusinessCircleAddPraiseResponse.class}, void.class).isSupported) {
            return;
        }
        // The dialog is closed and the praise icon swapped whatever the outcome.
        activity.dismissProgressDialog();
        activity.praiseButton.setImageResource(0x7f080288);
        // The toast shows only for a non-null, non-error response to a praise request.
        if ((request instanceof UserInfoApi.BusinessCircleAddPraiseRequest) && response != null && !response.isStatusError()) {
            ToastUtil.show("+1\u8D5E");
        }
    }
}
