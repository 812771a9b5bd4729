/*
 * Handles the result of a history page request. It stops the pull-to-refresh spinner, prepends the
 * loaded messages to the activity's list, re-sorts the list and refreshes the adapter. About 200
 * ms later it scrolls the list past the new rows.
 */
package com.cyrotec.app.mass.user.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.mass.user.interfaces.LoadHistoryMsgCallback;
import com.cyrotec.app.mass.user.manager.YmtChatManager;
import com.cyrotec.app.push.entity.YmtMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史聊天消息加载完成后的回调
 */
public class NativeChatDetailActivity$1$1 implements LoadHistoryMsgCallback {
    public static ChangeQuickRedirect changeRedirect;
    final NativeChatDetailActivity$1 owner;

    NativeChatDetailActivity$1$1(NativeChatDetailActivity$1 owner) {
        this.owner = owner;
    }

    @Override
    public void onHistoryLoaded(ArrayList<YmtMessage> loaded, boolean hasMore) {
        if (PatchProxy.proxy(new Object[]{loaded, hasMore ? Byte.valueOf((byte)1) : Byte.valueOf((byte)0)}, this, changeRedirect, false, 6563, new Class[]{ArrayList.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The spinner stops for every result, including null or empty ones, which change nothing
        // else.
        this.owner.activity.refreshLayout.setRefreshing(false);
        if (loaded != null) {
            if (loaded.size() > 0) {
                // 历史消息插入到列表最前面
                if (this.owner.activity.messages == null) {
                    // With no list yet, the loaded list itself becomes the activity's list, so
                    // later changes through either reference affect both.
                    this.owner.activity.messages = loaded;
                } else {
                    this.owner.activity.messages.addAll(0, loaded);
                }

                // Sorting runs after the insert and before notifyDataSetChanged, so the adapter
                // only sees the sorted order.
                YmtChatManager.getInstance().sortMessages((List)this.owner.activity.messages);
                this.owner.activity.messageAdapter.notifyDataSetChanged();
                // The scroll is posted to refreshLayout 200 ms later and carries the loaded list
                // so it can count the inserted rows.
                this.owner.activity.refreshLayout.postDelayed(new NativeChatDetailActivity$1$1$1(this, loaded), 200L);
            }

        }
    }
}
