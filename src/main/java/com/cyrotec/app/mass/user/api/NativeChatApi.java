package com.cyrotec.app.mass.user.api;

import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;
import com.cyrotec.app.business.call.apiEntity.CallInfoEntity;
import com.cyrotec.app.mass.user.apiEntity.PrivateLetterTemplete;
import com.cyrotec.app.mass.user.apiEntity.QuickMessageEntity;
import com.cyrotec.app.push.entity.ChatCommonTips;
import com.cyrotec.app.push.entity.YmtConversation;
import com.cyrotec.app.push.entity.YmtConversionWithNewMsg;
import com.cyrotec.app.push.entity.YmtMessage;

import java.util.ArrayList;

/**
 * The native chat's requests: dialogs and their pages, new messages, sending, message states,
 * quick replies, the peer's collect state and private letters.
 */
public class NativeChatApi {
    /** Display number of the normal (user to user) dialogs. */
    public static final int NormalDialog = 0;

    /** A page of the user's dialogs of one display number, with the current message sequence. */
    @Post("chat/dialog/init_v2")
    public static class InitDialogV2Request extends YmtRequest<InitDialogResponse> {
        public int display_number;
        public int page;

        public InitDialogV2Request(int displayNumber, int page) {
            this.display_number = displayNumber;
            this.page = page;
        }
    }

    public static class InitDialogResponse extends YmtResponse {
        private ArrayList<YmtConversation> result;
        private long msg_sequence;

        public ArrayList<YmtConversation> getResult() {
            return result;
        }

        public long getMsg_sequence() {
            return msg_sequence;
        }
    }

    /** The messages of one dialog up to a sequence. */
    @Post("chat/msg/init")
    public static class InitMsgRequest extends YmtRequest<InitMsgResponse> {
        private final String dialog_id;
        private final long peer_uid;
        private final int type;
        private final long msg_sequence;

        public InitMsgRequest(String dialogId, long peerUid, int type, long msgSequence) {
            this.dialog_id = dialogId;
            this.peer_uid = peerUid;
            this.type = type;
            this.msg_sequence = msgSequence;
        }
    }

    /** The dialog's messages, as the chat stores and shows them. */
    public static class InitMsgResponse extends YmtResponse {
        private ArrayList<YmtMessage> result;

        public ArrayList<YmtMessage> getResult() {
            return result;
        }
    }

    /** The dialogs with messages new since the client's last fetch; frequency names the channel. */
    @Post("chat/msg/new_all")
    public static class NewMessageAllRequest extends YmtRequest<NewMessageAllResponse> {
        private final String frequency;

        public NewMessageAllRequest(String frequency) {
            this.frequency = frequency;
        }
    }

    public static class NewMessageAllResponse extends YmtResponse {
        private ArrayList<YmtConversionWithNewMsg> result;
        private ArrayList<ChatCommonTips> tips;
        private long msg_sequence;

        public ArrayList<YmtConversionWithNewMsg> getResult() {
            return result;
        }

        public ArrayList<ChatCommonTips> getTips() {
            return tips;
        }
    }

    /** Sends one message; a new dialog has no dialog_id yet and is found by the peer. */
    @Post("chat/msg/send")
    public static class SentMsgRequest extends YmtRequest<SentMsgResponse> {
        private final String dialog_id;
        private final int dialog_type;
        private final long peer_uid;
        private final int peer_type;
        private final String content;
        private final int msg_type;
        private final String msg_meta;
        private final String channel_id;
        private final String channel_type;
        private final long sequence;

        public SentMsgRequest(String dialogId, int dialogType, long peerUid, int peerType, String content, int msgType,
                              String meta, String channelId, String channelType, long sequence) {
            this.dialog_id = dialogId;
            this.dialog_type = dialogType;
            this.peer_uid = peerUid;
            this.peer_type = peerType;
            this.content = content;
            this.msg_type = msgType;
            this.msg_meta = meta;
            this.channel_id = channelId;
            this.channel_type = channelType;
            this.sequence = sequence;
        }
    }

    public static class SentMsgResponse extends YmtResponse {
        private int id;
        private long action_time;
        private String dialog_id;
        private ArrayList<ChatCommonTips> tips;
        private boolean need_collect;
        private String analysis;

        public int getId() {
            return id;
        }

        public long getAction_time() {
            return action_time;
        }

        public String getDialog_id() {
            return dialog_id;
        }

        public ArrayList<ChatCommonTips> getTips() {
            return tips;
        }

        public boolean isNeedCollect() {
            return need_collect;
        }

        public String getAnalysis() {
            return analysis;
        }
    }

    /** Tells the server the state (3 read, 4 input started, 5 input ended ...) of messages of a dialog. */
    @Post("chat/msg/update_status")
    public static class UpdateMessageStatusRequest extends YmtRequest<UpdateMessageStatusResponse> {
        private final String dialog_id;
        private final long peer_uid;
        private final int status;
        private final long[] ids;

        public UpdateMessageStatusRequest(String dialogId, long peerUid, int status, long[] ids) {
            this.dialog_id = dialogId;
            this.peer_uid = peerUid;
            this.status = status;
            this.ids = ids;
        }
    }

    public static class UpdateMessageStatusResponse extends YmtResponse {
    }

    /** Acknowledges a state change of my messages that the push brought. */
    @Post("chat/msg/update_status_ack")
    public static class UpdateMessageStatusAckRequest extends YmtRequest<UpdateMessageStatusAckResponse> {
        private final long peer_uid;
        private final int status;
        private final long[] ids;

        public UpdateMessageStatusAckRequest(long peerUid, int status, long[] ids) {
            this.peer_uid = peerUid;
            this.status = status;
            this.ids = ids;
        }
    }

    public static class UpdateMessageStatusAckResponse extends YmtResponse {
    }

    @Post("chat/dialog/del")
    public static class DelDialogRequest extends YmtRequest<DelDialogResponse> {
        private final String dialog_id;
        private final int dialog_type;

        public DelDialogRequest(String dialogId, int dialogType) {
            this.dialog_id = dialogId;
            this.dialog_type = dialogType;
        }
    }

    public static class DelDialogResponse extends YmtResponse {
    }

    /** Whether a message of msg_type may go to the peer now. */
    @Post(value = "chat/msg/can_send", background = false)
    public static class MsgCanSendRequest extends YmtRequest<MsgCanSendResponse> {
        private final long peer_uid;
        private final int peer_type;
        private final int msg_type;

        public MsgCanSendRequest(long peerUid, int peerType, int msgType) {
            this.peer_uid = peerUid;
            this.peer_type = peerType;
            this.msg_type = msgType;
        }
    }

    public static class MsgCanSendResponse extends YmtResponse {
    }

    /** Adds a quick reply; the answer is the whole list. */
    @Post(value = "chat/quick_msg/add", background = false)
    public static class QuickMessageAddRequest extends YmtRequest<QuickMessageAddResponse> {
        private final String content;

        public QuickMessageAddRequest(String content) {
            this.content = content;
        }
    }

    public static class QuickMessageAddResponse extends YmtResponse {
        public ArrayList<QuickMessageEntity> res;
    }

    /** Deletes a quick reply; the answer is the whole list. */
    @Post(value = "chat/quick_msg/del", background = false)
    public static class QuickMessageDelRequest extends YmtRequest<QuickMessageDelResponse> {
        private final long msg_id;

        public QuickMessageDelRequest(long msgId) {
            this.msg_id = msgId;
        }
    }

    public static class QuickMessageDelResponse extends YmtResponse {
        public ArrayList<QuickMessageEntity> res;
    }

    /** The peer as I collected them: my remark, my description and their avatar. */
    @Post(value = "chat/customer/check_collect", background = false)
    public static class CheckCollectSupplyShopRequest extends YmtRequest<CheckCollectSupplyShopResponse> {
        private final long customer_id;
        private final String source;

        public CheckCollectSupplyShopRequest(long customerId, String source) {
            this.customer_id = customerId;
            this.source = source;
        }
    }

    public static class CheckCollectSupplyShopResponse extends YmtResponse {
        public CollectInfo result;
        /** Set when the peer can be called through the protected number. */
        public CallInfoEntity call_info;

        public static class CollectInfo {
            public String remark;
            public String depiction;
            public String avatar_img;
        }
    }

    /** The private letter page of a peer: the peer, the templates and the letter's terms. */
    @Post(value = "chat/private_letter/init", background = false)
    public static class InitPrivateLetterRequest extends YmtRequest<InitPrivateLetterResponse> {
        private final long peer_uid;

        public InitPrivateLetterRequest(long peerUid) {
            this.peer_uid = peerUid;
        }
    }

    public static class InitPrivateLetterResponse extends YmtResponse {
        public PrivateLetterInfo result;

        public static class PrivateLetterInfo {
            public String dialog_id;
            public String peer_name;
            public String peer_icon_url;
            public String identity;
            public String description;
            /** 0 not followed, 2 followed, 3 following each other. */
            public int focus_status;
            /** 0 a letter may be sent, 3 the free window is over (a letter ticket is needed). */
            public int dialog_status;
            public ArrayList<PrivateLetterTemplete> templetes;
            public boolean publish_button;
            public int privacy_rights_num;
            public String buy_url;
        }
    }
}
