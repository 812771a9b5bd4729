package com.cyrotec.app.push.entity;

/**
 * A message that a push or a page asks the app to insert into its message list, as JSON.
 */
public class InsertMsgEntity {
    private String text;
    private int action;
    private String topic;
    private String title;
    private String message_id;
    private String payload;
    private String arg1;
    private long action_time;
    private String category;

    public String getText() {
        return text;
    }

    public int getAction() {
        return action;
    }

    public String getTopic() {
        return topic;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage_id() {
        return message_id;
    }

    public String getPayload() {
        return payload;
    }

    public String getArg1() {
        return arg1;
    }

    public long getAction_time() {
        return action_time;
    }

    public String getCategory() {
        return category;
    }
}
