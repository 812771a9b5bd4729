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
     * Argument order differs from field order: i is startIndex, j is pageSize, k is msgType, i1 is
     * direction.
     */
    YmtChatManager$8(YmtChatManager ymtChatmanager, String s, int i, int j, long l, int k, int i1, LoadHistoryMsgCallback loadhistorymsgcallback) {
        super();
        this.manager = ymtChatmanager;
        this.dialogId = s;
        this.startIndex = i;
        this.pageSize = j;
        this.fromTime = l;
        this.msgType = k;
        this.direction = i1;
        this.historyCallback = loadhistorymsgcallback;
    }

    @Override
    public Object doInBackground(Object... aobj) {
        ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/manager/YmtChatManager$8", "AsyncTask");
        return loadHistoryMessages((Void[]) aobj);
    }

    @Override
    public void onPostExecute(Object obj) {
        deliverHistory((ArrayList) obj);
    }

    public ArrayList loadHistoryMessages(Void... avoid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{avoid}, this, patchRedirect, false, 7767, new Class[]{Void[].class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/manager/YmtChatManager$8", "AsyncTask");
        // System tips are loaded even when dialogId is empty.
        manager.loadSysTips(dialogId);
        ArrayList arraylist;
        // The stored page: startIndex messages before pageSize; a dialog not known by id yet is
        // found by its peer (fromTime) of type msgType.
        arraylist = ChatDatabaseController.loadMessagesFrom(fromTime, dialogId, startIndex, pageSize, msgType);
        return arraylist;
    }

    public void deliverHistory(ArrayList arraylist) {
        if (PatchProxy.proxy(new Object[]{arraylist}, this, patchRedirect, false, 7768, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPostExecute(arraylist);
        // A non-empty page is sorted before delivery; a full page says more may follow.
        // historyCallback is called here without a null check.
        if (arraylist != null && arraylist.size() != 0) {
            manager.sortMessages(arraylist);
            historyCallback.onHistoryLoaded(arraylist, arraylist.size() >= startIndex);
        } else {
            // Results of the fallback arrive through YmtChatManager$8$1.
            manager.initMessages(dialogId, fromTime, msgType, direction, new YmtChatManager$8$1(this));
        }
    }
}
