/*
 * One ad statistics record, which converts itself to an org.json object by serializing its fields
 * with Gson and parsing the resulting string.
 */
package com.cyrotec.app.business.ad.apiEntity;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单条广告的统计信息
 */
public class AdTrackData {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int ad_id;
    public int type;
    public long ts;
    public String attr;
    public long duration = 0;

    public JSONObject toJSONObject() throws JSONException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 245, new Class[]{}, JSONObject.class);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        Gson gson = new Gson();
        // Gson skips the static changeQuickRedirect field and, by default, leaves out attr when it
        // is null. The object therefore holds ad_id, type, ts and duration, and holds attr only
        // when it is set.
        String json = (gson instanceof Gson ? NBSGsonInstrumentation.toJson(gson, this) : gson.toJson(this));
        return NBSJSONObjectInstrumentation.init(json);
    }
}
