package com.cyrotec.app.mass.user.manager;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.push.controllers.ChatDatabaseController;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

import java.util.ArrayList;

/**
 * Reads the dialog from the local database after initMessages completes, then delivers any rows
 * found.
 */
public class YmtChatManager$9$1$1 extends AsyncTask {
    public static ChangeQuickRedirect patchRedirect;
    final YmtChatManager$9$1 owner;

    YmtChatManager$9$1$1(YmtChatManager$9$1 owner) {
        super();
        this.owner = owner;
    }

    @Override
    public Object doInBackground(Object... params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, patchRedirect, false, 7774, new Class[]{Object[].class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/manager/YmtChatManager$9$1$1", "AsyncTask");
        // The stored page: msgType messages before flag; a dialog not known by id yet is found by
        // its peer (fromTime) of type pageSize.
        return ChatDatabaseController.loadMessagesFrom(this.owner.owner.fromTime, this.owner.owner.dialogId, this.owner.owner.msgType, this.owner.owner.flag, this.owner.owner.pageSize);
    }

    @Override
    public void onPostExecute(Object result) {
        if (PatchProxy.proxy(new Object[]{result}, this, patchRedirect, false, 7775, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPostExecute(result);
        // deliver the messages just read from the database
        ArrayList messages = (ArrayList) result;
        // Even an empty page is delivered; a full page says more may follow.
        this.owner.owner.manager.sortMessages(messages);
        if (this.owner.owner.historyCallback != null) {
            this.owner.owner.historyCallback.onHistoryLoaded(messages, messages != null && messages.size() >= this.owner.owner.msgType);
        }
    }
}
