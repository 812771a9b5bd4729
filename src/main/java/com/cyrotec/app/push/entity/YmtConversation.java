package com.cyrotec.app.push.entity;

/**
 * One chat dialog as the conversation list shows it: the peer, the last message's summary and
 * time, and the count of unread messages. Dialog type 0 is a chat between two users.
 */
public class YmtConversation {
    private long native_id;
    private String dialog_id;
    private int dialog_type;
    private long peer_uid;
    private int peer_type;
    private String peer_name;
    private String peer_icon_url;
    private String remark;
    private String description;
    private String summary;
    private long action_time;
    private String last_time;
    private int top_index;
    private long sortNum;
    private String draft;
    private int online_status;
    private long sequence;
    private int unread_count;
    private boolean is_visible = true;

    public boolean isP2pChat() {
        return dialog_type == 0;
    }

    public long getNative_id() {
        return native_id;
    }

    public void setNative_id(long native_id) {
        this.native_id = native_id;
    }

    public String getDialog_id() {
        return dialog_id;
    }

    public void setDialog_id(String dialog_id) {
        this.dialog_id = dialog_id;
    }

    public int getDialog_type() {
        return dialog_type;
    }

    public void setDialog_type(int dialog_type) {
        this.dialog_type = dialog_type;
    }

    public long getPeer_uid() {
        return peer_uid;
    }

    public void setPeer_uid(long peer_uid) {
        this.peer_uid = peer_uid;
    }

    public int getPeer_type() {
        return peer_type;
    }

    public void setPeer_type(int peer_type) {
        this.peer_type = peer_type;
    }

    public String getPeer_name() {
        return peer_name;
    }

    public void setPeer_name(String peer_name) {
        this.peer_name = peer_name;
    }

    public String getPeer_icon_url() {
        return peer_icon_url;
    }

    public void setPeer_icon_url(String peer_icon_url) {
        this.peer_icon_url = peer_icon_url;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public long getAction_time() {
        return action_time;
    }

    public void setAction_time(long action_time) {
        this.action_time = action_time;
    }

    /** The last message's time as decimal milliseconds; the action time when the server sent none. */
    public String getLast_time() {
        return last_time != null ? last_time : (action_time == 0 ? null : String.valueOf(action_time));
    }

    public int getTop_index() {
        return top_index;
    }

    public void setTop_index(int top_index) {
        this.top_index = top_index;
    }

    public long getSortNum() {
        return sortNum;
    }

    public void setSortNum(long sortNum) {
        this.sortNum = sortNum;
    }

    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public void setOnline_status(int online_status) {
        this.online_status = online_status;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    public int getUnread_count() {
        return unread_count;
    }

    public void setUnread_count(int unread_count) {
        this.unread_count = unread_count;
    }

}
