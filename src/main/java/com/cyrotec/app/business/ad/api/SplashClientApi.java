/*
 * Builds the splash-screen advert request to ad/advertising. It carries the locally held ad ids
 * and, optionally, an ad position id, plus a token derived from the filled payload. The reply
 * decodes into SplashAd.
 */
package com.cyrotec.app.business.ad.api;

import com.cyrotec.app.business.ad.apiEntity.SplashAd;
import com.cyrotec.app.internet.AccessTokenUtil;
import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;

import java.io.Serializable;
import java.util.Set;

public class SplashClientApi {

    @Post(value = "ad/advertising")
    public static class SplashFetchRequest extends YmtRequest<SplashFetchResponse> {
        public String access_token = "xx";
        public PayLoad data = new PayLoad();

        public SplashFetchRequest(int ad_pos_id, Set local_ads) {
            super();
            data.local_ads = local_ads;
            data.ad_pos_id = ad_pos_id;
            // The token is computed last, once the payload fields are set.
            access_token = AccessTokenUtil.getAccessToken(data);
        }

        /**
         * This constructor leaves ad_pos_id at its int default of 0.
         */
        public SplashFetchRequest(Set local_ads) {
            super();
            data.local_ads = local_ads;
            access_token = AccessTokenUtil.getAccessToken(data);
        }
    }

    public static class PayLoad implements Serializable {
        public Set<Integer> local_ads;
        public int ad_pos_id;
    }

    public static class SplashFetchResponse extends YmtResponse {
        public SplashAd data;
    }
}
