/*
 * Callback that YmtChatManager$8 passes to initMessages when its local history page is empty. New
 * messages go to the history callback, if one is set, flagged as possibly having more; completion
 * does nothing.
 */
package com.cyrotec.app.mass.user.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.push.entity.YmtMessage;

import java.util.ArrayList;

public class YmtChatManager$8$1 implements YmtChatManager.FetchNewMessageCallBack {
    public static ChangeQuickRedirect patchRedirect;
    final YmtChatManager$8 owner;

    YmtChatManager$8$1(YmtChatManager$8 owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onNewMessages(ArrayList<YmtMessage> messages) {
        if (PatchProxy.proxy(new Object[]{messages}, this, patchRedirect, false, 7769, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        if (owner.historyCallback != null) {
            owner.historyCallback.onHistoryLoaded(messages, true);
        }
    }
}
