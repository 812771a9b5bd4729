package com.cyrotec.app.mass.user.manager;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.cyrotec.app.business.common.dao.ConversionOp;
import com.cyrotec.app.mass.user.api.NativeChatApi;
import com.cyrotec.app.mass.user.database.MessageOp;
import com.cyrotec.app.mass.user.database.SysTipsDao;
import com.cyrotec.app.push.manager.ChatMsgTracer;

/**
 * Runs when a send started by YmtChatManager$7 succeeded. It stores the server's id, time and
 * status 100 on the row of the local id, saves the tips and clears the retry counter; onPostExecute
 * then reports onSuccess.
 */
public class YmtChatManager$7$1$1 extends AsyncTask {
    final YmtChatManager$7$1 owner;
    final NativeChatApi.SentMsgResponse response;
    final int localMsgId;

    YmtChatManager$7$1$1(YmtChatManager$7$1 owner, NativeChatApi.SentMsgResponse response, int localMsgId) {
        super();
        this.owner = owner;
        this.response = response;
        this.localMsgId = localMsgId;
    }

    @Override
    public Object doInBackground(Object... params) {
        // A new dialog takes the id the server gave it.
        if (!TextUtils.isEmpty(response.getDialog_id())) {
            owner.owner.message.setDialog_id(response.getDialog_id());
        }
        MessageOp.getInstance().updateMessageStatus(localMsgId, 100, response.getId(), response.getAction_time());
        // The conversation shows the sent message as its last one.
        if (!TextUtils.isEmpty(owner.owner.message.getDialog_id())) {
            ConversionOp.getInstance().saveFromMessage(owner.owner.message);
        }
        if (response.getTips() != null && response.getTips().size() > 0) {
            SysTipsDao.getInstance().insertTips(response.getTips());
        }
        owner.owner.manager.messageStates.remove(owner.owner.message.getAction_time());
        return null;
    }

    @Override
    public void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (owner.owner.callback != null) {
            owner.owner.callback.onSuccess(owner.owner.message);
        }
        ChatMsgTracer.traceMessage(owner.owner.message, ChatMsgTracer.SEND_SUCCEED);
    }
}
