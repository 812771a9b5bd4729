/*
 * Abstract base for search-suggestion items: subclasses supply name, avatar and content, and type
 * holds one of the three TYPE_ constants.
 */
package com.cyrotec.app.mass.user.apiEntity;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * 搜索联想实体基类
 */
public abstract class BaseFtsEntity implements Serializable {
    public static final int TYPE_CHAT_MSG = 0; //聊天记录
    public static final int TYPE_FOCUS = 1; //关注
    public static final int TYPE_CHAT = 2; //聊天
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public and unchecked, so any int can be stored.
     */
    public int type;

    public abstract String getName();

    public abstract String getAvatar();

    public abstract String getContent();

    public int getType() {
        return type;
    }
}
