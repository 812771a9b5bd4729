/*
 * Builds one structured log entry for each page enter or exit and hands it to a reporter named
 * "page_event". A single shared instance owns that reporter. logPageEnter and logPageExit only
 * choose the event id and duration. logPageEvent then fills app, user, device, location, page and
 * event fields from the app object and the page, and reports the entry. Any exception while
 * filling or reporting is caught and logged, and it is rethrown only in debug builds.
 */
package com.cyrotec.app.stat.ymtinternal;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.interfaces.IYmtPage;
import com.cyrotec.app.log.LogReporter;
import com.cyrotec.app.log.LogReporterFactory;
import com.cyrotec.app.log.ali.AliLogEntity;
import com.cyrotec.app.log.ali.AppInfo;
import com.cyrotec.app.log.ali.DeviceInfo;
import com.cyrotec.app.log.ali.EventInfo;
import com.cyrotec.app.log.ali.LocationInfo;
import com.cyrotec.app.log.ali.LogLevel;
import com.cyrotec.app.log.ali.LogNullEmptyStrategy;
import com.cyrotec.app.log.ali.PageInfo;
import com.cyrotec.app.log.ali.UserInfo;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.stat.pageevent.PageEventFragment;
import com.cyrotec.app.stat.utils.AilLogStagUtils;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * 页面浏览时长数据收集日志
 */
public class YMTPageLogUtil {
    /**
     * Used both as the reporter name and as the name of every entry this class builds.
     */
    public static final String pageEventName = "page_event";

    private static YMTPageLogUtil instance;
    /**
     * Passed to every PatchProxy.proxy call below; when the proxy reports isSupported, the method
     * returns at once and its own body never runs.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Created once in the constructor, so all page events go through this one reporter.
     */
    private final LogReporter logReporter;

    public static YMTPageLogUtil getInstance() {
        // For this static getter the proxy can supply the instance itself, which is returned
        // instead of the lazily created one.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 10918, new Class[0], YMTPageLogUtil.class);
        if (proxy.isSupported) {
            return (YMTPageLogUtil) proxy.result;
        }
        // The instance is created on first call; the second check inside the class lock stops two
        // threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (YMTPageLogUtil.class) {
                if (instance == null) {
                    instance = new YMTPageLogUtil();
                }
            }
        }
        return instance;
    }

    private YMTPageLogUtil() {
        logReporter = LogReporterFactory.createReporter(pageEventName, 10, 10);
    }

    /**
     * 进入页面上报
     */
    public void logPageEnter(IYmtPage basePageFragment) {
        if (PatchProxy.proxy(new Object[]{basePageFragment}, this, patchRedirect, false, 10919, new Class[]{IYmtPage.class}, Void.TYPE).isSupported) {
            return;
        }
        // Enter events carry duration 0, and their cost is also forced to 0 further down because
        // the event id is "enter".
        logPageEvent("enter", basePageFragment, 0);
    }

    /**
     * 退出页面上报
     */
    public void logPageExit(IYmtPage basePageFragment, long duration) {
        if (PatchProxy.proxy(new Object[]{basePageFragment, new Long(duration)}, this, patchRedirect, false, 10920, new Class[]{IYmtPage.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The duration is passed through as the caller measured it; this class does not compute
        // it.
        logPageEvent("exit", basePageFragment, duration);
    }

    /**
     * 上报页面数据埋点
     */
    private void logPageEvent(String eventId, IYmtPage basePageFragment, long duration) {
        if (PatchProxy.proxy(new Object[]{eventId, basePageFragment, new Long(duration)}, this, patchRedirect, false, 10921, new Class[]{String.class, IYmtPage.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The entry is built outside the try, so only failures from the put calls and from report
        // are caught below.
        AliLogEntity logEntity = new AliLogEntity(pageEventName, LogLevel.INFO);
        try {
            // Fields with a *_THROW_LOG strategy pass null as their fallback, while *_DEFAULT
            // fields give one, such as "" for the channel.
            logEntity.putAppInfo(AppInfo.APPINFO_APP_ID, BaseYMTApp.getApp().getConfig().getAppId(), LogNullEmptyStrategy.NUMBER_NULL_THROW_LOG, null);
            logEntity.putAppInfo(AppInfo.APPINFO_CHANNEL, BaseYMTApp.getApp().getAppInfo().getChannel(), LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "");
            logEntity.putAppInfo(AppInfo.APPINFO_FCODE, BaseYMTApp.getApp().getAppInfo().getFcode(), LogNullEmptyStrategy.NUMBER_NULL_THROW_LOG, null);
            logEntity.putAppInfo(AppInfo.APPINFO_VERSION, BaseYMTApp.getApp().getAppInfo().getVersion(), LogNullEmptyStrategy.STRING_EMPTY_THROW_LOG, null);

            // A missing uid or customer id falls back to "0" here, whereas YMTStatLogUtil falls
            // back to an empty string.
            logEntity.putUserInfo(UserInfo.USERINFO_APP_UID, BaseYMTApp.getApp().getUserInfo().getUid(), LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "0");
            logEntity.putUserInfo(UserInfo.USERINFO_CUSTOMER_ID, BaseYMTApp.getApp().getUserInfo().getCustomerId(), LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "0");

            logEntity.putDeviceInfo(DeviceInfo.DEVICEINFO_BRAND, BaseYMTApp.getApp().getDeviceInfo().getBrand(), LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "");
            logEntity.putDeviceInfo(DeviceInfo.DEVICEINFO_DEVICE_NAME, BaseYMTApp.getApp().getDeviceInfo().getDeviceName(), LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "");
            logEntity.putDeviceInfo(DeviceInfo.DEVICEINFO_NET_TYPE, BaseYMTApp.getApp().getDeviceInfo().getNetType(), LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "");
            logEntity.putDeviceInfo(DeviceInfo.DEVICEINFO_OS_VERSION, BaseYMTApp.getApp().getDeviceInfo().getOsVersion(), LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "");

            // Latitude and longitude are read from the user info, not the device info, and fall
            // back to 0.
            logEntity.putLocation(LocationInfo.LOCATION_LATITUDE, BaseYMTApp.getApp().getUserInfo().getLatitude(), LogNullEmptyStrategy.NUMBER_NULL_DEFAULT, 0);
            logEntity.putLocation(LocationInfo.LOCATION_LONGITUDE, BaseYMTApp.getApp().getUserInfo().getLongitude(), LogNullEmptyStrategy.NUMBER_NULL_DEFAULT, 0);

            // A PageEventFragment reports getAllPageId as its page code; any other page reports
            // getPageId.
            logEntity.putPageInfo(PageInfo.PAGEINFO_PAGE_CODE, basePageFragment instanceof PageEventFragment ? basePageFragment.getAllPageId() : basePageFragment.getPageId(), LogNullEmptyStrategy.STRING_EMPTY_THROW_LOG, null);
            logEntity.putPageInfo(PageInfo.PAGEINFO_PAGE_NAME, basePageFragment.getPageName(), LogNullEmptyStrategy.STRING_EMPTY_THROW_LOG, null);
            // The PAGEINFO_PAGE_SUBTIME slot is filled from getRefExt.
            logEntity.putPageInfo(PageInfo.PAGEINFO_PAGE_SUBTIME, basePageFragment.getRefExt(), LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "");
            logEntity.putPageInfo(PageInfo.PAGEINFO_PAGE_TYPE, basePageFragment.getPageType(), LogNullEmptyStrategy.STRING_EMPTY_THROW_LOG, null);
            logEntity.putPageInfo(PageInfo.PAGEINFO_WEEX_VERSION, basePageFragment.getWeexVersion(), LogNullEmptyStrategy.NUMBER_NULL_DEFAULT, 0);
            // The referer is the previous page name, and it uses a STRING_NULL strategy rather
            // than the STRING_EMPTY one used for the other strings.
            logEntity.putPageInfo(PageInfo.PAGEINFO_REFERER, basePageFragment.getLastPageName(), LogNullEmptyStrategy.STRING_NULL_DEFAULT, "");

            logEntity.putEventInfo(EventInfo.EVENTINFO_EVENT_ID, eventId, LogNullEmptyStrategy.STRING_EMPTY_THROW_LOG, null);
            logEntity.putEventInfo(EventInfo.EVENTINFO_DURATION, duration, LogNullEmptyStrategy.NUMBER_NULL_DEFAULT, 0);
            // Render time counts only on exit: for eventId "enter" the cost is 0L, and for "exit"
            // it is getRenderTime().
            logEntity.putEventInfo(EventInfo.EVENTINFO_COST, "enter".equals(eventId) ? 0L : basePageFragment.getRenderTime(), LogNullEmptyStrategy.NUMBER_NULL_DEFAULT, 0);
            logEntity.putEventInfo(EventInfo.EVENTINFO_BUSINESS, basePageFragment.getBusiness(), LogNullEmptyStrategy.STRING_EMPTY_THROW_LOG, null);

            // AilLogStagUtils adds its stag fields from the page after every field above is set
            // and before the entry is reported.
            AilLogStagUtils.putStagInfo(logEntity, basePageFragment);

            // This is reached only if every put call above returned normally.
            logReporter.report(logEntity);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/stat/ymtinternal/YMTPageLogUtil");
            // Debug builds rethrow the error wrapped in a RuntimeException, so Trace.error below
            // runs only in non-debug builds.
            if (BaseYMTApp.getApp().isDebug()) {
                throw new RuntimeException(e);
            }
            // Appending "" turns a null message into the text "null" instead of passing null.
            Trace.error("YMTPageLogUtil error", e.getMessage() + "", "com/ymt360/app/stat/ymtinternal/YMTPageLogUtil");
        }
    }
}
