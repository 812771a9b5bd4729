/*
 * Handles the server's answer to a request that adds one contact by customer id. A null or error
 * response, a missing result, or a result whose customer_id is 0 reports false to the optional
 * callback. Any other response goes to a background task that saves the contact and reports true.
 * A failed request runs the base handling first and then reports false.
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

public class MyPhoneBookController$19 extends APICallback {
    public static ChangeQuickRedirect patchRedirect;
    final MyPhoneBookController controller;
    /**
     * The id the add was requested for. The task marks this id as unread.
     */
    final long customerId;
    final MyPhoneBookController.CallBack callBack;

    MyPhoneBookController$19(MyPhoneBookController controller, long customerId, MyPhoneBookController.CallBack callBack) {
        this.controller = controller;
        this.customerId = customerId;
        this.callBack = callBack;
    }

    @Override
    public void completedResponse(IAPIRequest request, IAPIResponse response) {
        if (PatchProxy.proxy(new Object[]{request, response}, this, patchRedirect, false, 7384, new Class[]{IAPIRequest.class, IAPIResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        if (response == null || response.isStatusError()) {
            if (this.callBack != null) {
                this.callBack.onOperationDone(false);
            }
            return;
        }
        // The cast expects the request to produce an AddContactsResponse. Any other IAPIResponse
        // type throws ClassCastException here.
        UserCenterApi.AddContactsResponse addContactsResponse = (UserCenterApi.AddContactsResponse) response;
        // A customer_id of 0 is treated the same as a missing result.
        if (addContactsResponse == null || addContactsResponse.result == null || addContactsResponse.result.customer_id == 0) {
            if (this.callBack != null) {
                this.callBack.onOperationDone(false);
            }
            return;
        }
        // Nothing is reported here. The task reports true after saving.
        YMTExecutors.getTaskExecutor().execute(new MyPhoneBookController$19$1(this, "MyPhoneBookController-addContact", addContactsResponse));
    }

    @Override
    public void failedResponse(int operation, String message, Header[] errorResp) {
        if (PatchProxy.proxy(new Object[]{new Integer(operation), message, errorResp}, this, patchRedirect, false, 7385, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
            return;
        }
        super.failedResponse(operation, message, errorResp);
        if (this.callBack != null) {
            this.callBack.onOperationDone(false);
        }
    }
}
