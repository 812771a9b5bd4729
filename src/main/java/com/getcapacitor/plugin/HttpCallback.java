package com.getcapacitor.plugin;

import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;

import wendu.dsbridge.CompletionHandler;

/**
 * Hands the answer of a page's get/post request (HybirdApiManager) back to the waiting plug-in call.
 */
public class HttpCallback implements CompletionHandler<Object> {
    private final PluginCall call;

    public HttpCallback(PluginCall call) {
        this.call = call;
    }

    @Override
    public void complete(Object retValue) {
        JSObject js = new JSObject();
        js.put("status", 0);
        js.put("result", retValue);
        js.put("msg", "操作成功");
        call.success(js);
    }
}
