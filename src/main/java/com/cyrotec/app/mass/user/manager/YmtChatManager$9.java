package com.cyrotec.app.mass.user.manager;

import android.os.AsyncTask;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.mass.user.interfaces.LoadHistoryMsgCallback;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

import java.util.ArrayList;

/**
 * Unlike YmtChatManager$8, this always goes through initMessages first and reads the database only
 * after that completes.
 */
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
     * Argument order differs from field order: i is pageSize, j is direction, k is msgType, i1 is
     * flag.
     */
    YmtChatManager$9(YmtChatManager ymtChatmanager, String s, long l, int i, int j, LoadHistoryMsgCallback loadhistorymsgcallback, int k, int i1) {
        super();
        this.manager = ymtChatmanager;
        this.dialogId = s;
        this.fromTime = l;
        this.pageSize = i;
        this.direction = j;
        this.historyCallback = loadhistorymsgcallback;
        this.msgType = k;
        this.flag = i1;
    }

    @Override
    public Object doInBackground(Object... aobj) {
        ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/manager/YmtChatManager$9", "AsyncTask");
        return loadHistoryMessages((Void[]) aobj);
    }

    @Override
    public void onPostExecute(Object obj) {
        deliverHistory((ArrayList) obj);
    }

    public ArrayList loadHistoryMessages(Void... avoid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{avoid}, this, patchRedirect, false, 7770, new Class[]{Void[].class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/manager/YmtChatManager$9", "AsyncTask");
        // Loading system tips is the only background work, and the result is null unless the patch
        // path returned one.
        manager.loadSysTips(dialogId);
        return null;
    }

    public void deliverHistory(ArrayList arraylist) {
        if (PatchProxy.proxy(new Object[]{arraylist}, this, patchRedirect, false, 7771, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPostExecute(arraylist);
        // initMessages is called for every result, including null. pageSize goes in its third
        // position here.
        manager.initMessages(dialogId, fromTime, pageSize, direction, new YmtChatManager$9$1(this, arraylist));
    }
}
