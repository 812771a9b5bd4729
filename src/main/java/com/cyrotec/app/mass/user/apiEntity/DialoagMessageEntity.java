/*
 * Holds one conversation row (id, icon, name, last message, its time, unread count and target
 * page) and orders rows by last message time.
 */
package com.cyrotec.app.mass.user.apiEntity;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 通用对话消息实体
 *
 */

public class DialoagMessageEntity implements Comparable<DialoagMessageEntity> {
    public static final int MESSAGE_TYPE_NORMAL = 1;
    public static final int MESSAGE_TYPE_QUERY = 2;
    public static ChangeQuickRedirect changeQuickRedirect;
    public int message_type;

    public int unread_msg_count;
    public int dialog_id = -1; // 会话id
    public String icon_url = ""; // 会话icon
    public String name = ""; //会话名称
    public String last_msg = ""; // 最新一条消息
    public long last_msg_timestamp; //最新一条消息时间
    public String ymtpage = ""; //点击跳转页

    /**
     * Ascending by last_msg_timestamp: 200 against 100 returns 1 and equal times return 0; a null
     * argument also returns 1, so a non-null row counts as later than null.
     */
    @Override
    public int compareTo(DialoagMessageEntity another) {
        if (another != null) {
            if (last_msg_timestamp > another.last_msg_timestamp) {
                return 1;
            } else if (last_msg_timestamp < another.last_msg_timestamp) {
                return -1;
            } else {
                return 0;
            }
        }
        return 1;
    }
}
