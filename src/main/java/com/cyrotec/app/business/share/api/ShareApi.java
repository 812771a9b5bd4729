/*
 * Request and response types for two share endpoints. Each request names its path with @Post and
 * its response type through the YmtRequest type argument. AppShareRequest returns share content as
 * a ShareEntity. AppShareGetScoreRequest posts the same type and target to a second path, and its
 * response adds no fields.
 */
package com.cyrotec.app.business.share.api;

import com.cyrotec.app.business.share.apiEntity.ShareEntity;
import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;

/**
 * api for share
 */
public class ShareApi {

    @Post("uc/ucenter/index/appshare.json")
    public static class AppShareRequest extends YmtRequest<AppShareResponse> {
        public int share_type;
        public int share_target;
        public String share_param;

        public String share_url;

        /**
         * Leaves both ints at 0 and all strings null.
         */
        public AppShareRequest() {
        }

        /**
         * A null shareParam is sent as an empty string; share_url stays null with this
         * constructor.
         */
        public AppShareRequest(int shareType, int shareTarget, String shareParam) {
            this.share_type = shareType;
            this.share_target = shareTarget;
            this.share_param = shareParam == null ? "" : shareParam;
        }

        public AppShareRequest(int shareType, int shareTarget, String shareParam, String shareUrl) {
            this.share_type = shareType;
            this.share_target = shareTarget;
            this.share_param = shareParam == null ? "" : shareParam;
            this.share_url = shareUrl;
        }
    }

    public static class AppShareResponse extends YmtResponse {
        public ShareEntity share;
    }

    @Post("uc/score/appmall/shared.json")
    public static class AppShareGetScoreRequest extends YmtRequest<AppShareGetScoreResponse> {
        public int share_type;
        public int share_target;

        public AppShareGetScoreRequest(int shareType, int shareTarget) {
            this.share_type = shareType;
            this.share_target = shareTarget;
        }
    }

    public static class AppShareGetScoreResponse extends YmtResponse {
    }



}
