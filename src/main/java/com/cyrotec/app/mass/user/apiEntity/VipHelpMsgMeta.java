package com.cyrotec.app.mass.user.apiEntity;

/**
 * The card of a VIP help message in a chat.
 */
public class VipHelpMsgMeta {
    public String title;
    public String desc;
    public String help_text;
    public String target_url;
}
