/*
 * Marks stored "evaluate" tips with the manager's channel in the background, then removes tips of
 * that type from the in-memory cache under the same channel key. The database step runs in
 * doInBackground and the cache edit runs in onPostExecute on the main thread. manager.sysTipsCache
 * and manager.channel are the state this task shares with YmtChatManager.
 */
package com.cyrotec.app.mass.user.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.mass.user.database.SysTipsDao;
import com.cyrotec.app.push.entity.ChatSysTipsEntity;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class YmtChatManager$16 extends android.os.AsyncTask {
    public static ChangeQuickRedirect patchRedirect;

     YmtChatManager$16(YmtChatManager manager) {
        this.manager = manager;
    }

    final YmtChatManager manager;

    @Override
    public Object doInBackground(Object[] params) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{params}, this, patchRedirect, false, 7738, new Class[]{Object[].class}, Object.class);
        if (localPatchProxyResult.isSupported) {
            return localPatchProxyResult.result;
        }
        ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/manager/YmtChatManager$16", "AsyncTask");
        // The DAO receives the channel converted to a string, while the cache below is keyed by
        // manager.channel itself.
        SysTipsDao.getInstance().updateMsgId("evaluate", manager.channel + "");
        // No result is needed, because onPostExecute reads the channel from the manager instead.
        return null;
    }

    @Override
    public void onPostExecute(Object result) {
        if (PatchProxy.proxy(new Object[]{result}, this, patchRedirect, false, 7739, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPostExecute(result);
// A missing cache entry skips the removal. Unlike the service_evaluate task, no update_chat_ui
// event is posted in either case.
if (manager.sysTipsCache.get(manager.channel) != null) {
            HashMap<Integer, ArrayList<ChatSysTipsEntity>> hashMap = manager.sysTipsCache.get(manager.channel);

            Iterator<Map.Entry<Integer, ArrayList<ChatSysTipsEntity>>> it = hashMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Integer, ArrayList<ChatSysTipsEntity>> entry = it.next();
                ArrayList<ChatSysTipsEntity> list = entry.getValue();

                // Removal through the iterator keeps the scan valid while the list shrinks.
                Iterator<ChatSysTipsEntity> tipsIt = list.iterator();
                while (tipsIt.hasNext()) {
                    ChatSysTipsEntity tipsEntity = tipsIt.next();
                    if ("evaluate".equals(tipsEntity.getType())) {
                        tipsIt.remove();
                    }
                }

            }
        }
    }
}
