/*
 * Callback for the request that recalls a message. On a response without a status error, it posts
 * an "update_message_delete" event with the message and shows a "recalled successfully" toast. On
 * failure, it shows a "service temporarily unavailable, please try again later" toast.
 */
package com.cyrotec.app.mass.user.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.mass.user.api.NativeChatApi;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.ui.toast.ToastUtil;

import org.apache.http.Header;

public class NativeChatMessageListAdapter$18$1$1 extends APICallback {
    public static ChangeQuickRedirect patchRedirect;
    final NativeChatMessageListAdapter$18$1 clickListener;

    NativeChatMessageListAdapter$18$1$1(NativeChatMessageListAdapter$18$1 parent) {
        this.clickListener = parent;
    }

    @Override
    public void completedResponse(IAPIRequest iAPIRequest, IAPIResponse iAPIResponse) {
        // The cast assumes the request returns a NativeChatApi.UpdateMessageStatusResponse; any
        // other type throws ClassCastException.
        handleUpdateStatusResponse(iAPIRequest, (NativeChatApi.UpdateMessageStatusResponse) iAPIResponse);
    }

    public void handleUpdateStatusResponse(IAPIRequest request, NativeChatApi.UpdateMessageStatusResponse response) {
        // Both a handled patch redirect and a response with a status error end the method
        // silently; only a clean response reaches the event post.
        if (PatchProxy.proxy(new Object[]{request, response}, this, patchRedirect, false, 7159, new Class[]{IAPIRequest.class, NativeChatApi.UpdateMessageStatusResponse.class}, Void.TYPE).isSupported || response.isStatusError()) {
            return;
        }
        // The message is reached through two parent links: this callback's $18$1 listener, then
        // that listener's $18 listener, which captured it.
        RxEvents.getInstance().post("update_message_delete", this.clickListener.clickListener.message);
        ToastUtil.show((CharSequence) "撤回成功");
    }

    @Override
    public void failedResponse(int statusCode, String error, Header[] headers) {
        if (PatchProxy.proxy(new Object[]{new Integer(statusCode), error, headers}, this, patchRedirect, false, 7160, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
            return;
        }
        super.failedResponse(statusCode, error, headers);
        // The toast is shown after the base class failure handling has run.
        ToastUtil.show((CharSequence) "服务暂不可用，请稍后重试");
    }
}
