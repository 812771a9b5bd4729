/*
 * Builds the request that asks the /ad/advertising endpoint for adverts at one ad position, and
 * names the response type it decodes into. The constructor fills a PayLoad with the position id
 * and with the ad ids AdvertDataManager reports for that position. It then derives access_token
 * from that payload. The reply carries an AdvertEntity.
 */
package com.cyrotec.app.business.ad.api;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.business.ad.AdvertDataManager;
import com.cyrotec.app.business.ad.apiEntity.AdvertEntity;
import com.cyrotec.app.internet.AccessTokenUtil;
import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;

import java.io.Serializable;
import java.util.Set;

public class AdApi {

    @Post("/ad/advertising")
    public static class AdvertFetchRequest extends YmtRequest<AdvertFetchResponse> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String access_token = "xx";
        public PayLoad data = new PayLoad();

        public AdvertFetchRequest(int ad_pos_id) {
            super();

            data.ad_pos_id = ad_pos_id;
            // Both payload fields are set above the token line, so getAccessToken receives the
            // payload with the position id and local ids already in it.
            data.local_ads = getLocalAvailableIds(ad_pos_id);

            access_token = AccessTokenUtil.getAccessToken(data);
        }

        private Set<Integer> getLocalAvailableIds(int ad_pos_id) {
            // When PatchProxy reports the call as supported, its result is returned in place of
            // the AdvertDataManager lookup.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ad_pos_id}, this, changeQuickRedirect, false, 243, new Class[]{int.class}, Set.class);
            if (proxyResult.isSupported) {
                return (Set<Integer>) proxyResult.result;
            }
            return AdvertDataManager.getAvailableAdIds(ad_pos_id);
        }
    }

    public static class PayLoad implements Serializable {
        public int ad_pos_id;
        public Set<Integer> local_ads;
        public Object extra = new Extra();
    }

    public static class Extra implements Serializable {
        public int start;
    }

    public static class AdvertFetchResponse extends YmtResponse {
        public AdvertEntity data;
    }

}
