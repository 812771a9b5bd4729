/*
 * Long-press listener bound to one message row. On a long press it asks the adapter to show the
 * popup menu for that message, anchored at the holder's messageLayout view.
 */
package com.cyrotec.app.mass.user.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.mass.user.view.LongClickLinearLayout;
import com.cyrotec.app.push.entity.YmtMessage;

public class NativeChatMessageListAdapter$2 implements LongClickLinearLayout.LongClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final NativeChatMessageListAdapter adapter;
    final YmtMessage message;
    /**
     * Holder captured when the listener is created. Its messageLayout field is read at press time
     * and passed as the popup anchor.
     */
    final NativeChatMessageListAdapter.NativeChatMessageViewHolder viewHolder;

    NativeChatMessageListAdapter$2(NativeChatMessageListAdapter adapter, YmtMessage message, NativeChatMessageListAdapter.NativeChatMessageViewHolder viewHolder) {
        this.adapter = adapter;
        this.message = message;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onLongClick() {
        // If a patch claims this method, the menu is not shown by this body.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7163, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.adapter.showPopupMenu(this.message, this.viewHolder.messageLayout);
    }
}
