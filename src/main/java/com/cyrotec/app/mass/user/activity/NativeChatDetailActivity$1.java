/*
 * Pull listener for the chat list: a completed pull asks YmtChatManager for an earlier page of
 * history. onRefresh reads the activity's current messages to choose an anchor id and a count. It
 * passes a NativeChatDetailActivity$1$1 callback that merges the returned page back into the
 * activity.
 */
package com.cyrotec.app.mass.user.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.mass.user.manager.YmtChatManager;
import com.cyrotec.app.push.entity.YmtMessage;
import com.cyrotec.app.ui.view.SwipeRefreshLayoutWithHeaderView;

/**
 * 下拉时加载更早的历史消息
 */
public class NativeChatDetailActivity$1 implements SwipeRefreshLayoutWithHeaderView.OnPullListener {
    public static ChangeQuickRedirect changeRedirect;
    final NativeChatDetailActivity activity;

    NativeChatDetailActivity$1(NativeChatDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * onPullStart and onPullEnd only log; a page is requested only in onRefresh.
     */
    @Override
    public void onPullStart(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeRedirect, false, 6560, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtil.e("onPulling");
    }

    @Override
    public void onPullEnd(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeRedirect, false, 6561, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtil.e("onCanRefreshing");
    }

    @Override
    public void onRefresh(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeRedirect, false, 6562, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtil.e("onRefreshing");
        // A null message list counts as 0 messages.
        int count = this.activity.messages == null ? 0 : this.activity.messages.size();
        int firstMsgId;
        // The anchor is the msgId of the first message, or 0 when the list is null or empty; for
        // example, 35 messages starting at id 1200 give loadHistoryPage(dialogId, peerUid,
        // peerType, 1200, 20, 35, callback).
        if (this.activity.messages != null && this.activity.messages.size() != 0) {
            firstMsgId = ((YmtMessage)this.activity.messages.get(0)).getMsgId();
        } else {
            firstMsgId = 0;
        }

        // The callback keeps a reference to this listener and reaches the activity through it.
        YmtChatManager.getInstance().loadHistoryPage(this.activity.dialogId, this.activity.peerUid, this.activity.peerType, firstMsgId, 20, count, new NativeChatDetailActivity$1$1(this));
    }
}
