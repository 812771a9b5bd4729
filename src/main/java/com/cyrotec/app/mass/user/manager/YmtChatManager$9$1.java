/*
 * Callback that YmtChatManager$9 passes to initMessages. New messages go straight to the history
 * callback, flagged as possibly having more. On completion it starts YmtChatManager$9$1$1, which
 * reads a page from the local database and delivers it, even when that page is empty.
 */
package com.cyrotec.app.mass.user.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.push.entity.YmtMessage;
import com.cyrotec.app.utils.MaxThreadPoolExecutor;

import java.util.ArrayList;

public class YmtChatManager$9$1 implements YmtChatManager.FetchNewMessageCallBack {
    public static ChangeQuickRedirect patchRedirect;
    final YmtChatManager$9 owner;
    final ArrayList list;

    YmtChatManager$9$1(YmtChatManager$9 owner, ArrayList list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public void onComplete() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7773, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The database read runs as its own AsyncTask on the shared pool, so it stays off the
        // thread that calls onComplete.
        new YmtChatManager$9$1$1(this).executeOnExecutor(MaxThreadPoolExecutor.EXECUTOR);
    }

    @Override
    public void onNewMessages(ArrayList<YmtMessage> messages) {
        if (PatchProxy.proxy(new Object[]{messages}, this, patchRedirect, false, 7772, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        if (owner.historyCallback != null) {
            owner.historyCallback.onHistoryLoaded(messages, true);
        }
    }
}
