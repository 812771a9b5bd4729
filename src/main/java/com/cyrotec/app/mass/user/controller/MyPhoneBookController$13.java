/*
 * Handles the server's answer to a request that deletes a list of contacts. A good response sets
 * the controller's delete flag to 1, hands the same list to the controller's local deletion and
 * reports true. A failed request calls the base handling, dismisses the progress dialog and
 * reports false. The callback is optional and is checked for null before each report.
 */
package com.cyrotec.app.mass.user.controller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.ui.dialog.DialogHelper;

import java.util.List;

import org.apache.http.Header;

public class MyPhoneBookController$13 extends APICallback {
    public static ChangeQuickRedirect patchRedirect;
    final MyPhoneBookController controller;
    /**
     * The contacts sent for deletion. On success the same list goes to deleteContactsAsync.
     */
    final List contactList;
    final MyPhoneBookController.CallBack callBack;

    MyPhoneBookController$13(MyPhoneBookController controller, List contactList, MyPhoneBookController.CallBack callBack) {
        this.controller = controller;
        this.contactList = contactList;
        this.callBack = callBack;
    }

    @Override
    public void completedResponse(IAPIRequest request, IAPIResponse response) {
        // A hot patch returns here. A null response or an error status leaves local data
        // untouched, dismisses the progress dialog and reports false.
        if (PatchProxy.proxy(new Object[]{request, response}, this, patchRedirect, false, 7376, new Class[]{IAPIRequest.class, IAPIResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        if (response == null || response.isStatusError()) {
            DialogHelper.dismissProgressDialog();
            if (this.callBack != null) {
                this.callBack.onOperationDone(false);
            }
            return;
        }
        // The flag is set before the local deletion is started. True is reported as soon as
        // deleteContactsAsync returns, and the progress dialog is not dismissed on this path.
        this.controller.setDelMobileFlag(1);
        this.controller.deleteContactsAsync(this.contactList);
        if (this.callBack != null) {
            this.callBack.onOperationDone(true);
        }
    }

    @Override
    public void failedResponse(int operation, String message, Header[] errorResp) {
        if (PatchProxy.proxy(new Object[]{new Integer(operation), message, errorResp}, this, patchRedirect, false, 7377, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Base handling runs before the dialog is dismissed and false is reported.
        super.failedResponse(operation, message, errorResp);
        // This failure path also dismisses the progress dialog here.
        DialogHelper.dismissProgressDialog();
        if (this.callBack != null) {
            this.callBack.onOperationDone(false);
        }
    }
}
