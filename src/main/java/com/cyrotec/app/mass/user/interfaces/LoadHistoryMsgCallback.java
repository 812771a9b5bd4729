package com.cyrotec.app.mass.user.interfaces;

import com.cyrotec.app.push.entity.YmtMessage;

import java.util.ArrayList;

/**
 * Receives a page of chat history, oldest first, on the main thread. haveMore tells whether an
 * older page may follow.
 */
public interface LoadHistoryMsgCallback {
    void onHistoryLoaded(ArrayList<YmtMessage> msgs, boolean haveMore);
}
