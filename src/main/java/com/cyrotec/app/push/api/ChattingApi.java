package com.cyrotec.app.push.api;

import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;

import java.util.ArrayList;

/**
 * The push client's requests: pulling the system and interaction messages newer than the last
 * one the app holds, and acknowledging read system messages.
 */
public class ChattingApi {

    @Post("push/msg/pull")
    public static class PullMessageRequest extends YmtRequest<PullMessageResponse> {
        private final long last_message_id;

        public PullMessageRequest(long lastMessageId) {
            this.last_message_id = lastMessageId;
        }
    }

    public static class PullMessageResponse extends YmtResponse {
        public ArrayList<PulledMessage> result;
    }

    /** One pulled message; arg1 is the page (a ymtpage link) or text it opens. */
    public static class PulledMessage {
        public long message_id;
        public String text;
        public String title;
        public int action;
        public String topic;
        public String payload;
        public String arg1;
        public long action_time;
        public String category;
    }

    public static class SystemMessageReadAckResponse extends YmtResponse {
    }
}
