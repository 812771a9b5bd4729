/*
 * Supplies MessageSender with an action time for a new message. The time is one more than the
 * action time of the last entry in the activity's message list, or 1 when that list is null or
 * empty.
 */
package com.cyrotec.app.mass.user.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.mass.user.manager.MessageSender;
import com.cyrotec.app.push.entity.YmtMessage;

public class NativeChatDetailActivity$26 implements MessageSender.FackActionTimeGenerater {
    public static ChangeQuickRedirect changeQuickRedirect;
    final NativeChatDetailActivity activity;

    NativeChatDetailActivity$26(NativeChatDetailActivity nativechatdetailactivity) {
        this.activity = nativechatdetailactivity;
    }

    @Override
    public long getActionTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6601, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        // Example: a last message with action time 1700 gives 1701. The last element must be a
        // YmtMessage, or the cast fails.
        return (this.activity.messages != null && this.activity.messages.size() != 0 ? ((YmtMessage) this.activity.messages.get(this.activity.messages.size() - 1)).getAction_time() : 0L) + 1L;
    }
}
