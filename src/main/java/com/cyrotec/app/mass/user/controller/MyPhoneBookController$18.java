/*
 * Handles the server's answer to a request that deletes one contact by id. A good response queues
 * the local cleanup task on the shared task executor under a fixed task name. A null or error
 * response, or a failed request, reports false to the optional callback. Unlike the handler for
 * deleting a list, this one never touches the progress dialog.
 */
package com.cyrotec.app.mass.user.controller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.manager.YMTExecutors;

import org.apache.http.Header;

public class MyPhoneBookController$18 extends APICallback {
    public static ChangeQuickRedirect patchRedirect;
    final MyPhoneBookController controller;
    final MyPhoneBookController.CallBack callBack;
    /**
     * The id of the deleted contact. The cleanup task reads it through its parent reference.
     */
    final long contactId;

    MyPhoneBookController$18(MyPhoneBookController controller, MyPhoneBookController.CallBack callBack, long contactId) {
        this.controller = controller;
        this.callBack = callBack;
        this.contactId = contactId;
    }

    @Override
    public void completedResponse(IAPIRequest request, IAPIResponse response) {
        if (PatchProxy.proxy(new Object[]{request, response}, this, patchRedirect, false, 7381, new Class[]{IAPIRequest.class, IAPIResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        if (response == null || response.isStatusError()) {
            if (this.callBack != null) {
                this.callBack.onOperationDone(false);
                return;
            }
            return;
        }
        // No report is made here. The queued task reports true when its cleanup finishes.
        YMTExecutors.getTaskExecutor().execute(new MyPhoneBookController$18$1(this, "MyPhoneBookController-delContact"));
    }

    @Override
    public void failedResponse(int operation, String message, Header[] errorResp) {
        if (PatchProxy.proxy(new Object[]{new Integer(operation), message, errorResp}, this, patchRedirect, false, 7382, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
            return;
        }
        super.failedResponse(operation, message, errorResp);
        if (this.callBack != null) {
            this.callBack.onOperationDone(false);
        }
    }
}
