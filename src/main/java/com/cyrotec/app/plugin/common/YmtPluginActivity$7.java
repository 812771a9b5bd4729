/*
 * Background task that handlePushIntent starts on MaxThreadPoolExecutor for a clicked push. It
 * deletes that message from the local polling-message store, forces the unread count to refresh,
 * and posts a refresh_msg_num event on RxEvents. All three steps run in doInBackground, off the
 * main thread, and onPostExecute only defers to AsyncTask. The message id is fixed at
 * construction, so later pushes to the same page do not change a task that has already been
 * created.
 */
package com.cyrotec.app.plugin.common;

import android.os.AsyncTask;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.business.common.manager.UnreadMessageManager;
import com.cyrotec.app.push.dao.IPollingMsgDao;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;
import com.cyrotec.app.util.ImplFactory;

public class YmtPluginActivity$7 extends AsyncTask<Void, Void, Void> {
    final YmtPluginActivity activity;
    final String pushMsgId;

    YmtPluginActivity$7(YmtPluginActivity activity, String pushMsgId) {
        this.activity = activity;
        this.pushMsgId=pushMsgId;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Void doInBackground(Void... voids) {
        ThreadMonitor.preRunAction("com/cyrotec/app/plugin/common/YmtPluginActivity$7", "AsyncTask");
        PatchProxyResult result = PatchProxy.proxy(new Object[]{voids}, this, changeQuickRedirect, false, 9264, new Class[]{Void[].class}, Void.class);
        // When a patch handles the call, its result is returned as the task's value and none of
        // the cleanup below runs.
        if (result.isSupported) {
            return (Void) result.result;
        }
        ThreadMonitor.preRunAction("com/cyrotec/app/plugin/common/YmtPluginActivity$7", "AsyncTask");
        // 删除内容
        ImplFactory.getImpl(IPollingMsgDao.class).deleteMessage(pushMsgId);
        // 刷新 未读消息
        UnreadMessageManager.getInstance().forceRefreshUnread();

        // Listeners of refresh_msg_num receive an empty string as the payload.
        RxEvents.getInstance().post("refresh_msg_num", "");

        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        if (!PatchProxy.proxy(new Object[]{aVoid}, this, changeQuickRedirect, false, 9265, new Class[]{Void.class}, Void.TYPE).isSupported) {
            super.onPostExecute(aVoid);
        }
    }
}
