package com.cyrotec.app.business.popup.api;

import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;

public class RequestCallbackApi {

    /**
     * Tells the server what the user did with a server-driven popup: its id, the action
     * ("close" or "jump") and the name of the button.
     */
    @Post("appop/popup/callback")
    public static class RequestCallbackRequest extends YmtRequest<RequestCallbackResponse> {
        public String unique_id;
        public String action;
        public String name;

        public RequestCallbackRequest(String unique_id, String action, String name) {
            this.unique_id = unique_id;
            this.action = action;
            this.name = name;
        }
    }

    public static class RequestCallbackResponse extends YmtResponse {
    }
}
