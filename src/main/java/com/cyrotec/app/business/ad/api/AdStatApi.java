/*
 * Uploads a batch of ad statistics records to ya/track over HTTPS. The body is not a JSON object:
 * getPostBlob builds it as a JSON array holding one object per AdTrackData, in list order, and
 * encodes that array to bytes.
 */
package com.cyrotec.app.business.ad.api;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.cyrotec.app.business.ad.apiEntity.AdTrackData;
import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告: 统计信息上传
 */
public class AdStatApi {
    @Post(value = "ya/track", useHttps = true)
    public static class AdTrackRequest extends YmtRequest<AdTrackResponse> {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The constructor keeps this reference rather than a copy, so getPostBlob reads whatever
         * the list holds at the moment it runs.
         */
        public List<AdTrackData> trackDatas;
        public AdTrackRequest(List<AdTrackData> trackDatas) {
            this.trackDatas = trackDatas;
        }

        @Override
        public JSONObject toJSONObject() throws JSONException {
            return null;
        }

        @Override
        public byte[] getPostBlob() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 244, new Class[]{}, byte[].class);
            if (proxyResult.isSupported) {
                return (byte[]) proxyResult.result;
            }
            JSONArray array = new JSONArray();
            try {
                // trackDatas must be non-null, and an empty list yields the body []. If one record
                // throws JSONException, the loop stops, and the records added before it remain in
                // the returned body.
                for (AdTrackData t : trackDatas) {
                    array.put(t.toJSONObject());
                }
            } catch (JSONException e) {
                LocalLog.log(e, "com/cyrotec/app/business/ad/api/AdStatApi$AdTrackRequest");
                e.printStackTrace();
            }
            return (array instanceof JSONArray ? NBSJSONArrayInstrumentation.toString(array) : array.toString()).getBytes();
        }
    }

    public static class AdTrackResponse extends YmtResponse {

    }
}
