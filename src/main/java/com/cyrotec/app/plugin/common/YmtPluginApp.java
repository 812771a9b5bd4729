/*
 * Plugin-side Application that exposes app-wide helpers: a static instance set in onCreate or by
 * setInstance, a main-thread Handler, lazily created preferences, singleton manager getters, and
 * debug and package-name queries that defer to BaseYMTApp. Its layout inflater is created from
 * this context and then rebound by reflection, so views inflated through it, including via
 * getSystemService, see this plugin app as their context. Most methods first offer the call to
 * Robust's PatchProxy with changeQuickRedirect. When the result reports isSupported, the patched
 * value is returned and the body below is skipped.
 */
package com.cyrotec.app.plugin.common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.YmtPluginPrefrences;
import com.cyrotec.app.business.call.manager.CallTransferManager;
import com.cyrotec.app.business.common.manager.TradingEvaluationManager;
import com.cyrotec.app.business.config.ClientConfigManager;
import com.cyrotec.app.business.popup.PopupViewManager;
import com.cyrotec.app.dynamicload.pluginConnector.PluginApp;
import com.cyrotec.app.interfaces.IStagPage;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.lang.reflect.Field;

public class YmtPluginApp extends PluginApp {

    public static final int SHOW_COMMON_POPUP = 1001;
    public static final String ACTION_GET_DYNAMIC_CHANNEL = "com.cyrotec.app.mass.ymt_main_GET_DYNAMIC_CHANNEL";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Bound to the main looper, so anything posted through getHandler runs on the UI thread,
     * whichever thread posts it. It is static and created at class load, so it exists before
     * onCreate.
     */
    protected static final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Lazily builds one shared YmtPluginPrefrences held in the static pluginPrefs. Because the
     * method is static synchronized, callers are already serialized on YmtPluginApp.class; the
     * inner block also locks YmtPluginPrefrences.class. The null checks make later calls return
     * the same object.
     */
    public static synchronized YmtPluginPrefrences getPluginPrefrs() {
        // If changeQuickRedirect holds a patch for this method, PatchProxy runs it and isSupported
        // is true; the patched value is returned and nothing below runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9275, new Class[0],
                YmtPluginPrefrences.class);
        if (result.isSupported) {
            return (YmtPluginPrefrences) result.result;
        }
        if (pluginPrefs == null) {
            synchronized (YmtPluginPrefrences.class) {
                if (pluginPrefs == null) {
                    pluginPrefs = new YmtPluginPrefrences();
                }
            }
        }
        return pluginPrefs;
    }

    private LayoutInflater inflater;

    public static final String ACTIVITY_CHANDGED_EVENT = "activity_chandged_event";
    public static boolean IS_CHECK_CONFIG = false;

    /**
     * Returns null until onCreate or setInstance has run.
     */
    public static YmtPluginApp getInstance() {
        return instance;
    }

    /**
     * Keeps this class's instance and PluginApp.mInstance pointing at the same object;
     * YmtPluginFragment calls it with the attached activity's application context.
     */
    public static void setInstance(YmtPluginApp instance_) {
        instance = instance_;
        PluginApp.mInstance = instance_;
    }

    public static Handler getHandler() {
        return mHandler;
    }

    /**
     * When an inflater already exists it is returned as stored, without reapplying the reflective
     * context rebinding. Only when onCreate failed to set it does this fall back to
     * getLayouInflater, which creates and rebinds one.
     */
    public LayoutInflater getInflater() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9266, new Class[0],
                LayoutInflater.class);
        if (result.isSupported) {
            return (LayoutInflater) result.result;
        }
        return inflater == null ? getLayouInflater() : inflater;
    }

    @Override
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9267, new Class[0], void.class).isSupported) {
            return;
        }
        // Assigned before the try block so getInstance works even if super.onCreate or the
        // inflater setup throws.
        instance = this;
        try {
            super.onCreate();
            // Created after super.onCreate. While inflater is still null, getSystemService passes
            // the inflater lookup made inside LayoutInflater.from to the superclass instead of
            // recursing back into getLayouInflater.
            inflater = LayoutInflater.from(this);
            RxEvents.getInstance().binding(this);
        } catch (Throwable t) {
            LocalLog.log(t, "com/ymt360/app/plugin/common/YmtPluginApp");
        }
    }

    /**
     * Forwards to the overridable onActivityChanged hook, which does nothing in this class.
     */
    public void onActivityChangedEvent(Activity currentActivity) {
        if (PatchProxy.proxy(new Object[]{currentActivity}, this, changeQuickRedirect, false, 9268,
                new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }
        onActivityChanged(currentActivity);
    }

    /**
     * Creates the inflater if needed, then on every call rewrites its mContext and the first slot
     * of mConstructorArgs, which is the context handed to view constructors during inflation, so
     * inflated views receive this plugin app. It depends on those private LayoutInflater field
     * names; if reflection fails, the error is logged and the inflater is returned without
     * rebinding.
     */
    public LayoutInflater getLayouInflater() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9269, new Class[0],
                LayoutInflater.class);
        if (result.isSupported) {
            return (LayoutInflater) result.result;
        }
        if (this.inflater == null) this.inflater = LayoutInflater.from(this);
        // Rebind the inflater's context to this plugin app via reflection
        try {
            Field field = LayoutInflater.class.getDeclaredField("mContext");
            field.setAccessible(true);
            field.set(this.inflater, this);
            Field constructorArgsField = LayoutInflater.class.getDeclaredField("mConstructorArgs");
            constructorArgsField.setAccessible(true);
            Object[] objects = (Object[]) constructorArgsField.get(this.inflater);
            objects[0] = this;
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/YmtPluginApp");
            e.printStackTrace();
        }
        return inflater;
    }

    @Override
    public Object getSystemService(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 9270,
                new Class[]{String.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Only the layout inflater service is intercepted, and only once inflater exists; the null
        // check stops LayoutInflater.from(this) inside getLayouInflater from re-entering here. All
        // other names go to the superclass.
        if (Context.LAYOUT_INFLATER_SERVICE.equals(name) && inflater != null) {
            return getLayouInflater();
        }
        return super.getSystemService(name);
    }

    /**
     * Each manager getter returns that manager's process-wide getInstance singleton; nothing is
     * stored on this app.
     */
    public TradingEvaluationManager getTradingEvaluationManager() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9271, new Class[0],
                TradingEvaluationManager.class);
        if (result.isSupported) {
            return (TradingEvaluationManager) result.result;
        }
        return TradingEvaluationManager.getInstance();
    }

    public CallTransferManager getCallTransferManager() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9272, new Class[0],
                CallTransferManager.class);
        if (result.isSupported) {
            return (CallTransferManager) result.result;
        }
        return CallTransferManager.getInstance();
    }

    public PopupViewManager getPopUpViewManager() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9273, new Class[0],
                PopupViewManager.class);
        if (result.isSupported) {
            return (PopupViewManager) result.result;
        }
        return PopupViewManager.getInstance();
    }

    public void onActivityChanged(Activity activity) {
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
    }

    private static YmtPluginApp instance;
    private static boolean isReady = true;
    private static boolean isInitialized = false;
    private static YmtPluginPrefrences pluginPrefs;
    public static final String MSG_UPDATACHANGE = "update_change";

    /**
     * Reports the host application's debug flag; nothing here keeps its own.
     */
    public static boolean isDebug() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9274, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return BaseYMTApp.getApp().isDebug();
    }

    public ClientConfigManager getClientConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9276, new Class[0],
                ClientConfigManager.class);
        if (result.isSupported) {
            return (ClientConfigManager) result.result;
        }
        return ClientConfigManager.getInstance();
    }

    /**
     * Reports the host app's package name instead of this context's own; getPluginPackageName
     * still reaches the latter.
     */
    @Override
    public String getPackageName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9277, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return BaseYMTApp.getApp().getPackageName();
    }

    /**
     * Bypasses the override above and returns the package name the underlying context reports.
     */
    public String getPluginPackageName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9278, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return super.getPackageName();
    }

    public static final String XF_APP_ID = "appid=XF_APP_ID_PLACEHOLDER";
    public static final String ACTION_REFRESH_RED = "com.cyrotec.app.mass.ymt_main_REFRESH_RED";


    public static final String JSON = "json";

    /**
     * Returns the host's current activity when it implements IStagPage, otherwise null, which
     * includes the case where no activity is current.
     */
    public IStagPage getCurrentStagPage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9279, new Class[0],
                IStagPage.class);
        if (result.isSupported) {
            return (IStagPage) result.result;
        }
        if (BaseYMTApp.getApp().getCurrentActivity() != null && BaseYMTApp.getApp().getCurrentActivity() instanceof IStagPage) {
            return (IStagPage) BaseYMTApp.getApp().getCurrentActivity();
        }
        return null;
    }
}
