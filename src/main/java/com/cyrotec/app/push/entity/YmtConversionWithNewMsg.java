package com.cyrotec.app.push.entity;

import java.util.ArrayList;

/**
 * A dialog with the messages that are new in it, as the server's new-message fetch sends it.
 */
public class YmtConversionWithNewMsg extends YmtConversation {
    private ArrayList<YmtMessage> msgs = new ArrayList<>();

    public ArrayList<YmtMessage> getMsgs() {
        return msgs == null ? new ArrayList<YmtMessage>() : msgs;
    }

    public void setMsgs(ArrayList<YmtMessage> msgs) {
        this.msgs = msgs;
    }
}
