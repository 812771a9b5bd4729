package com.cyrotec.app.mass.user.manager;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.mass.user.database.MessageOp;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

import java.util.ArrayList;

/**
 * Reads the dialog from the local database after initMessages completes, then delivers any rows
 * found.
 */
public class YmtChatManager$9$1$1 extends AsyncTask {
    public static ChangeQuickRedirect patchRedirect;
    final YmtChatManager$9$1 owner;

    YmtChatManager$9$1$1(YmtChatManager$9$1 ymtChatManager$9$1) {
        super();
        this.owner = ymtChatManager$9$1;
    }

    @Override
    public Object doInBackground(Object... aobj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{aobj}, this, patchRedirect, false, 7774, new Class[]{Object[].class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/manager/YmtChatManager$9$1$1", "AsyncTask");
        ArrayList arraylist = null;
        // An empty dialogId skips the query. The null result then means no delivery.
        if (!TextUtils.isEmpty(this.owner.owner.dialogId)) {
            // This query uses msgType and flag, not the startIndex and pageSize used by
            // YmtChatManager$8.
            arraylist = MessageOp.getInstance().queryDialogMessages(this.owner.owner.dialogId, this.owner.owner.msgType, this.owner.owner.flag);
        }
        return arraylist;
    }

    @Override
    public void onPostExecute(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, patchRedirect, false, 7775, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPostExecute(obj);
        // deliver the messages just read from the database
        ArrayList messages = (ArrayList) obj;
        // A null or empty result delivers nothing, so the caller gets no callback from this path.
        if (messages != null && messages.size() != 0) {
            this.owner.owner.manager.sortMessages(messages);
            this.owner.owner.historyCallback.onHistoryLoaded(messages, false);
        }
    }
}
