package com.cyrotec.app.business.common.api;

import com.cyrotec.app.business.common.entity.CommonComplainReasonEntity;
import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;

import java.util.ArrayList;

public class ComplainApi {

    /**
     * Reports an object (a user, a message...) for the chosen reason, with the user's own words.
     */
    @Post("uc/complain/common/app_complain.json")
    public static class CommonComplainRequest extends YmtRequest<CommonComplainResponse> {
        public int object_id;
        public int object_type;
        public String complain_type;
        public int reason_id;
        public String content;
        public long to_customer_id;

        public CommonComplainRequest(int object_id, int object_type, String complain_type, int reason_id, String content, long to_customer_id) {
            this.object_id = object_id;
            this.object_type = object_type;
            this.complain_type = complain_type;
            this.reason_id = reason_id;
            this.content = content;
            this.to_customer_id = to_customer_id;
        }
    }

    public static class CommonComplainResponse extends YmtResponse {
    }

    /**
     * The complaint reasons of every dialog type.
     */
    @Post("uc/complain/common/app_reason_list.json")
    public static class CommonComplainListRequest extends YmtRequest<CommonComplainListResponse> {
    }

    public static class CommonComplainListResponse extends YmtResponse {
        public ArrayList<CommonComplainReasonEntity> result;
    }
}
