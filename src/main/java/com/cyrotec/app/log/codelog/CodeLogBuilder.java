/*
 * Collects the fields of one code-log entry in an AliLogEntity and submits it. The constructor
 * sets the level and fills common user, device, app and process fields. Chained setters then add
 * event and detail fields, each returning this, and send or sendFrom ends the chain by passing the
 * entity to the shared CodeLogManager. Every setter except payload catches its own exception and
 * hands it to reportError, so in release builds a bad field does not break the chain. The alias
 * setters near the end only delegate to the main ones.
 */
package com.cyrotec.app.log.codelog;

import android.os.Looper;

import com.google.gson.JsonElement;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.log.ali.AliLogEntity;
import com.cyrotec.app.log.ali.AppInfo;
import com.cyrotec.app.log.ali.DetailInfo;
import com.cyrotec.app.log.ali.DeviceInfo;
import com.cyrotec.app.log.ali.EventInfo;
import com.cyrotec.app.log.ali.LogLevel;
import com.cyrotec.app.log.ali.LogNullEmptyStrategy;
import com.cyrotec.app.log.ali.ProcessInfo;
import com.cyrotec.app.log.ali.UserInfo;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.log.util.AliLogUtil;
import com.cyrotec.app.util.AppActivityManager;

public class CodeLogBuilder {
    /**
     * Checked at the start of each non-alias method: when PatchProxy reports the call as
     * supported, the method returns the redirect's result, or returns at once if it is void,
     * instead of running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once in the constructor and written by every setter, so the same instance is the one
     * handed to submit.
     */
    AliLogEntity entity;

    public CodeLogBuilder(LogLevel level) {
        // Every builder tags its entity with the type "log_code", the same string
        // CodeLogManager.logType passes when it creates its reporter.
        entity = new AliLogEntity("log_code", level);
        // Runs inside the constructor, so in a debug build a failure here makes the constructor
        // itself throw the RuntimeException from reportError.
        fillCommonInfo();
    }

    public CodeLogBuilder fillCommonInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,3962,new Class[0],CodeLogBuilder.class);
        if(result.isSupported) {
            return (CodeLogBuilder)result.result;
        }
        // All puts share one try block, so the first getter or put that throws skips every field
        // after it. For example, if getBrand() throws, none of the later device, app or process
        // fields are set.
        try {
            // fill common info
            entity.putUserInfo(UserInfo.USERINFO_APP_UID, BaseYMTApp.getApp().getUserInfo().getUid(), LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, 0);
            entity.putUserInfo(UserInfo.USERINFO_CUSTOMER_ID, BaseYMTApp.getApp().getUserInfo().getCustomerId(), LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "0");

            entity.putDeviceInfo(DeviceInfo.DEVICEINFO_BRAND, BaseYMTApp.getApp().getDeviceInfo().getBrand(), LogNullEmptyStrategy.STRING_EMPTY_THROW_FIELD, "");
            entity.putDeviceInfo(DeviceInfo.DEVICEINFO_DEVICE_NAME, BaseYMTApp.getApp().getDeviceInfo().getDeviceName(), LogNullEmptyStrategy.STRING_EMPTY_THROW_FIELD, "");
            entity.putDeviceInfo(DeviceInfo.DEVICEINFO_OS_VERSION, BaseYMTApp.getApp().getDeviceInfo().getOsVersion(), LogNullEmptyStrategy.STRING_EMPTY_THROW_FIELD, "");
            entity.putDeviceInfo(DeviceInfo.DEVICEINFO_NET_TYPE, BaseYMTApp.getApp().getDeviceInfo().getNetType(), LogNullEmptyStrategy.STRING_EMPTY_THROW_FIELD, "");
            entity.putDeviceInfo(DeviceInfo.DEVICEINFO_ROM_VERSION, BaseYMTApp.getApp().getDeviceInfo().getRomVersion(), LogNullEmptyStrategy.STRING_EMPTY_THROW_FIELD, "");
            entity.putDeviceInfo(DeviceInfo.DEVICEINFO_ARMEABI, BaseYMTApp.getApp().getDeviceInfo().getArmeabi(), LogNullEmptyStrategy.STRING_EMPTY_THROW_FIELD, "");
            entity.putDeviceInfo(DeviceInfo.DEVICEINFO_EXTERNAL_MEMORY, BaseYMTApp.getApp().getDeviceInfo().getExternalMemory(), LogNullEmptyStrategy.NUMBER_NULL_THROW_FIELD, "");
            entity.putDeviceInfo(DeviceInfo.DEVICEINFO_INTERNAL_MEMORY, BaseYMTApp.getApp().getDeviceInfo().getInternalMemory(), LogNullEmptyStrategy.NUMBER_NULL_THROW_FIELD, "");
            // App id, version and fcode use the THROW_LOG strategies with a null last argument,
            // unlike the THROW_FIELD entries around them, which pass an empty string.
            entity.putAppInfo(AppInfo.APPINFO_APP_ID, BaseYMTApp.getApp().getConfig().getAppId(), LogNullEmptyStrategy.NUMBER_NULL_THROW_LOG, null);
            entity.putAppInfo(AppInfo.APPINFO_VERSION, BaseYMTApp.getApp().getAppInfo().getVersion(), LogNullEmptyStrategy.STRING_EMPTY_THROW_LOG, null);
            entity.putAppInfo(AppInfo.APPINFO_FCODE, BaseYMTApp.getApp().getAppInfo().getFcode(), LogNullEmptyStrategy.NUMBER_NULL_THROW_LOG, null);
            entity.putAppInfo(AppInfo.APPINFO_CHANNEL, BaseYMTApp.getApp().getAppInfo().getChannel(), LogNullEmptyStrategy.STRING_EMPTY_THROW_FIELD, "");

            entity.putProcessInfo(ProcessInfo.PROCESSINFO_PROC, android.os.Process.myPid(), LogNullEmptyStrategy.NUMBER_NULL_THROW_FIELD, "");
            entity.putProcessInfo(ProcessInfo.PROCESSINFO_THREAD, android.os.Process.myTid(), LogNullEmptyStrategy.NUMBER_NULL_THROW_FIELD, -1);

            entity.putProcessInfo(ProcessInfo.PROCESSINFO_IS_FOREGROUND, !AppActivityManager.getInstance().isBackground(), LogNullEmptyStrategy.BOOLEAN_NULL_THROW_FIELD, false);

            // is_foreground negates the background flag, and is_main_thread is true only when the
            // calling thread's Looper is the main Looper; both describe the moment and thread of
            // construction, not of sending.
            entity.putProcessInfo(ProcessInfo.PROCESSINFO_IS_MAIN_THREAD, (Looper.myLooper() == Looper.getMainLooper()), LogNullEmptyStrategy.BOOLEAN_NULL_THROW_FIELD, false);
        } catch (Exception e) {
            reportError(e);
        }
        return this;
    }

    public CodeLogBuilder eventId(String eventId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{eventId},this,changeQuickRedirect,false,3963,new Class[]{String.class},CodeLogBuilder.class);
        if(result.isSupported) {
            return (CodeLogBuilder)result.result;
        }
        try {
            // The event id uses STRING_EMPTY_THROW_LOG, the strategy also used for the app
            // version; the other event fields use STRING_EMPTY_THROW_FIELD.
            this.entity.putEventInfo(EventInfo.EVENTINFO_EVENT_ID, eventId, LogNullEmptyStrategy.STRING_EMPTY_THROW_LOG, null);
        } catch (Exception e) {
            // In release the failure is only traced and the builder is still returned, so later
            // chained calls still run.
            reportError(e);
        }
        return this;
    }

    public CodeLogBuilder message(String message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message},this,changeQuickRedirect,false,3964,new Class[]{String.class},CodeLogBuilder.class);
        if(result.isSupported) {
            return (CodeLogBuilder)result.result;
        }
        try {
            // Message and stack go into detail info; every other string setter writes event info.
            this.entity.putDetailInfo(DetailInfo.DETAILINFO_MSG, message, LogNullEmptyStrategy.STRING_EMPTY_THROW_FIELD, null);
        } catch (Exception e) {
            reportError(e);
        }
        return this;
    }


    public CodeLogBuilder stack(String stack) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stack},this,changeQuickRedirect,false,3965,new Class[]{String.class},CodeLogBuilder.class);
        if(result.isSupported) {
            return (CodeLogBuilder)result.result;
        }
        try {
            // Stores the text as given; logException passes the full trace from
            // android.util.Log.getStackTraceString here.
            this.entity.putDetailInfo(DetailInfo.DETAILINFO_STACK, stack, LogNullEmptyStrategy.STRING_EMPTY_THROW_FIELD, null);
        } catch (Exception e) {
            reportError(e);
        }
        return this;
    }

    public CodeLogBuilder errCode(String errCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{errCode},this,changeQuickRedirect,false,3966,new Class[]{String.class},CodeLogBuilder.class);
        if(result.isSupported) {
            return (CodeLogBuilder)result.result;
        }
        try {
            this.entity.putEventInfo(EventInfo.EVENTINFO_ERR_CODE, errCode, LogNullEmptyStrategy.STRING_EMPTY_THROW_FIELD, null);
        } catch (Exception e) {
            reportError(e);
        }
        return this;
    }

    public CodeLogBuilder service(String service) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{service},this,changeQuickRedirect,false,3967,new Class[]{String.class},CodeLogBuilder.class);
        if(result.isSupported) {
            return (CodeLogBuilder)result.result;
        }
        try {
            this.entity.putEventInfo(EventInfo.EVENTINFO_SERVICE, service, LogNullEmptyStrategy.STRING_EMPTY_THROW_FIELD, null);
        } catch (Exception e) {
            reportError(e);
        }
        return this;
    }


    public CodeLogBuilder source(String source) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{source},this,changeQuickRedirect,false,3968,new Class[]{String.class},CodeLogBuilder.class);
        if(result.isSupported) {
            return (CodeLogBuilder)result.result;
        }
        try {
            this.entity.putEventInfo(EventInfo.EVENTINFO_SOURCE, source, LogNullEmptyStrategy.STRING_EMPTY_THROW_FIELD, null);
        } catch (Exception e) {
            reportError(e);
        }
        return this;
    }


    public CodeLogBuilder path(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path},this,changeQuickRedirect,false,3969,new Class[]{String.class},CodeLogBuilder.class);
        if(result.isSupported) {
            return (CodeLogBuilder)result.result;
        }
        try {
            this.entity.putEventInfo(EventInfo.EVENTINFO_PATH, path, LogNullEmptyStrategy.STRING_EMPTY_THROW_FIELD, null);
        } catch (Exception e) {
            reportError(e);
        }
        return this;
    }


    public CodeLogBuilder type(String type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type},this,changeQuickRedirect,false,3970,new Class[]{String.class},CodeLogBuilder.class);
        if(result.isSupported) {
            return (CodeLogBuilder)result.result;
        }
        try {
            this.entity.putEventInfo(EventInfo.EVENTINFO_TYPE, type, LogNullEmptyStrategy.STRING_EMPTY_THROW_FIELD, null);
        } catch (Exception e) {
            reportError(e);
        }
        return this;
    }


    public CodeLogBuilder brief(String brief) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{brief},this,changeQuickRedirect,false,3971,new Class[]{String.class},CodeLogBuilder.class);
        if(result.isSupported) {
            return (CodeLogBuilder)result.result;
        }
        try {
            this.entity.putEventInfo(EventInfo.EVENTINFO_BRIEF, brief, LogNullEmptyStrategy.STRING_EMPTY_THROW_FIELD, null);
        } catch (Exception e) {
            reportError(e);
        }
        return this;
    }


    public CodeLogBuilder owner(String owner) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{owner},this,changeQuickRedirect,false,3972,new Class[]{String.class},CodeLogBuilder.class);
        if(result.isSupported) {
            return (CodeLogBuilder)result.result;
        }
        try {
            this.entity.putEventInfo(EventInfo.EVENTINFO_OWNER, owner, LogNullEmptyStrategy.STRING_EMPTY_THROW_FIELD, null);
        } catch (Exception e) {
            reportError(e);
        }
        return this;
    }

    public CodeLogBuilder payload(JsonElement payload) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{payload},this,changeQuickRedirect,false,3973,new Class[]{JsonElement.class},CodeLogBuilder.class);
        if(result.isSupported) {
            return (CodeLogBuilder)result.result;
        }
        // Unlike the other setters, putPayload is not wrapped in try/catch, so anything it throws
        // reaches the caller in both debug and release.
        entity.putPayload(payload);
        return this;
    }

    public void send() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,3974,new Class[0],Void.TYPE).isSupported) {
            return;
        }
        // Submits without setting an owner; sendFrom is the variant that records the calling
        // path's owner.
        CodeLogManager.getInstance().submit(entity);
    }

    public void sendFrom(String orgPath) {
        if(PatchProxy.proxy(new Object[]{orgPath},this,changeQuickRedirect,false,3975,new Class[]{String.class},Void.TYPE).isSupported) {
            return;
        }
        // The owner name is set through owner(), which has its own try/catch. In release a failure
        // there is traced and the entry is still submitted; in debug the RuntimeException stops
        // the call before submit.
        String ownerName = AliLogUtil.getOwnerName(orgPath);
        //上报aliLog之前，将调用方类名，添加到owner参数，
        owner(ownerName);
        CodeLogManager.getInstance().submit(entity);
    }

    /*
     * Other names that callers use for the setters above: module and category name the service,
     * action the path, tag and event the event id, channel the type, extra and properties the
     * payload; report and commit send like sendFrom.
     */
    public CodeLogBuilder setModule(String module) {
        // The alias methods make no PatchProxy check of their own and rely on the one inside the
        // setter they call.
        return service(module);
    }

    public CodeLogBuilder setCategory(String category) {
        return service(category);
    }

    public CodeLogBuilder setAction(String action) {
        return path(action);
    }

    public CodeLogBuilder setTag(String tag) {
        return eventId(tag);
    }

    public CodeLogBuilder setEvent(String event) {
        return eventId(event);
    }

    public CodeLogBuilder setChannel(String channel) {
        return type(channel);
    }

    public CodeLogBuilder setSource(String source) {
        return source(source);
    }

    public CodeLogBuilder setExtra(JsonElement extra) {
        return payload(extra);
    }

    public CodeLogBuilder setProperties(JsonElement properties) {
        return payload(properties);
    }

    public void report(String orgPath) {
        sendFrom(orgPath);
    }

    public void commit(String orgPath) {
        sendFrom(orgPath);
    }

    private void reportError(Exception e) {
        if(PatchProxy.proxy(new Object[]{e},this,changeQuickRedirect,false,3976,new Class[]{Exception.class},Void.TYPE).isSupported) {
            return;
        }
        // Debug builds wrap the exception in a RuntimeException so a field error surfaces at once
        // in the caller; release builds only trace it.
        if (BaseYMTApp.getApp().isDebug()) {
            throw new RuntimeException(e);
        } else {
            // Appending "" turns a null message into the text "null", so Trace.error always
            // receives a non-null string.
            Trace.error(
                    "CodeLogBuilder error", e.getMessage() + "", "com/ymt360/app/log/codelog/CodeLogBuilder");
        }
    }
}
