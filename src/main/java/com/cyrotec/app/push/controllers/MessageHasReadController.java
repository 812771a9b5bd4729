package com.cyrotec.app.push.controllers;

import com.cyrotec.app.business.common.api.ChatApi;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the server that the user read a system message.
 */
public class MessageHasReadController {
    private final String messageId;
    private final int action;

    private MessageHasReadController(String messageId, int action) {
        this.messageId = messageId;
        this.action = action;
    }

    public static MessageHasReadController create(String messageId, int action) {
        return new MessageHasReadController(messageId, action);
    }

    public void execute() {
        List<Integer> ids = new ArrayList<>();
        try {
            ids.add(Integer.valueOf(messageId));
        } catch (NumberFormatException e) {
            LocalLog.log(e, "com/cyrotec/app/push/controllers/MessageHasReadController");
            return;
        }
        ChatApi.SystemMessageReadAckRequest request = new ChatApi.SystemMessageReadAckRequest(ids);
        request.setAction(action);
        API.fetch(request, new APICallback(), "");
    }
}
