/*
 * Full-text search hit that groups matched messages under one dialog. The dialog's avatar and name
 * fill the shared accessors, and getContent summarizes the snippets list: it shows the lone
 * snippet itself, or a count once several match.
 */
package com.cyrotec.app.mass.user.apiEntity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

/**
 * 全文检索两级目录 一级目录会话列表 二级目录消息列表
 */
public class FtsSnippetSummaryEntity extends BaseFtsEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String avatar;
    public String name;
    public String dialog_id;
    public long action_time;

    public ArrayList<FtsSnippetEntity> snippets;

    @Override
    public String getAvatar() {
        return avatar;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getContent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7251, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null or empty list yields an empty string, never null.
        if (snippets == null || snippets.size() == 0) {
            return "";
        }
        // With three snippets this returns "3条相关聊天记录"; exactly one snippet falls through and shows
        // its own text.
        if (snippets.size() > 1) {
            return snippets.size() + "条相关聊天记录";
        }
        return snippets.get(0).snippet;
    }
}
