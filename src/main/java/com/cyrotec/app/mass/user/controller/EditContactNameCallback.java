/*
 * Reports the outcome of an edit-contact-name request. A usable reply with a non-null result goes
 * to a MyPhoneBookController$22$1 task on the shared task executor, and this callback does not
 * call onOperationDone on that path. Every other outcome reports false to the optional CallBack: a
 * null reply, a status error, a null result or a transport failure.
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

public class EditContactNameCallback extends APICallback {
    public static ChangeQuickRedirect patchRedirect;
    final MyPhoneBookController controller;
    final MyPhoneBookController.CallBack callback;

    EditContactNameCallback(MyPhoneBookController controller, MyPhoneBookController.CallBack callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void completedResponse(IAPIRequest request, IAPIResponse response) {
        if (PatchProxy.proxy(new Object[]{request, response}, this, patchRedirect, false, 7394, new Class[]{IAPIRequest.class, IAPIResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        if (response != null && !response.isStatusError()) {
            // The cast is not guarded, so a reply of another type throws here instead of reaching
            // the false branch.
            UserCenterApi.EditContactResponse editResponse = (UserCenterApi.EditContactResponse) response;
            if (editResponse != null && editResponse.result != null) {
                // The task receives this callback, a fixed task name and the parsed reply, and is
                // handed to the task executor.
                YMTExecutors.getTaskExecutor().execute(new MyPhoneBookController$22$1(this, "MyPhoneBookController-EditContactName", editResponse));
            } else {
                if (this.callback != null) {
                    this.callback.onOperationDone(false);
                }

            }
        } else {
            if (this.callback != null) {
                this.callback.onOperationDone(false);
            }

        }
    }

    @Override
    public void failedResponse(int code, String message, Header[] headers) {
        if (!PatchProxy.proxy(new Object[]{code, message, headers}, this, patchRedirect, false, 7395, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
            // The base failedResponse runs before the false result is reported. As in every
            // branch, callback may be null, so the report is guarded.
            super.failedResponse(code, message, headers);
            if (this.callback != null) {
                this.callback.onOperationDone(false);
            }

        }
    }
}
