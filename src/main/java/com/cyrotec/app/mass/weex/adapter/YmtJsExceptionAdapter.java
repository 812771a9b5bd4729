/*
 * Handles JavaScript exceptions raised by Weex pages. In debug builds it logs the exception as
 * JSON and shows an alert dialog on the current activity. In every build it traces the exception
 * and looks up the page's WeexConfigEntity by bundle URL when one is present. It reports the error
 * code and message through WeexStatUtil, then posts a WeexException to Bugly's CrashReport, naming
 * the page as name@ver when its config was found.
 */
package com.cyrotec.app.mass.weex.adapter;

import android.app.AlertDialog;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.taobao.weex.adapter.IWXJSExceptionAdapter;
import com.taobao.weex.common.WXJSExceptionInfo;
import com.tencent.bugly.crashreport.CrashReport;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.mass.weex.entity.WeexConfigEntity;
import com.cyrotec.app.mass.weex.entity.WeexException;
import com.cyrotec.app.mass.weex.manager.WeexUpdater;
import com.cyrotec.app.mass.weex.util.WeexStatUtil;
import com.cyrotec.app.util.JsonHelper;

public class YmtJsExceptionAdapter implements IWXJSExceptionAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void onJSException(WXJSExceptionInfo exception) {
        // Stays empty when no config is found, so the crash message then reads "weex page  catch a
        // exception : ..." with no page name.
        String entityName = "";
        if (PatchProxy.proxy(new Object[]{exception}, this, changeQuickRedirect, false, 8307, new Class[]{WXJSExceptionInfo.class}, Void.TYPE).isSupported) return;

        if (BaseYMTApp.getApp().isDebug()) {
            LogUtil.d(JsonHelper.toJson(exception));
            // The dialog is built on the current activity.
            new AlertDialog.Builder(BaseYMTApp.getApp().getCurrentActivity()).setTitle("Weex发生异常")
                    .setMessage(exception.getException()
                            + "\nerrCode:" + exception.getErrCode() + "\nfunction :"
                            + exception.getFunction())
                    .create()
                    .show();
        }
        Trace.d("weex exception", exception.toString(), "com/ymt360/app/mass/weex/adapter/YmtJsExceptionAdapter");
        WeexConfigEntity entity = null;
        // A lookup happens only for a non-empty bundle URL; otherwise entity stays null and is
        // still passed to reportException.
        if (!TextUtils.isEmpty(exception.getBundleUrl())) {
            entity = WeexUpdater.getInstance().getConfigByUrl(exception.getBundleUrl());
        }
        // The numeric error code is turned into a string by concatenating it with "", and the
        // function name and exception text are joined into one message.
        WeexStatUtil.getInstance().reportException(entity, "" + exception.getErrCode(), "function :"
                + exception.getFunction() + "; exception : " + exception.getException());

        if(entity != null) {
            entityName = entity.name + "@" + entity.ver;
        }

        // postCatchedException records the exception without throwing it, so a page error does not
        // crash the app.
        CrashReport.postCatchedException(new WeexException("weex page " + entityName + " catch a exception : " + exception.getException()));
    }
}
