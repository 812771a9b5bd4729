/*
 * Sends a user's outgoing chat messages for one conversation. createMessage builds a message
 * stamped with the current dialog id, type and customer. sendMessage or sendMessageAsync stores
 * the conversation and message on a pool thread through saveMessage, then sendViaChatManager hands
 * the message to YmtChatManager with retry. A conversation with no dialog id gets a random UUID,
 * kept in pendingDialogId until the first successful send; the stored conversation is then renamed
 * to the id the sent message came back with. Each method first offers the call to PatchProxy and
 * skips its own body when the proxy reports it handled.
 */
package com.cyrotec.app.mass.user.manager;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.business.common.dao.ConversionOp;
import com.cyrotec.app.mass.user.database.MessageOp;
import com.cyrotec.app.push.entity.YmtConversation;
import com.cyrotec.app.push.entity.YmtMessage;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;
import com.cyrotec.app.utils.MaxThreadPoolExecutor;

import java.util.UUID;

/**
 * Sends outgoing messages for one conversation. Each send first saves the conversation and message
 * locally on a pool thread, then hands the message to YmtChatManager. The fields dialogId,
 * pendingDialogId and conversation are written from pool threads and the main thread; only
 * saveMessage runs under the sender's lock.
 */
public class MessageSender {
    /**
     * Passed to every PatchProxy.proxy call made by the outer class's methods; each anonymous
     * class below carries its own field for its own methods.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * When empty, saveMessage invents a UUID for it; updateDialogId and a successful send replace
     * it with another id.
     */
    String dialogId = "";//会话ID
    /**
     * Null until saveMessage builds and saves a record; once set, later saves only update its
     * summary and time.
     */
    YmtConversation conversation;
    private int dialogType = 0; // 会话类型
    private long customerId = 0; // 对方id
    private int peerType = 0; // 对方类型
    private String peerName = ""; // 对方的name
    private String peerIconUrl = ""; // 对方的icon
    private String channelId = "";
    private String channelType = "";

    //新会话在本地生成的dialog_id，发送成功后清空
    String pendingDialogId = "";
    private MessageOp messageOp = MessageOp.getInstance();
    private ConversionOp conversionOp = ConversionOp.getInstance();
    private FackActionTimeGenerater fakeActionTimeGenerater;


    public interface FackActionTimeGenerater {
        long getActionTime();
    }

    /** Told when a message of this conversation was stored or its dialog id changed. */
    public interface OnMessageChangedListener {
        void onMessageChanged();
    }

    private OnMessageChangedListener messageChangedListener;

    public void setOnMessageChangedListener(OnMessageChangedListener listener) {
        this.messageChangedListener = listener;
    }

    /**
     * Runs on the caller's thread: a pool thread when called from saveMessage, the AsyncTask
     * result thread when called from onPostExecute.
     */
    private void notifyMessageChanged() {
        if (messageChangedListener != null) {
            messageChangedListener.onMessageChanged();
        }
    }

    /**
     * The conversation field stays null, so the first saveMessage builds and saves a conversation
     * record even when a dialog id is given here.
     */
    public MessageSender(String dialogId, int dialogType, long customerId, int peerType, String peerName, String peerIconUrl, String channelId, String channelType) {
        this.dialogId = dialogId;
        this.dialogType = dialogType;
        this.customerId = customerId;
        this.peerName = peerName;
        this.peerType = peerType;
        this.peerIconUrl = peerIconUrl;
        this.channelId = channelId;
        this.channelType = channelType;
    }


    /**
     * With skipLocalSave true the conversation is still created or updated, but no message row is
     * inserted and the listener is not told. Saving comes before sending because saveMessage may
     * stamp the message with a fresh dialog id.
     */
    public void sendMessageAsync(final YmtMessage message, final SendMessageCallBack callback, final boolean skipLocalSave) {
        // 发送消息逻辑
        // 1. 保存本地消息数据库
        if (PatchProxy.proxy(new Object[]{message, callback, new Byte(skipLocalSave ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 7648, new Class[]{YmtMessage.class, SendMessageCallBack.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Runs on MaxThreadPoolExecutor.THREAD_POOL, not the serial default, so several sends can
        // reach saveMessage at once; its lock puts them in turn.
        new AsyncTask() {
            public ChangeQuickRedirect patchRedirect;

            public Object doInBackground(Object[] params) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, patchRedirect, false, 7656, new Class[]{Object[].class}, Object.class);
                if (result.isSupported) {
                    return result.result;
                }
                ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/manager/MessageSender$1", "AsyncTask");
                saveMessage(message, skipLocalSave);
                // 2. 发送消息
                if (!TextUtils.isEmpty(pendingDialogId)) {
                    //非新增的会话，才不把dialogId设置为null
                    message.setDialog_id(null);
                }
                // When pendingDialogId is set, the id is a local UUID, so the message was stripped
                // of it above and goes out with a null dialog id. If the message comes back with a
                // different non-empty id, onSuccess renames the conversation to it.
                sendViaChatManager(message, callback);
                return null;
            }
        }.executeOnExecutor(MaxThreadPoolExecutor.THREAD_POOL);
    }

    /**
     * Same as sendMessageAsync with the message row inserted locally.
     */
    public void sendMessage(final YmtMessage message, final SendMessageCallBack callback) {
        if (PatchProxy.proxy(new Object[]{message, callback}, this, patchRedirect, false, 7649, new Class[]{YmtMessage.class, SendMessageCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        sendMessageAsync(message, callback, false);
    }

    /**
     * Sends the message as it stands, with no local save, so its dialog id is whatever the caller
     * or saveMessage set. The caller's callback hears of success only after the database and
     * fields are updated; failure is passed on directly and leaves pendingDialogId as it was.
     */
    public void sendViaChatManager(final YmtMessage message, final SendMessageCallBack callback) {
        if (PatchProxy.proxy(new Object[]{message, callback}, this, patchRedirect, false, 7650, new Class[]{YmtMessage.class, SendMessageCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        YmtChatManager.getInstance().sendMessageWithRetry(message, channelId, channelType, new SendMessageCallBack() {
            public ChangeQuickRedirect patchRedirect;

            @Override
            public void onSuccess(final YmtMessage message) {
                if (PatchProxy.proxy(new Object[]{message}, this, patchRedirect, false, 7657, new Class[]{YmtMessage.class}, Void.TYPE).isSupported) {
                    return;
                }
                // These super calls reach the base no-op sendSuccess and sendFailed of this inner
                // callback; the caller's callback is told separately.
                super.onSuccess(message);
                // Cleared at once, so sends that start from now on keep their dialog id instead of
                // sending null.
                pendingDialogId = "";
                new AsyncTask() {
                    public ChangeQuickRedirect patchRedirect;

                    public Object doInBackground(Object[] objects) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{objects}, this, patchRedirect, false, 7659, new Class[]{Object[].class}, Object.class);
                        if (result.isSupported) {
                            return result.result;
                        }
                        ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/manager/MessageSender$2$1", "AsyncTask");

                        // Renames only when the returned id is non-empty and differs; for example,
                        // a local UUID "u1" and a returned "d42" give updateDialogId("u1", "d42").
                        if (!TextUtils.isEmpty(message.getDialog_id()) && !message.getDialog_id().equals(dialogId)) {
                            ConversionOp.getInstance().updateDialogId(dialogId, message.getDialog_id());
                        }

                        return null;
                    }

                    @Override
                    public void onPostExecute(Object result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, patchRedirect, false, 7660, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onPostExecute(result);
                        // Applied after the rename has run. If the returned message has no dialog
                        // id, dialogId becomes empty or null, and later saves update the summary
                        // by customer rather than by id.
                        dialogId = message.getDialog_id();
                        conversation.setDialog_id(message.getDialog_id());
                        conversation.setDialog_type(message.getDialog_type());
                        notifyMessageChanged();
                        // 通知回调
                        if (callback != null) {
                            // The caller sees success only once the database, dialogId and
                            // conversation all agree on the new id.
                            callback.onSuccess(message);
                        }
                    }
                }.executeOnExecutor(MaxThreadPoolExecutor.THREAD_POOL);
            }

            @Override
            public void onFailure(YmtMessage message) {
                if (PatchProxy.proxy(new Object[]{message}, this, patchRedirect, false, 7658, new Class[]{YmtMessage.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onFailure(message);
                if (callback != null) {
                    callback.onFailure(message);
                }
            }
        });
    }

    /**
     * 保存消息及对话到本地数据库
     *
     * @param message
     */
    public synchronized void saveMessage(final YmtMessage message, boolean skipLocalSave) {
        // The lock stops two pool threads from each building and saving a conversation, or each
        // making a UUID, for the same sender.
        if (PatchProxy.proxy(new Object[]{message, new Byte(skipLocalSave ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 7651, new Class[]{YmtMessage.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (!TextUtils.isEmpty(this.dialogId)) {
        } else {
        }
        // First save: the record takes its action time and summary from this message and its peer
        // fields from the constructor.
        if (conversation == null) {
            YmtConversation conversation = new YmtConversation();

            conversation.setAction_time(message.getAction_time());
            conversation.setPeer_name(peerName);

            // The UUID is also stored in pendingDialogId, which marks the conversation as
            // local-only until a send succeeds.
            if (TextUtils.isEmpty(this.dialogId)) {
                this.dialogId = UUID.randomUUID().toString();
                this.pendingDialogId = this.dialogId;
                conversation.setDialog_id(this.dialogId);
                message.setDialog_id(this.dialogId);
            } else {
                conversation.setDialog_id(this.dialogId);
                message.setDialog_id(this.dialogId);
            }

            // 会话类型
            conversation.setDialog_type(dialogType);

            conversation.setSummary(message.getContent());

            // 对方id
            conversation.setPeer_uid(customerId);
            // 对方类型
            conversation.setPeer_type(peerType);

            // 对方要显示icon
            conversation.setPeer_icon_url(peerIconUrl);

            // 会话消息列表插入数据库
            conversionOp.saveConversation(conversation);
            // The local variable shadows the field; this check keeps any conversation set through
            // setConversation while the save ran.
            if (this.conversation == null) {
                this.conversation = conversation;
            }
        } else {
            // With no dialog id, only a p2p chat's summary is updated, keyed by customer and
            // dialog type; other chats without an id get no update here.
            if (TextUtils.isEmpty(this.dialogId)) {
                if (conversation.isP2pChat()) {
                    conversionOp.updateSummaryByCustomer(message.getContent(), message.getAction_time(), customerId, dialogType);
                }
            } else {
                conversionOp.updateSummaryAndTime(message.getContent(), message.getAction_time(), dialogId);
            }
        }

        if (!skipLocalSave) {
            // The id is the low 32 bits of nanoTime and may be negative; for example 5,000,000,000
            // ns becomes 705,032,704.
            message.setMsgId((int) System.nanoTime());
            messageOp.insertMessage(message);
            // The listener is told only when a row was actually inserted.
            notifyMessageChanged();
        }
    }

    /**
     * Builds the message without saving or sending it. The dialog id is taken now, and saveMessage
     * overwrites it only when no conversation exists yet.
     */
    public YmtMessage createMessage(final String content, final int msgType, final String meta) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content, new Integer(msgType), meta}, this, patchRedirect, false, 7652, new Class[]{String.class, Integer.TYPE, String.class}, YmtMessage.class);
        if (result.isSupported) {
            return (YmtMessage) result.result;
        }
        YmtMessage m = newOutgoingMessage();
        m.setContent(content);
        m.setMsg_type(msgType);
        m.setMeta(meta);
        return m;
    }

    //发件人
    private YmtMessage newOutgoingMessage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7653, new Class[0], YmtMessage.class);
        if (result.isSupported) {
            return (YmtMessage) result.result;
        }
        // Marked as the user's own message, with dialog id, type and customer taken from the
        // sender at this moment.
        YmtMessage message = new YmtMessage();
        message.setAction_time(currentTime());
        message.setIs_mine(true);
        message.setDialog_id(dialogId);
        message.setDialog_type(dialogType);
        message.setCustomer_id(customerId);
        message.setStatus(0);
        return message;
    }

    /**
     * Wall-clock milliseconds; the message's action time later becomes the conversation's time in
     * saveMessage.
     */
    private long currentTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7654, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        return System.currentTimeMillis();
    }

    /**
     * onSuccess and onFailure hand on to sendSuccess and sendFailed, so a caller overrides the
     * form of the outcome it needs.
     */
    public abstract static class SendMessageCallBack {
        public static ChangeQuickRedirect patchRedirect;

        /**
         * A null message reports id 0 to sendSuccess.
         */
        public void onSuccess(YmtMessage message) {
            sendSuccess(message == null ? 0 : message.getMsgId());
        }

        public void onFailure(YmtMessage message) {
            sendFailed();
        }

        public void sendSuccess(long messageId) {
        }

        public void sendFailed() {
        }

        public void onMessageRendered(YmtMessage message) {
        }
    }

    public String getDialogId() {
        return dialogId;
    }

    /**
     * Changes only the field; unlike updateDialogId, it does not rename the stored conversation.
     */
    public void setDialogId(String dialogId) {
        this.dialogId = dialogId;
    }

    /**
     * An empty current id is simply replaced and an equal one is left alone; a different one is
     * renamed in the database on a pool thread. The field changes at once on the caller's thread,
     * before the rename has finished.
     */
    public void updateDialogId(final String newDialogId) {
        if (PatchProxy.proxy(new Object[]{newDialogId}, this, patchRedirect, false, 7655, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(this.dialogId)) {
            dialogId = newDialogId;
        } else if (!dialogId.equals(newDialogId)) {
            // Taken before the field is overwritten, so the background task renames from the old
            // value.
            final String oldDialogId = this.dialogId;
            new AsyncTask<String, Void, Void>() {
                public ChangeQuickRedirect patchRedirect;

                @Override
                public Void doInBackground(String... params) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, patchRedirect, false, 7661, new Class[]{String[].class}, Void.class);
                    if (result.isSupported) {
                        return (Void) result.result;
                    }
                    ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/manager/MessageSender$3", "AsyncTask");
                    ConversionOp.getInstance().updateDialogId(oldDialogId, newDialogId);
                    return null;
                }
            }.executeOnExecutor(MaxThreadPoolExecutor.THREAD_POOL);

            this.dialogId = newDialogId;
        }
    }

    public int getDialogType() {
        return dialogType;
    }

    public void setDialogType(int dialogType) {
        this.dialogType = dialogType;
    }

    public long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public int getPeerType() {
        return peerType;
    }

    public void setPeerType(int peerType) {
        this.peerType = peerType;
    }

    public String getPeerName() {
        return peerName;
    }

    public void setPeerName(String peerName) {
        this.peerName = peerName;
    }

    public String getPeerIconUrl() {
        return peerIconUrl;
    }

    public void setPeerIconUrl(String peerIconUrl) {
        this.peerIconUrl = peerIconUrl;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public YmtConversation getConversation() {
        return conversation;
    }

    /**
     * A non-null conversation here makes saveMessage skip building one, so it never stamps
     * messages with the dialog id and only updates the summary and time.
     */
    public void setConversation(YmtConversation conversation) {
        this.conversation = conversation;
    }

    public void setActionTimeGenerater(FackActionTimeGenerater fakeActionTimeGenerater) {
        this.fakeActionTimeGenerater = fakeActionTimeGenerater;
    }
}
