/*
 * Builds Weex error reports as maps of device, app and page fields, turns each into JSON and
 * queues it as a "weex" log entity with the upload log manager. A lazily created singleton reads
 * the Android release, brand, ABI list and fcode once, at construction. Each report method merges
 * those values with its own error fields and hands the map to onEvent, which serializes and queues
 * it. White-page reports also write a trace line and a WARN code log. Every method first asks
 * PatchProxy whether a patched version handles the call, and if so returns that result instead of
 * running its own body.
 */
package com.cyrotec.app.mass.weex.util;

import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.log.ali.LogLevel;
import com.cyrotec.app.log.codelog.CodeLogBuilder;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.log.uplog.LogEntity;
import com.cyrotec.app.log.uplog.UpLogManager;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.mass.weex.entity.WeexConfigEntity;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.JsonHelper;
import com.cyrotec.app.util.NetUtil;

import java.util.HashMap;

public class WeexStatUtil {
    /**
     * volatile is needed for the double-checked locking in getInstance, so that another thread
     * never sees a reference to a partly built instance.
     */
    private static volatile WeexStatUtil instance;
    public static ChangeQuickRedirect quickRedirect;
    private String fcode;
    /**
     * Starts empty because the constructor appends to it. With SUPPORTED_ABIS
     * {"arm64-v8a","armeabi-v7a"} it becomes "arm64-v8a;armeabi-v7a;", with a trailing separator.
     * The older path joins two values with a single ";" and has none.
     */
    private String abi = "";
    private String androidVersion = Build.VERSION.RELEASE;
    private String brand = Build.BRAND;

    private WeexStatUtil() {
        // SUPPORTED_ABIS exists from API 21; older releases only have CPU_ABI and CPU_ABI2.
        if (Build.VERSION.SDK_INT >= 21) {
            if (Build.SUPPORTED_ABIS != null) {
                String[] supportedAbis = Build.SUPPORTED_ABIS;
                for (String supportedAbi : supportedAbis) {
                    abi += supportedAbi + ";";
                }
            }
        } else {
            abi = Build.CPU_ABI + ";" + Build.CPU_ABI2;
        }
        // Read once, so the app object must already exist when the singleton is first requested.
        // Later changes to the app info are never seen by the reports.
        fcode = BaseYMTApp.getApp().getAppInfo().getFcode();
    }


    public static WeexStatUtil getInstance() {
        // PatchProxy pattern used by every method here: if a patch reports isSupported, its result
        // replaces the rest of the body.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, quickRedirect, true, 9025, new Class[0], WeexStatUtil.class);
        if (result.isSupported) {
            return (WeexStatUtil) result.result;
        }
        if (instance == null) {
            synchronized (WeexStatUtil.class) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from each building an instance.
                if (instance == null) {
                    instance = new WeexStatUtil();
                }
            }
        }
        return instance;
    }

    public void reportWhitePageError(WeexConfigEntity weexConfigEntity, String errCode, String errMsg) {
        if (PatchProxy.proxy(new Object[]{weexConfigEntity, errCode, errMsg}, this, quickRedirect, false, 9026, new Class[]{WeexConfigEntity.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null entity drops the whole white-page report. reportException instead passes null to
        // buildParams and sends placeholder values.
        if (weexConfigEntity == null) {
            return;
        }
        // The trace names the page by name@ver, while buildParams puts desc into page_name. The
        // two records may therefore name the same page differently.
        Trace.log("weex_white_page", "pageName:" + weexConfigEntity.name + "@" + weexConfigEntity.ver + ";errCode:" + errCode + ";errMsg:" + errMsg, "com/ymt360/app/mass/weex/util/WeexStatUtil");
        final HashMap hashMap = buildParams(weexConfigEntity);
        hashMap.put("event_id", "weex_white_page");
        hashMap.put("err_code", errCode);
        hashMap.put("err_msg", errMsg);
        hashMap.put("level", "error");
        // The event is queued before the code log is built, so a Throwable from the builder chain
        // cannot stop the upload. That Throwable is only logged locally.
        onEvent(hashMap);
        try {
            // Logged at WARN here, even though the queued map says level "error".
            new CodeLogBuilder(LogLevel.WARN)
                    .eventId("weex_white_page")
                    .errCode(errCode)
                    .brief(errMsg)
                    .type(weexConfigEntity.name)
                    .source(weexConfigEntity.ver + "")
                    .sendFrom("com/ymt360/app/mass/weex/util/WeexStatUtil");
        } catch (Throwable throwable) {
            LocalLog.log(throwable, "com/ymt360/app/mass/weex/util/WeexStatUtil");
            throwable.printStackTrace();
        }
    }

    public void reportException(WeexConfigEntity weexConfigEntity, String errCode, String errMsg) {
        if (PatchProxy.proxy(new Object[]{weexConfigEntity, errCode, errMsg}, this, quickRedirect, false, 9027, new Class[]{WeexConfigEntity.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        final HashMap hashMap = buildParams(weexConfigEntity);
        hashMap.put("event_id", "weex_exception");
        hashMap.put("err_code", errCode);
        hashMap.put("err_msg", errMsg);
        hashMap.put("level", "error");
        onEvent(hashMap);
    }

    /**
     * Builds the map by hand instead of through buildParams, so it has no "preload" key. It shares
     * the event id weex_exception with reportException but always sends err_code "6666".
     */
    public void reportError(String pageName, String version, String business, String discription) {
        if (PatchProxy.proxy(new Object[]{pageName, version, business, discription}, this, quickRedirect, false, 9028, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        final HashMap hashMap = new HashMap();
        hashMap.put("android_version", androidVersion);
        hashMap.put("brand", brand);
        hashMap.put("armeabi", abi);
        hashMap.put("fcode", fcode);
        hashMap.put("page_name", pageName);
        hashMap.put("business", business);
        hashMap.put("version", version);
        hashMap.put("net_type", NetUtil.getNetType(BaseYMTApp.getApp()));
        hashMap.put("event_id", "weex_exception");
        hashMap.put("err_code", "6666");
        hashMap.put("err_msg", discription);
        hashMap.put("level", "error");
        onEvent(hashMap);
    }

    /**
     * Shared base for entity-based reports. A null entity gives page_name "", version 0 as a
     * number, preload "" and business "". net_type is read fresh on each call, while the device
     * fields come from the singleton.
     */
    private HashMap buildParams(WeexConfigEntity weexConfigEntity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{weexConfigEntity}, this, quickRedirect, false, 9029, new Class[]{WeexConfigEntity.class}, HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        }
        final HashMap hashMap = new HashMap();
        hashMap.put("android_version", androidVersion);
        hashMap.put("brand", brand);
        hashMap.put("armeabi", abi);
        hashMap.put("fcode", fcode);
        if (weexConfigEntity != null) {
            hashMap.put("page_name", weexConfigEntity.desc);
            hashMap.put("version", weexConfigEntity.ver);
            hashMap.put("preload", weexConfigEntity.preload);
            hashMap.put("business", weexConfigEntity.business);
        } else {
            hashMap.put("page_name", "");
            hashMap.put("version", 0);
            hashMap.put("preload", "");
            hashMap.put("business", "");
        }
        hashMap.put("net_type", NetUtil.getNetType(BaseYMTApp.getApp()));
        return hashMap;
    }

    /**
     * The JSON map becomes the payload of a LogEntity tagged "weex" and stamped with the current
     * time in milliseconds. The entity is printed at debug level and then queued; sending is left
     * to UpLogManager.
     */
    private static void onEvent(HashMap hashMap) {
        if (PatchProxy.proxy(new Object[]{hashMap}, null, quickRedirect, true, 9030, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        String param = JsonHelper.toJson(hashMap);
        LogEntity logEntity = new LogEntity("weex", param, System.currentTimeMillis());
        LogUtil.d(JsonHelper.toJson(logEntity));
        UpLogManager.getInstance().addLog(logEntity);
    }
}
