/*
 * Handles the reply to a contact update request in the retry path. A reply with a non-empty result
 * list goes to a SaveChangeStatusRetryTask on the task executor. That task merges it with the
 * contacts captured at construction and passes on the CallBack. Every other outcome reports false
 * to the optional CallBack, and this class itself never reports true.
 */
package com.cyrotec.app.mass.user.controller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.manager.YMTExecutors;
import com.cyrotec.app.mass.user.api.UserCenterApi;

import java.util.List;

import org.apache.http.Header;

public class SaveChangeStatusRetryCallback extends APICallback {
    public static ChangeQuickRedirect patchRedirect;
    final MyPhoneBookController controller;
    final List contacts;
    final MyPhoneBookController.CallBack callback;

    SaveChangeStatusRetryCallback(MyPhoneBookController controller, List contacts, MyPhoneBookController.CallBack callback) {
        this.controller = controller;
        this.contacts = contacts;
        this.callback = callback;
    }

    @Override
    public void completedResponse(IAPIRequest request, IAPIResponse response) {
        if (PatchProxy.proxy(new Object[]{request, response}, this, patchRedirect, false, 7404, new Class[]{IAPIRequest.class, IAPIResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or status-error reply ends here with false, and the return keeps the cast below
        // from running on it.
        if (response == null || response.isStatusError()) {
            if (this.callback != null) {
                this.callback.onOperationDone(false);
            }
            return;
        }

        // The cast is not guarded, so a reply of another type throws here.
        UserCenterApi.UpdateYmtContactResponse updateResponse = (UserCenterApi.UpdateYmtContactResponse) response;
        // An empty result counts as failure: a size of 0 reports false, and nothing is merged.
        if (updateResponse != null && updateResponse.result != null && updateResponse.result.size() > 0) {
            // The task name is the same one the non-retry callback uses.
            YMTExecutors.getTaskExecutor().execute(new SaveChangeStatusRetryTask(this, "MyPhoneBookController-saveChangeStatus", updateResponse));
        } else {
            if (this.callback != null) {
                this.callback.onOperationDone(false);
            }

        }
    }

    @Override
    public void failedResponse(int code, String message, Header[] headers) {
        // A transport failure reports false without calling the base failedResponse.
        if (!PatchProxy.proxy(new Object[]{code, message, headers}, this, patchRedirect, false, 7405, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
            if (this.callback != null) {
                this.callback.onOperationDone(false);
            }

        }
    }
}
