package com.cyrotec.app.mass.user.manager;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.push.controllers.ChatDatabaseController;
import com.cyrotec.app.mass.user.interfaces.LoadHistoryMsgCallback;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

import java.util.ArrayList;

/**
 * Loads one page of a dialog from the local database. If the page is empty, it falls back to
 * initMessages.
 */
public class YmtChatManager$8 extends AsyncTask {
    public static ChangeQuickRedirect patchRedirect;
    final YmtChatManager manager;
    final int pageSize;
    final int startIndex;
    final String dialogId;
    final long fromTime;
    final int msgType;
    final int direction;
    final LoadHistoryMsgCallback historyCallback;


    /**
     * Argument order differs from field order: startIndex comes before pageSize, and msgType
     * before direction.
     */
    YmtChatManager$8(YmtChatManager manager, String dialogId, int startIndex, int pageSize, long fromTime, int msgType, int direction, LoadHistoryMsgCallback historyCallback) {
        super();
        this.manager = manager;
        this.dialogId = dialogId;
        this.startIndex = startIndex;
        this.pageSize = pageSize;
        this.fromTime = fromTime;
        this.msgType = msgType;
        this.direction = direction;
        this.historyCallback = historyCallback;
    }

    @Override
    public Object doInBackground(Object... params) {
        ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/manager/YmtChatManager$8", "AsyncTask");
        return loadHistoryMessages((Void[]) params);
    }

    @Override
    public void onPostExecute(Object result) {
        deliverHistory((ArrayList) result);
    }

    public ArrayList loadHistoryMessages(Void... params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, patchRedirect, false, 7767, new Class[]{Void[].class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/manager/YmtChatManager$8", "AsyncTask");
        // System tips are loaded even when dialogId is empty.
        manager.loadSysTips(dialogId);
        ArrayList messages;
        // The stored page: startIndex messages before pageSize; a dialog not known by id yet is
        // found by its peer (fromTime) of type msgType.
        messages = ChatDatabaseController.loadMessagesFrom(fromTime, dialogId, startIndex, pageSize, msgType);
        return messages;
    }

    public void deliverHistory(ArrayList messages) {
        if (PatchProxy.proxy(new Object[]{messages}, this, patchRedirect, false, 7768, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPostExecute(messages);
        // A non-empty page is sorted before delivery; a full page says more may follow.
        // historyCallback is called here without a null check.
        if (messages != null && messages.size() != 0) {
            manager.sortMessages(messages);
            historyCallback.onHistoryLoaded(messages, messages.size() >= startIndex);
        } else {
            // Results of the fallback arrive through YmtChatManager$8$1.
            manager.initMessages(dialogId, fromTime, msgType, direction, new YmtChatManager$8$1(this));
        }
    }
}
