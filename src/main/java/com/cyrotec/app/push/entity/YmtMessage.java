package com.cyrotec.app.push.entity;

import android.text.TextUtils;

import com.cyrotec.app.util.JsonHelper;

/**
 * One chat message, as the server sends it and as the message table keeps it. msg_meta holds the
 * JSON details of a non-text message; getMetaObj parses it into the meta class of its msg_type.
 */
public class YmtMessage {
    public static final int MSG_TYPE_IMG = 2;
    public static final int MSG_TYPE_VOICE = 3;
    public static final int MSG_TYPE_VIDEO = 5;
    public static final int MSG_TYPE_PRODUCT = 6;
    public static final int MSG_TYPE_LOCATION = 7;
    public static final int MSG_TYPE_CARD = 8;
    public static final int MSG_TYPE_ORDER = 9;

    private long id;
    private String uuid;
    private int msg_id;
    private int native_msgid;
    private String dialog_id;
    private long dialog_native_id;
    private int dialog_type;
    private long customer_id;
    private String content;
    private int msg_type;
    private long action_time;
    private String msg_meta;
    private boolean is_mine;
    private int status;
    private long sequence;
    private boolean is_visible = true;
    private String sys_tip_tag;
    private String sys_tip_text;
    private String peer_port;
    private String identity;
    private String head_icon_url;
    private transient YmtMessageMeta metaObj;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getMsgId() {
        return msg_id;
    }

    public void setMsgId(int msgId) {
        this.msg_id = msgId;
    }

    public void setNative_Msgid(int nativeMsgid) {
        this.native_msgid = nativeMsgid;
    }

    public String getDialog_id() {
        return dialog_id;
    }

    public void setDialog_id(String dialog_id) {
        this.dialog_id = dialog_id;
    }

    public long getDialog_native_id() {
        return dialog_native_id;
    }

    public void setDialog_native_id(long dialog_native_id) {
        this.dialog_native_id = dialog_native_id;
    }

    public int getDialog_type() {
        return dialog_type;
    }

    public void setDialog_type(int dialog_type) {
        this.dialog_type = dialog_type;
    }

    public long getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(long customer_id) {
        this.customer_id = customer_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
        this.metaObj = null;
    }

    public long getAction_time() {
        return action_time;
    }

    public void setAction_time(long action_time) {
        this.action_time = action_time;
    }

    public String getMeta() {
        return msg_meta;
    }

    public void setMeta(String meta) {
        this.msg_meta = meta;
        this.metaObj = null;
    }

    public boolean isIs_mine() {
        return is_mine;
    }

    public void setIs_mine(boolean is_mine) {
        this.is_mine = is_mine;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getSequence() {
        return sequence;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    /** Takes a decimal sequence; text that is not a number leaves it unchanged. */
    public void setSequence(String sequence) {
        try {
            this.sequence = Long.parseLong(sequence);
        } catch (NumberFormatException e) {
            // keeps the old sequence
        }
    }

    /** The message is sent out again now: it takes the current time as its action time. */
    public void updateSendOutTime(int msgId) {
        if (msgId == this.msg_id) {
            this.action_time = System.currentTimeMillis();
        }
    }

    public boolean getIs_visible() {
        return is_visible;
    }

    public void setIs_visible(boolean is_visible) {
        this.is_visible = is_visible;
    }

    public String getSysTipTag() {
        return sys_tip_tag;
    }

    public String getSysTipText() {
        return sys_tip_text;
    }

    /** The page (port) of the peer's app the message came from; the clicks on it are counted by it. */
    public String getPeer_port() {
        return peer_port;
    }

    public String getIdentity() {
        return identity;
    }

    /** The sender's avatar. */
    public String getHead_icon_url() {
        return head_icon_url;
    }

    /** The meta parsed into the class of this message's type; null for text or unparsable meta. */
    public YmtMessageMeta getMetaObj() {
        if (metaObj == null && !TextUtils.isEmpty(msg_meta)) {
            Class<? extends YmtMessageMeta> type = metaClass(msg_type);
            if (type != null) {
                try {
                    metaObj = JsonHelper.fromJson(msg_meta, type);
                } catch (Exception e) {
                    metaObj = null;
                }
            }
        }
        return metaObj;
    }

    private static Class<? extends YmtMessageMeta> metaClass(int msgType) {
        switch (msgType) {
            case MSG_TYPE_IMG:
                return ImgMsgMeta.class;
            case MSG_TYPE_VOICE:
                return VoiceMsgMeta.class;
            case MSG_TYPE_VIDEO:
                return VideoMsgMeta.class;
            case MSG_TYPE_PRODUCT:
                return ProductMsgMeta.class;
            case MSG_TYPE_LOCATION:
                return LocationMsgMeta.class;
            case MSG_TYPE_CARD:
                return CardMsgMeta.class;
            case MSG_TYPE_ORDER:
                return OrderMsgMeta.class;
            default:
                return null;
        }
    }

    public static class YmtMessageMeta {
        public String target_url;
        public String help_text;
    }

    public static class ImgMsgMeta extends YmtMessageMeta {
        public String img_url;
        public String origin_img_url;
        public long origin_img_size;
        public int img_width;
        public int img_height;
        public String local_path;
    }

    public static class VoiceMsgMeta extends YmtMessageMeta {
        public String voice_url;
        public String local_path;
        public String file_name;
        public int duration;
        public String timestamp;
    }

    public static class VideoMsgMeta extends YmtMessageMeta {
        public String video_url;
        public String local_path;
        public String preview_url_recorded;
        public String preview_url_uploaded;
        public int preview_width;
        public int preview_height;
        public String duration;

        /** Whether the recorded video is still on this device. */
        public boolean checkLocalVideo() {
            return !TextUtils.isEmpty(local_path) && new java.io.File(local_path).exists();
        }
    }

    public static class LocationMsgMeta extends YmtMessageMeta {
        public double lat;
        public double lon;
        public String address;
        public String detail;
        public String desc;
        public String title;
        public String img;
    }

    public static class CardMsgMeta extends YmtMessageMeta {
        public String title;
        public String sub_title;
        public String content;
        public String tail;
        public String img;
        public String detail;
        public String url;
    }

    public static class OrderMsgMeta extends YmtMessageMeta {
        public long order_id;
        public String product_name;
        public String product_spec;
        public int unit;
        public long amount;
        public long order_cost;
        public String detail;
    }

    public static class ProductMsgMeta extends YmtMessageMeta {
        public long product_id;
        public long supply_id;
        public String product_name;
        public String product_spec;
        public String product_img;
        public double price;
        public int price_type;
        public int price_unit;
        public String trans_category;
        public long merchant_id;
    }
}
