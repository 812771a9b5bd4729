/*
 * Routes log messages from Weex JavaScript to the app's Trace logger at debug, info, warn or error
 * level. Each level has a message-only form and a form with an explicit tag. Every call passes the
 * same fixed location string as its last argument. Nothing is buffered or filtered here, so each
 * JS call maps to exactly one Trace call.
 */
package com.cyrotec.app.mass.weex.module;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.cyrotec.app.log.trace.Trace;

/**
 * 供JS调用的日志方法: d/i/w/e, 可选tag
 */
public class YMTTraceModule extends WXModule {

    @JSMethod
    public void d(String msg) {
        Trace.debug(msg, "com/ymt360/app/mass/weex/module/YMTTraceModule");
    }

    @JSMethod
    public void d(String msg, String tag) {
        // The tag given by JS is passed through unchanged, so an empty or null tag reaches Trace
        // as it is; the other tagged forms behave the same way.
        Trace.debugWithTag(msg, tag, "com/ymt360/app/mass/weex/module/YMTTraceModule");
    }

    @JSMethod
    public void i(String msg) {
        Trace.info(msg, "com/ymt360/app/mass/weex/module/YMTTraceModule");
    }

    @JSMethod
    public void i(String msg, String tag) {
        Trace.infoWithTag(msg, tag, "com/ymt360/app/mass/weex/module/YMTTraceModule");

    }

    @JSMethod
    public void w(String msg) {
        Trace.warn(msg, "com/ymt360/app/mass/weex/module/YMTTraceModule");

    }

    @JSMethod
    public void w(String msg, String tag) {
        Trace.warnWithTag(msg, tag, "com/ymt360/app/mass/weex/module/YMTTraceModule");

    }

    @JSMethod
    public void e(String msg) {
        Trace.error(msg, "com/ymt360/app/mass/weex/module/YMTTraceModule");
    }

    @JSMethod
    public void e(String msg, String tag) {
        Trace.errorWithTag(msg, tag, "com/ymt360/app/mass/weex/module/YMTTraceModule");
    }
}
