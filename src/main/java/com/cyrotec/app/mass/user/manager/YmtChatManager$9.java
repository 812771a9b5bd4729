/*
 * AsyncTask that starts a history load for a dialog. In the background it only reloads the
 * dialog's system tips and returns null. On the main thread it then calls initMessages with the
 * dialog id, fromTime, pageSize and direction, passing a YmtChatManager$9$1 callback. That
 * callback either passes new messages on at once or, once initMessages completes, triggers a
 * database page read. That read uses this task's msgType, flag and pageSize fields.
 */
package com.cyrotec.app.mass.user.manager;

import android.os.AsyncTask;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.mass.user.interfaces.LoadHistoryMsgCallback;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

import java.util.ArrayList;

public class YmtChatManager$9 extends AsyncTask {
    public static ChangeQuickRedirect patchRedirect;
    final YmtChatManager manager;
    final int pageSize;
    final int flag;
    final String dialogId;
    final long fromTime;
    final int msgType;
    final int direction;
    final LoadHistoryMsgCallback historyCallback;


    /**
     * Argument order differs from field order: pageSize and direction come before the callback,
     * and msgType and flag after it.
     */
    YmtChatManager$9(YmtChatManager manager, String dialogId, long fromTime, int pageSize, int direction, LoadHistoryMsgCallback historyCallback, int msgType, int flag) {
        super();
        this.manager = manager;
        this.dialogId = dialogId;
        this.fromTime = fromTime;
        this.pageSize = pageSize;
        this.direction = direction;
        this.historyCallback = historyCallback;
        this.msgType = msgType;
        this.flag = flag;
    }

    @Override
    public Object doInBackground(Object... params) {
        ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/manager/YmtChatManager$9", "AsyncTask");
        return loadHistoryMessages((Void[]) params);
    }

    @Override
    public void onPostExecute(Object result) {
        deliverHistory((ArrayList) result);
    }

    public ArrayList loadHistoryMessages(Void... params) {
        // A supported patch redirect returns its own list and skips the tips reload.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, patchRedirect, false, 7770, new Class[]{Void[].class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/manager/YmtChatManager$9", "AsyncTask");
        // Only tips load here, so deliverHistory always receives null unless a patch supplies a
        // list.
        manager.loadSysTips(dialogId);
        return null;
    }

    public void deliverHistory(ArrayList messages) {
        if (PatchProxy.proxy(new Object[]{messages}, this, patchRedirect, false, 7771, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base onPostExecute runs before the history request begins.
        super.onPostExecute(messages);
        // initMessages reports back through YmtChatManager$9$1; the database read starts only
        // after that callback's onComplete.
        manager.initMessages(dialogId, fromTime, pageSize, direction, new YmtChatManager$9$1(this, messages));
    }
}
