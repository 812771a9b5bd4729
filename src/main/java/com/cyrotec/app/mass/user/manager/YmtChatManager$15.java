/*
 * Deletes a peer's service-evaluation tips and dialogs off the main thread, then strips those tips
 * from the manager's in-memory cache. doInBackground removes the stored tips, reads the peer's
 * dialog id, deletes the dialogs and returns the id. onPostExecute, which AsyncTask runs on the
 * main thread, uses that id as the key into manager.sysTipsCache, the state this task shares with
 * YmtChatManager.
 */
package com.cyrotec.app.mass.user.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.business.common.dao.ConversionOp;
import com.cyrotec.app.mass.user.database.SysTipsDao;
import com.cyrotec.app.push.entity.ChatSysTipsEntity;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class YmtChatManager$15 extends android.os.AsyncTask {
    public static ChangeQuickRedirect patchRedirect;

     YmtChatManager$15(YmtChatManager manager, Long chatId) {
        this.manager = manager;
        this.chatId = chatId;
    }

    final YmtChatManager manager;
    final Long chatId;

    @Override
    public Object doInBackground(Object[] params) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{params}, this, patchRedirect, false, 7736, new Class[]{Object[].class}, Object.class);
        if (localPatchProxyResult.isSupported) {
            return localPatchProxyResult.result;
        }
        ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/manager/YmtChatManager$15", "AsyncTask");
        // Removes the stored tips of this type; onPostExecute later removes the same type from the
        // in-memory cache.
        SysTipsDao.getInstance().deleteSysTips("service_evaluate");
        // The dialog id is looked up here, off the main thread, and becomes the cache key in
        // onPostExecute; then the dialogs with the peer are cleared.
        String dialogId = ConversionOp.getInstance().findDialogId(chatId, 0);
        // The lookup stays before deleteAll; swapping them would query the dialog id after the
        // peer's dialogs are gone.
        ConversionOp.getInstance().deleteAll(chatId);
        return dialogId;
    }

    @Override
    public void onPostExecute(Object result) {
        if (PatchProxy.proxy(new Object[]{result}, this, patchRedirect, false, 7737, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPostExecute(result);
String dialogId = (String) result;
        // With no cache entry for this dialog there is nothing to strip, and the update_chat_ui
        // event is then not posted either.
        if (manager.sysTipsCache.get(dialogId) == null) {
            return;
        }
        HashMap<Integer, ArrayList<ChatSysTipsEntity>> hashMap = manager.sysTipsCache.get(dialogId);

        // Every tip list under every key is scanned, and removal goes through the iterator so a
        // list can shrink mid-loop. Example: {1:[evaluate, service_evaluate],
        // 2:[service_evaluate]} becomes {1:[evaluate], 2:[]}, and the emptied list keeps its key.
        Iterator<Map.Entry<Integer, ArrayList<ChatSysTipsEntity>>> it = hashMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, ArrayList<ChatSysTipsEntity>> entry = it.next();
            ArrayList<ChatSysTipsEntity> list = entry.getValue();

            Iterator<ChatSysTipsEntity> tipsIt = list.iterator();
            while (tipsIt.hasNext()) {
                ChatSysTipsEntity tipsEntity = tipsIt.next();
                if ("service_evaluate".equals(tipsEntity.getType())) {
                    tipsIt.remove();
                }
            }

        }
        // This is posted only after the cache is edited, so listeners that redraw the chat read
        // the stripped lists.
        RxEvents.getInstance().post("update_chat_ui", "");
    }
}
