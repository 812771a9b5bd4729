/*
 * Background task that deletes one message from the database by its id. The index arrives as the
 * first execute argument. When that index is the last position in the activity's in-memory
 * messages list, the task also updates the conversation summary. If messages remain, the message
 * at that index supplies the summary and is saved through ConversionOp; if none remain, the given
 * message is saved with empty content.
 */
package com.cyrotec.app.mass.user.activity;

import android.os.AsyncTask;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.business.common.dao.ConversionOp;
import com.cyrotec.app.push.entity.YmtMessage;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

public class NativeChatDetailActivity$63 extends AsyncTask<Integer, Void, String> {
    public static ChangeQuickRedirect changeQuickRedirect;
    final NativeChatDetailActivity activity;
    final YmtMessage message;

    NativeChatDetailActivity$63(NativeChatDetailActivity nativeChatDetailActivity, YmtMessage ymtMessage) {
        this.activity = nativeChatDetailActivity;
        this.message = ymtMessage;
    }

    @Override
    public String doInBackground(Integer[] numArr) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{numArr}, this, changeQuickRedirect, false, 6662, new Class[]{Integer[].class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/activity/NativeChatDetailActivity$63", "AsyncTask");
        this.activity.messageDb.deleteByMsgId(this.message.getMsgId());
        // Negative indexes are clamped while messages remain, for example -1 becomes 0, so the
        // later get() uses a valid position.
        if (numArr[0].intValue() < 0 && this.activity.messages.size() > 0) {
            numArr[0] = 0;
        }
        // Example: with three messages in the list, index 2 updates the summary from
        // messages.get(2), while index 0 or 1 leaves the summary unchanged.
        if (numArr[0].intValue() == this.activity.messages.size() - 1) {
            try {
                if (this.activity.messages.size() > 0) {
                    if (this.activity.conversation != null) {
                        this.activity.conversation.setSummary(((YmtMessage) this.activity.messages.get(numArr[0].intValue())).getContent());
                    }
                    ConversionOp.getInstance().saveFromMessage((YmtMessage) this.activity.messages.get(numArr[0].intValue()));
                } else if (this.activity.messages.size() == 0) {
                    this.message.setContent("");
                    if (this.activity.conversation != null) {
                        this.activity.conversation.setSummary("");
                    }
                    ConversionOp.getInstance().saveFromMessage(this.message);
                }
            } catch (Exception e) {
                LocalLog.log(e, "com/cyrotec/app/mass/user/activity/NativeChatDetailActivity$63");
            }
        }
        return null;
    }
}
