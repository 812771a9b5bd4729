package com.cyrotec.app.mass.user.manager;

import android.content.Context;
import android.text.util.Linkify;
import android.widget.TextView;

import com.cyrotec.app.mass.user.activity.NativeChatDetailActivity;
import com.cyrotec.app.mass.user.database.MessageOp;
import com.cyrotec.app.push.entity.YmtMessage;
import com.cyrotec.app.rxbus.RxEvents;

/**
 * What the chat list does with one message: send a failed one again, make the phone numbers of a
 * text tappable, and take a withdrawn message back into the input to edit it.
 */
public class ChattingManager {
    private final Context context;

    public ChattingManager(Context context) {
        this.context = context;
    }

    /**
     * Sends the message again; the chat screen refreshes when the outcome is known. The stored row
     * takes the new send-out time first, as the outcome is stored by that time. It goes out on the
     * chat's channel (its service source and object id), as the chat's own sends do.
     */
    public void sendMessage(YmtMessage message) {
        message.setAction_time(System.currentTimeMillis());
        MessageOp.getInstance().updateMessageStatus(message.getMsgId(), message.getStatus(), message.getMsgId(), message.getAction_time());
        NativeChatDetailActivity chat = context instanceof NativeChatDetailActivity ? (NativeChatDetailActivity) context : null;
        YmtChatManager.getInstance().sendMessage(message, chat == null ? null : chat.serviceSource, chat == null ? null : chat.objectId, new MessageSender.SendMessageCallBack() {
            @Override
            public void sendSuccess(long messageId) {
                RxEvents.getInstance().post("update_chat_ui", "");
            }

            @Override
            public void sendFailed() {
                RxEvents.getInstance().post("update_chat_ui", "");
            }
        });
    }

    public void linkifyPhoneNumbers(TextView textView) {
        Linkify.addLinks(textView, Linkify.PHONE_NUMBERS);
    }

    /** The text of a message I withdrew goes back to the input (edit_message). */
    public void cancelSystemNotice(YmtMessage message) {
        String content = YmtChatManager.getInstance().getDeletedMessage(String.valueOf(message.getMsgId()));
        if (content != null) {
            RxEvents.getInstance().post("edit_message", content);
        }
    }
}
