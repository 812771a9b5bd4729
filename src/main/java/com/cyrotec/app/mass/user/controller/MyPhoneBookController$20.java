/*
 * Handles the server's answer to a batch add of contacts. A null or error response, a null result
 * list or an empty one reports false to the optional callback, and so does a failed request after
 * the base handling. A non-empty result goes to a background task that saves the contacts and
 * reports true, so a successful batch is reported once, after saving.
 */
package com.cyrotec.app.mass.user.controller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.manager.YMTExecutors;
import com.cyrotec.app.mass.user.api.UserCenterApi;

import org.apache.http.Header;

public class MyPhoneBookController$20 extends APICallback {
    public static ChangeQuickRedirect patchRedirect;
    final MyPhoneBookController controller;
    final MyPhoneBookController.CallBack callBack;

    MyPhoneBookController$20(MyPhoneBookController controller, MyPhoneBookController.CallBack callBack) {
        this.controller = controller;
        this.callBack = callBack;
    }

    @Override
    public void completedResponse(IAPIRequest request, IAPIResponse response) {
        if (PatchProxy.proxy(new Object[]{request, response}, this, patchRedirect, false, 7388, new Class[]{IAPIRequest.class, IAPIResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        if (response == null || response.isStatusError()) {
            if (this.callBack != null) {
                this.callBack.onOperationDone(false);
            }
            return;
        }
        UserCenterApi.AddBatchContactsResponse addBatchContactsResponse = (UserCenterApi.AddBatchContactsResponse) response;
        // A size of 0 or less means an empty list, so a batch that added nothing counts as a
        // failure.
        if (addBatchContactsResponse == null || addBatchContactsResponse.result == null || addBatchContactsResponse.result.size() <= 0) {
            if (this.callBack != null) {
                this.callBack.onOperationDone(false);
            }
            return;
        }
        // The task keeps a reference to this handler so it can reach the controller and the
        // callback.
        YMTExecutors.getTaskExecutor().execute(new MyPhoneBookController$20$1(this, "MyPhoneBookController-batchAddContact", addBatchContactsResponse));
    }

    @Override
    public void failedResponse(int operation, String message, Header[] errorResp) {
        if (PatchProxy.proxy(new Object[]{new Integer(operation), message, errorResp}, this, patchRedirect, false, 7389, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
            return;
        }
        super.failedResponse(operation, message, errorResp);
        if (this.callBack != null) {
            this.callBack.onOperationDone(false);
        }
    }
}
