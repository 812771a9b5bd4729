package com.cyrotec.app.business.common.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.api.DataResponse;
import com.cyrotec.app.internet.api.IAPICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.ui.toast.ToastUtil;
import com.cyrotec.app.update.api.UpdateAPI;

public class LoadPluginView$1 implements IAPICallback<UpdateAPI.LazyPluginUpdateResponse> {
    public void receivedResponse(IAPIRequest apiRequest, DataResponse dataResponse) {
    }

    public void completedResponse(IAPIRequest apiRequest, DataResponse dataResponse) {
        if (PatchProxy.proxy(new Object[]{apiRequest, dataResponse}, this, changeQuickRedirect, false, 1179, new Class[]{IAPIRequest.class, DataResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        view.progressBar.setProgress(10);
        UpdateAPI.LazyPluginUpdateResponse updateResponse = (UpdateAPI.LazyPluginUpdateResponse) dataResponse.responseData;
        if (updateResponse == null || updateResponse.isStatusError()) {
            ToastUtil.show("加载失败，请稍后重试");
            view.callback.onFailed();
            view.isLoading = false;
        } else {
            LoadPluginView.access$7200(view, updateResponse);//do download plugin
        }
    }

    LoadPluginView$1(LoadPluginView view) {
        this.view = view;

    }

    final LoadPluginView view;

    public static ChangeQuickRedirect changeQuickRedirect;
}
