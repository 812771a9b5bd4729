/*
 * Handles the server's answer to one sent chat message and picks one of three paths. On success it
 * copies the server id and action time onto the message and sets status 100. It may add the
 * customer as a contact, and it hands off to YmtChatManager$7$1$1 with the old local id. Status -1
 * starts YmtChatManager$7$1$2. Any other error, or no response at all, bumps the manager's attempt
 * count for the message and calls sendMessage again with the same session key, tag and callback.
 */
package com.cyrotec.app.mass.user.manager;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.api.DataResponse;
import com.cyrotec.app.internet.api.IAPICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.mass.user.api.NativeChatApi;
import com.cyrotec.app.mass.user.controller.MyPhoneBookController;
import com.cyrotec.app.push.entity.ChatCommonTips;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.utils.MaxThreadPoolExecutor;

public class YmtChatManager$7$1 implements IAPICallback {
    public static ChangeQuickRedirect patchRedirect;
    final YmtChatManager$7 owner;

    YmtChatManager$7$1(YmtChatManager$7 owner) {
        this.owner = owner;
    }

    @Override
    public void receivedResponse(IAPIRequest request, DataResponse dataResponse) {
        if (PatchProxy.proxy(new Object[]{request, dataResponse}, this, patchRedirect, false, 7762, new Class[]{IAPIRequest.class, DataResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null response or a null payload takes the same resend path as a send error.
        if (dataResponse != null && dataResponse.responseData != null) {
            NativeChatApi.SentMsgResponse response = (NativeChatApi.SentMsgResponse) dataResponse.responseData;
            if (!response.isStatusError()) { //发送成功
                // Only an analysis of exactly "lianxi" posts the advice_ymt_call event, with an
                // empty payload.
                if ("lianxi".equals(response.getAnalysis())) {
                    RxEvents.getInstance().post("advice_ymt_call", "");
                }
                // The local id is read before the server id overwrites it, so the follow-up task
                // still receives the old id.
                int msgId = owner.message.getMsgId();
                owner.message.setMsgId(response.getId());
                owner.message.setAction_time(response.getAction_time());
                owner.message.setStatus(100);
                if (response.isNeedCollect()) {
                    MyPhoneBookController.getInstance().addContact(owner.message.getCustomer_id(), null, null);
                }

                // Tips are stamped only when the dialog id is non-null and non-empty; otherwise
                // they keep their own dialog id.
                if (response.getTips() != null && response.getDialog_id() != null) {
                    for (ChatCommonTips tips : response.getTips()) {
                        if (!TextUtils.isEmpty(response.getDialog_id())) {
                            tips.setDialog_id(response.getDialog_id());
                        }
                    }
                }
                new YmtChatManager$7$1$1(this, response, msgId).executeOnExecutor(MaxThreadPoolExecutor.EXECUTOR);
            } else {
                if (response.getStatus() == -1) {
                    new YmtChatManager$7$1$2(this, response).executeOnExecutor(MaxThreadPoolExecutor.EXECUTOR);
                } else { //发送失败
                    // The first failure for an action time stores 0 and each later failure adds 1,
                    // so after three failures the count is 2.
                    if (owner.manager.messageStates.containsKey(owner.message.getAction_time())) {
                        Integer state = owner.manager.messageStates.get(owner.message.getAction_time());
                        if (state != null) {
                            owner.manager.messageStates.put(owner.message.getAction_time(), state + 1);
                        }
                    } else {
                        owner.manager.messageStates.put(owner.message.getAction_time(), 0);
                    }

                    // The same message object is resent, carrying the status and fields it has
                    // now.
                    owner.manager.sendMessage(owner.message, owner.sessionKey, owner.sessionTag, owner.callback);
                }
            }

        } else { //发送失败
            if (owner.manager.messageStates.containsKey(owner.message.getAction_time())) {
                Integer state = owner.manager.messageStates.get(owner.message.getAction_time());
                if (state != null) {
                    owner.manager.messageStates.put(owner.message.getAction_time(), state + 1);
                }
            } else {
                owner.manager.messageStates.put(owner.message.getAction_time(), 0);
            }
            owner.manager.sendMessage(owner.message, owner.sessionKey, owner.sessionTag, owner.callback);
        }
    }

    /**
     * All handling happens in receivedResponse; this completion hook does nothing.
     */
    @Override
    public void completedResponse(IAPIRequest request, DataResponse dataResponse) {
    }
}
