/*
 * Full-text search hit for a single message: getAvatar, getName and getContent hand back the
 * avatar, dialog_name and snippet fields, so code that only knows BaseFtsEntity can render it.
 */
package com.cyrotec.app.mass.user.apiEntity;

import com.meituan.robust.ChangeQuickRedirect;

public class FtsSnippetEntity extends BaseFtsEntity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public long action_time;
    public String avatar;
    public String dialog_id;
    public String dialog_name;
    public int msg_id;
    public String snippet;

    @Override
    public String getAvatar() {
        return avatar;
    }

    @Override
    public String getName() {
        return dialog_name;
    }

    @Override
    public String getContent() {
        return snippet;
    }

}
