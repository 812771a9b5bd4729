/*
 * APM monitor for the "weex_page" page id that only logs lifecycle points. In debug builds
 * onAppear, onDisappear, onStart, onStage and onSubProcedureStage write fixed messages to xlog
 * under the "weex_page" tag, with onStage adding the procedure and its time of day. The remaining
 * callbacks have empty bodies, and parseReportUrl returns null, so nothing is collected or
 * uploaded.
 */
package com.cyrotec.app.mass.weex.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.taobao.weex.performance.IWXApmMonitorAdapter;
import com.tencent.mars.xlog.Log;
import com.cyrotec.app.application.BaseYMTApp;

import java.text.SimpleDateFormat;

public class YmtWeexPageApmAdapter implements IWXApmMonitorAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A time-only pattern, so onStage prints a millisecond timestamp as a time of day such as
     * "14:03:27.512" in the default time zone and drops the date.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss.SSS");

    /**
     * Properties and stats are discarded.
     */
    public void addProperty(String field, Object property) {
    }

    public void addStats(String field, double stat) {
    }

    public void onAppear() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8309, new Class[0], Void.TYPE).isSupported)return;

        if(BaseYMTApp.getApp().isDebug()) {
            Log.i("weex_page", "YmtWeexPageApmAdapter onAppear ");
        }
    }

    public void onDisappear() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8310, new Class[0], Void.TYPE).isSupported)return;

        if(BaseYMTApp.getApp().isDebug()) {
            Log.i("weex_page", "YmtWeexPageApmAdapter onDisappear ");
        }
    }

    public void onEnd() {
    }

    public void onEvent(String eventId, Object jsonObject) {
    }

    public void onStage(String procedure, long timestamp) {
        if(PatchProxy.proxy(new Object[]{procedure, new Long(timestamp)}, this, changeQuickRedirect, false, 8311, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported)return;

        if(BaseYMTApp.getApp().isDebug()) {
            // DateFormat.format accepts the boxed long as a Number and reads it as epoch
            // milliseconds.
            Log.i("weex_page", "YmtWeexPageApmAdapter onStage: " + procedure + ":" + dateFormat.format(timestamp));
        }
    }

    public void onStart(String procedure) {
        if(PatchProxy.proxy(new Object[]{procedure}, this, changeQuickRedirect, false, 8312, new Class[]{String.class}, Void.TYPE).isSupported)return;

        if(BaseYMTApp.getApp().isDebug()) {
            Log.i("weex_page", "YmtWeexPageApmAdapter onStart");
        }
    }

    public void onSubProcedureEvent(String subProcedureName, String eventId) {
    }

    /**
     * Logs the same fixed text as onStart; neither subProcedureName nor stage appears in the
     * output.
     */
    public void onSubProcedureStage(String subProcedureName, String stage) {
        if(PatchProxy.proxy(new Object[]{subProcedureName, stage}, this, changeQuickRedirect, false, 8313, new Class[]{String.class, String.class}, Void.TYPE).isSupported)return;

        if(BaseYMTApp.getApp().isDebug()) {
            Log.i("weex_page", "YmtWeexPageApmAdapter onStart");
        }
    }

    /**
     * Returning null provides no report URL for any procedure.
     */
    public String parseReportUrl(String procedure) {
        return null;
    }

    /**
     * Sub-procedure properties, stats and events are ignored, as are onEnd and onEvent.
     */
    public void setSubProcedureProperties(String subProcedureName, String field, Object properties) {
    }

    public void setSubProcedureStats(String subProcedureName, String field, double stats) {
    }

}
