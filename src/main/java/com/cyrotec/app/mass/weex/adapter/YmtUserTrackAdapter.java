/*
 * Implements Weex's user-tracking hook, but only for debugging. In debug builds each commit is
 * written to the Android log as eventId, type, perf and params lines, with params serialized to
 * JSON; otherwise the event is dropped.
 */
package com.cyrotec.app.mass.weex.adapter;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.taobao.weex.adapter.IWXUserTrackAdapter;
import com.taobao.weex.common.WXPerformance;
import com.cyrotec.app.application.BaseYMTApp;

import java.io.Serializable;
import java.util.Map;

public class YmtUserTrackAdapter implements IWXUserTrackAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void commit(Context context, String eventId, String type, WXPerformance perf, Map<String, Serializable> params) {
        if (PatchProxy.proxy(new Object[]{context, eventId, type, perf, params}, this, changeQuickRedirect, false, 8308, new Class[]{Context.class, String.class, String.class, WXPerformance.class, Map.class}, Void.TYPE).isSupported)
            return;
        // Outside debug builds commit has no effect.
        if (BaseYMTApp.getApp().isDebug()) {
            StringBuilder builder = new StringBuilder();
            builder.append("eventId").append(":").append(eventId).append("\n");
            builder.append("type").append(":").append(type).append("\n");
            // perf is appended through its toString, so a null perf prints "null".
            builder.append("perf").append(":").append(perf).append("\n");
            builder.append("params").append(":");
            Gson gson = new Gson();
            // A new Gson is always a Gson, so the map is serialized through NBSOkHttp3's companion
            // NBSGsonInstrumentation.toJson(gson, params).
            builder.append(!(gson instanceof Gson) ? gson.toJson(params) : NBSGsonInstrumentation.toJson(gson, params));
            Log.i("weex user track", builder.toString());
        }
    }
}
