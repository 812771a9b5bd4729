// Stand-in for the Weex SDK's com.taobao.weex.WXSDKInstance: one page. It runs no JS: render tells
// the render listener that the page's (empty) container view is ready, or that it cannot render;
// the events fired into the page reach no JS; the activity lifecycle reaches the page's modules and
// components.
package com.taobao.weex;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXPerformance;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.performance.IApmGenerator;
import com.taobao.weex.performance.IWXApmMonitorAdapter;
import com.taobao.weex.ui.component.WXComponent;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class WXSDKInstance {

    public static final String ACTION_DEBUG_INSTANCE_REFRESH = "DEBUG_INSTANCE_REFRESH";
    public static final String ACTION_INSTANCE_RELOAD = "INSTANCE_RELOAD";

    /** errCode given to onException when the SDK was not initialized. */
    public static final String ERR_NOT_INITIALIZED = "sdk_not_initialized";
    /** errCode given to onException when there is no bundle to render. */
    public static final String ERR_EMPTY_BUNDLE = "bundle_empty";

    private static final AtomicInteger sNextId = new AtomicInteger(1);

    private final Context mContext;
    private final String mInstanceId;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final WXPerformance mWXPerformance = new WXPerformance();
    private final Map<String, WXModule> mModules = new HashMap<>();
    private final List<WXComponent> mComponents = new ArrayList<>();
    private RenderContainer mRenderContainer;
    private IWXRenderListener mRenderListener;
    private IWXApmMonitorAdapter mApm;
    private String mBundleUrl;
    private boolean mDestroyed;

    public WXSDKInstance(Context context) {
        mContext = context;
        mInstanceId = String.valueOf(sNextId.getAndIncrement());
        WXSDKManager.getInstance().addInstance(this);
    }

    public String getInstanceId() {
        return mInstanceId;
    }

    public Context getContext() {
        return mContext;
    }

    public void setRenderContainer(RenderContainer container) {
        mRenderContainer = container;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        mRenderListener = listener;
    }

    /** Asks for per-component performance records; the stand-in keeps none. */
    public void setTrackComponent(boolean trackComponent) {
    }

    public WXPerformance getWXPerformance() {
        return mWXPerformance;
    }

    /**
     * Renders the bundle: later on the main thread the listener hears onViewCreated with the
     * container and onRenderSuccess, or onException when the SDK is not initialized or the bundle
     * is empty. The option "bundleUrl", when given, names the page.
     */
    public void render(String pageName, final String template, Map<String, Object> options, String jsonInitData, WXRenderStrategy flag) {
        Object bundleUrl = options == null ? null : options.get("bundleUrl");
        mBundleUrl = bundleUrl != null ? bundleUrl.toString() : pageName;
        mWXPerformance.pageName = mBundleUrl;
        mWXPerformance.JSTemplateSize = template == null ? 0 : template.length();
        mWXPerformance.renderTimeOrigin = System.currentTimeMillis();
        startApm();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                IWXRenderListener listener = mRenderListener;
                if (mDestroyed || listener == null) {
                    return;
                }
                if (!WXSDKEngine.isInitialized()) {
                    listener.onException(WXSDKInstance.this, ERR_NOT_INITIALIZED, "the Weex SDK is not initialized");
                    return;
                }
                if (TextUtils.isEmpty(template)) {
                    listener.onException(WXSDKInstance.this, ERR_EMPTY_BUNDLE, "the bundle is empty");
                    return;
                }
                if (mRenderContainer == null) {
                    mRenderContainer = new RenderContainer(mContext);
                }
                listener.onViewCreated(WXSDKInstance.this, mRenderContainer);
                mWXPerformance.totalTime = System.currentTimeMillis() - mWXPerformance.renderTimeOrigin;
                if (mApm != null) {
                    mApm.onStage("wxRenderFinish", System.currentTimeMillis());
                }
                listener.onRenderSuccess(WXSDKInstance.this, mRenderContainer.getWidth(), mRenderContainer.getHeight());
            }
        });
    }

    /** Tells the render listener that the page cannot be rendered. */
    public void onRenderError(final String errCode, final String msg) {
        Runnable tell = new Runnable() {
            @Override
            public void run() {
                IWXRenderListener listener = mRenderListener;
                if (listener != null) {
                    listener.onException(WXSDKInstance.this, errCode, msg);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            tell.run();
        } else {
            mHandler.post(tell);
        }
    }

    private void startApm() {
        IApmGenerator generator = WXSDKManager.getInstance().getApmGenerater();
        if (mApm == null && generator != null) {
            mApm = generator.generateApmInstance("weex_page");
            if (mApm != null) {
                mApm.onStart(mInstanceId);
            }
        }
        if (mApm != null) {
            mApm.onStage("wxRenderTimeOrigin", mWXPerformance.renderTimeOrigin);
        }
    }

    /** Resolves a relative URI against the page's bundle URL; others are returned as they are. */
    public Uri rewriteUri(Uri uri, String type) {
        if (uri == null || !uri.isRelative() || TextUtils.isEmpty(mBundleUrl)) {
            return uri;
        }
        try {
            return Uri.parse(URI.create(mBundleUrl).resolve(uri.toString()).toString());
        } catch (IllegalArgumentException e) {
            return uri;
        }
    }

    /** Sends an event to the whole page; no JS runs to hear it. */
    public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
    }

    /** Sends an event to one component of the page; no JS runs to hear it. */
    public void fireEvent(String ref, String type, Map<String, Object> params, Map<String, Object> domChanges) {
    }

    /**
     * The page's module registered under the name (see WXSDKEngine.registerModule), made and bound
     * to this instance on first use; null when none is registered or it cannot be made.
     */
    public synchronized WXModule getModule(String name) {
        WXModule module = mModules.get(name);
        Class<? extends WXModule> moduleClass = WXSDKEngine.getModuleClass(name);
        if (module == null && moduleClass != null) {
            try {
                module = moduleClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                return null;
            }
            module.mWXSDKInstance = this;
            mModules.put(name, module);
        }
        return module;
    }

    /** Called by each component made for this page, so that it hears the activity lifecycle. */
    public synchronized void addComponent(WXComponent component) {
        mComponents.add(component);
    }

    /** The component of this page with the given ref, or null. */
    public synchronized WXComponent getComponent(String ref) {
        for (WXComponent component : mComponents) {
            if (TextUtils.equals(ref, component.getRef())) {
                return component;
            }
        }
        return null;
    }

    private synchronized List<WXModule> modules() {
        return new ArrayList<>(mModules.values());
    }

    private synchronized List<WXComponent> components() {
        return new ArrayList<>(mComponents);
    }

    public void onActivityCreate() {
        for (WXModule module : modules()) {
            module.onActivityCreate();
        }
        for (WXComponent component : components()) {
            component.onActivityCreate();
        }
    }

    public void onActivityStart() {
        for (WXModule module : modules()) {
            module.onActivityStart();
        }
        for (WXComponent component : components()) {
            component.onActivityStart();
        }
    }

    public void onActivityResume() {
        for (WXModule module : modules()) {
            module.onActivityResume();
        }
        for (WXComponent component : components()) {
            component.onActivityResume();
        }
        if (mApm != null) {
            mApm.onAppear();
        }
    }

    public void onActivityPause() {
        for (WXModule module : modules()) {
            module.onActivityPause();
        }
        for (WXComponent component : components()) {
            component.onActivityPause();
        }
        if (mApm != null) {
            mApm.onDisappear();
        }
    }

    public void onActivityStop() {
        for (WXModule module : modules()) {
            module.onActivityStop();
        }
        for (WXComponent component : components()) {
            component.onActivityStop();
        }
    }

    public void onActivityDestroy() {
        for (WXModule module : modules()) {
            module.onActivityDestroy();
        }
        for (WXComponent component : components()) {
            component.onActivityDestroy();
        }
        destroy();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (WXModule module : modules()) {
            module.onActivityResult(requestCode, resultCode, data);
        }
        for (WXComponent component : components()) {
            component.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (WXModule module : modules()) {
            module.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /** Ends the page: pending renders are dropped and the instance is forgotten. */
    public void destroy() {
        if (mDestroyed) {
            return;
        }
        mDestroyed = true;
        mHandler.removeCallbacksAndMessages(null);
        if (mApm != null) {
            mApm.onEnd();
        }
        synchronized (this) {
            mModules.clear();
            mComponents.clear();
        }
        mRenderListener = null;
        WXSDKManager.getInstance().removeInstance(this);
    }
}
