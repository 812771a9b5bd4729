/*
 * Turns a statistics builder into one structured log entry named "log_stat" and hands it to a
 * reporter kept by a single shared instance. logStat adds fixed app, user, device and event-id
 * fields. It then copies each builder parameter into the event or detail section that the
 * parameter's key chooses. Failures are handled as in the page log: logged locally, rethrown in
 * debug builds and traced otherwise.
 */
package com.cyrotec.app.stat.ymtinternal;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.log.LogReporter;
import com.cyrotec.app.log.LogReporterFactory;
import com.cyrotec.app.log.ali.AliLogEntity;
import com.cyrotec.app.log.ali.AppInfo;
import com.cyrotec.app.log.ali.DetailInfo;
import com.cyrotec.app.log.ali.DeviceInfo;
import com.cyrotec.app.log.ali.EventInfo;
import com.cyrotec.app.log.ali.LogLevel;
import com.cyrotec.app.log.ali.LogNullEmptyStrategy;
import com.cyrotec.app.log.ali.UserInfo;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.stat.AppStatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.Map;

/**
 * App 统计数据收集日志
 */
public class YMTStatLogUtil {
    public static final String logStatName = "log_stat";

    private static YMTStatLogUtil instance;
    /**
     * Given to each PatchProxy.proxy call; an isSupported result makes the method return before
     * its body runs.
     */
    public static ChangeQuickRedirect patchRedirect;
    private final LogReporter logReporter;

    public static YMTStatLogUtil getInstance() {
        // The proxy can return the instance directly, which skips the lazy creation below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 10922, new Class[0], YMTStatLogUtil.class);
        if (proxy.isSupported) {
            return (YMTStatLogUtil) proxy.result;
        }
        // The second check inside the class lock ensures that threads arriving together on the
        // first call build only one instance.
        if (instance == null) {
            synchronized (YMTStatLogUtil.class) {
                if (instance == null) {
                    instance = new YMTStatLogUtil();
                }
            }
        }
        return instance;
    }

    private YMTStatLogUtil() {
        // The reporter and every entry it receives share the name "log_stat".
        logReporter = LogReporterFactory.createReporter(logStatName, 10, 10);
    }

    /**
     * app 统计日志上报
     */
    public void logStat(AppStatServiceUtil.Builder builder) {
        // Nothing is logged when the builder or its params are null, or when the event id is null
        // or empty; TextUtils.isEmpty covers both of those last two cases.
        if (PatchProxy.proxy(new Object[]{builder}, this, patchRedirect, false, 10923, new Class[]{AppStatServiceUtil.Builder.class}, Void.TYPE).isSupported || builder == null || builder.getParams() == null || TextUtils.isEmpty(builder.getEventId())) {
            return;
        }

        // Only failures from the put calls, the parameter loop and report are caught below.
        AliLogEntity logEntity = new AliLogEntity(logStatName, LogLevel.INFO);
        try {
            // Unlike page events, no channel is recorded here.
            logEntity.putAppInfo(AppInfo.APPINFO_APP_ID, BaseYMTApp.getApp().getConfig().getAppId(), LogNullEmptyStrategy.NUMBER_NULL_THROW_LOG, null);
            logEntity.putAppInfo(AppInfo.APPINFO_FCODE, BaseYMTApp.getApp().getAppInfo().getFcode(), LogNullEmptyStrategy.NUMBER_NULL_THROW_LOG, null);
            logEntity.putAppInfo(AppInfo.APPINFO_VERSION, BaseYMTApp.getApp().getAppInfo().getVersion(), LogNullEmptyStrategy.STRING_EMPTY_THROW_LOG, null);

            // A missing uid or customer id falls back to an empty string, not to "0" as in page
            // events.
            logEntity.putUserInfo(UserInfo.USERINFO_APP_UID, BaseYMTApp.getApp().getUserInfo().getUid(), LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "");
            logEntity.putUserInfo(UserInfo.USERINFO_CUSTOMER_ID, BaseYMTApp.getApp().getUserInfo().getCustomerId(), LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "");

            logEntity.putDeviceInfo(DeviceInfo.DEVICEINFO_BRAND, BaseYMTApp.getApp().getDeviceInfo().getBrand(), LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "");
            logEntity.putDeviceInfo(DeviceInfo.DEVICEINFO_DEVICE_NAME, BaseYMTApp.getApp().getDeviceInfo().getDeviceName(), LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "");
            logEntity.putDeviceInfo(DeviceInfo.DEVICEINFO_NET_TYPE, BaseYMTApp.getApp().getDeviceInfo().getNetType(), LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "");
            logEntity.putDeviceInfo(DeviceInfo.DEVICEINFO_OS_VERSION, BaseYMTApp.getApp().getDeviceInfo().getOsVersion(), LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "");

            logEntity.putEventInfo(EventInfo.EVENTINFO_EVENT_ID, builder.getEventId(), LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "");

            if (builder.getParams().size() > 0) {
                // Each key supplies the target field, the null/empty strategy and the fallback for
                // its value; a key whose event item is neither EventInfo nor DetailInfo is skipped
                // without error.
                for (Map.Entry<AppStatServiceUtil.AppStatParam, Object> entry : builder.getParams().entrySet()) {
                    if (entry.getKey().getEventItem() instanceof EventInfo) {
                        logEntity.putEventInfo((EventInfo) entry.getKey().getEventItem(), entry.getValue(), entry.getKey().getNullEmptyStrategy(), entry.getKey().getDef());
                    } else if (entry.getKey().getEventItem() instanceof DetailInfo) {
                        logEntity.putDetailInfo((DetailInfo) entry.getKey().getEventItem(), entry.getValue(), entry.getKey().getNullEmptyStrategy(), entry.getKey().getDef());
                    }
                }
            }

            // Runs only after all parameters are copied; an exception from any earlier step skips
            // it.
            logReporter.report(logEntity);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/stat/ymtinternal/YMTStatLogUtil");
            // Debug builds rethrow the error wrapped in a RuntimeException. Other builds record it
            // with Trace.error, where appending "" turns a null message into "null".
            if (BaseYMTApp.getApp().isDebug()) {
                throw new RuntimeException(e);
            }
            Trace.error("YMTStatLogUtil error", e.getMessage() + "", "com/ymt360/app/stat/ymtinternal/YMTStatLogUtil");
        }
    }

}
