/*
 * Marks a sent chat message as failed after the server answers with status -1, then reports that
 * failure. In the background it sets status 3 on the message and in the message store, and drops
 * the message's resend counter. It also stores any tips from the response and reloads tips for the
 * dialog. Back on the main thread it calls the send callback's onFailure. The message, the manager
 * and the callback are all reached through the owner chain: this response callback, then the timer
 * task that sent the request.
 */
package com.cyrotec.app.mass.user.manager;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.mass.user.api.NativeChatApi;
import com.cyrotec.app.mass.user.database.MessageOp;
import com.cyrotec.app.mass.user.database.SysTipsDao;
import com.cyrotec.app.push.entity.ChatCommonTips;
import com.cyrotec.app.push.entity.ChatSysTipsEntity;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

public class YmtChatManager$7$1$2 extends AsyncTask {
    public static ChangeQuickRedirect patchRedirect;
    final YmtChatManager$7$1 owner;
    final NativeChatApi.SentMsgResponse response;

    YmtChatManager$7$1$2(YmtChatManager$7$1 owner, NativeChatApi.SentMsgResponse response) {
        super();
        this.owner = owner;
        this.response = response;
    }

    @Override
    public Object doInBackground(Object... params) {
        // When a patch redirect supports this call, its result replaces the whole body; every
        // method in these classes opens with the same guard.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, patchRedirect, false, 7765, new Class[]{Object[].class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/manager/YmtChatManager$7$1$2", "AsyncTask");
        owner.owner.message.setStatus(3);
        int msgId = owner.owner.message.getMsgId();
        // The same msgId fills both id arguments, and the message's action time is passed too.
        MessageOp.getInstance().updateMessageStatus(msgId, 3, msgId, owner.owner.message.getAction_time());
        // messageStates counts resend attempts keyed by action time; removing the entry ends
        // counting for this message.
        this.owner.owner.manager.messageStates.remove(owner.owner.message.getAction_time());
        if (response.getTips() != null && response.getTips().size() > 0) {
            for (ChatCommonTips tips : response.getTips()) {
                // An empty or missing dialog id in the response falls back to the message's own
                // dialog id.
                if (TextUtils.isEmpty(response.getDialog_id())) {
                    tips.setDialog_id(owner.owner.message.getDialog_id());
                } else {
                    tips.setDialog_id(response.getDialog_id());
                }
                for (ChatSysTipsEntity tip : tips.getMsg()) {
                    tip.setMessage_id(owner.owner.message.getMsgId());
                }
            }
            SysTipsDao.getInstance().insertTips(response.getTips());
            // The response's dialog id wins over the message's; with neither, no reload happens.
            if (!TextUtils.isEmpty(response.getDialog_id())) {
                this.owner.owner.manager.loadSysTips(response.getDialog_id());
            } else if (!TextUtils.isEmpty(owner.owner.message.getDialog_id())) {
                this.owner.owner.manager.loadSysTips(owner.owner.message.getDialog_id());
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(Object result) {
        if (PatchProxy.proxy(new Object[]{result}, this, patchRedirect, false, 7766, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPostExecute(result);
        // The callback may be null, in which case the failure is not reported.
        if (owner.owner.callback != null) {
            owner.owner.callback.onFailure(owner.owner.message);
        }
    }
}
