/*
 * Injects parameters into an activity through an IParamCreator, found by appending PARAMS_SUFFIX
 * to the activity's class name and kept in a small cache.
 */
package com.cyrotec.app.component;

import android.app.Activity;
import android.util.LruCache;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.component.router.IParamCreator;
import com.cyrotec.app.component.ymtinternel.InternalInfo;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.lang.reflect.Constructor;

public class ParamManager {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Target的后缀名常量定义
     */
    public static final String PARAMS_SUFFIX = "Params";

    /**
     * Keyed by activity class name and capped at 50 creators. Beyond that, the least recently used
     * entry is evicted.
     */
    private final LruCache<String, IParamCreator> paramCreatorCache = new LruCache<String, IParamCreator>(50);

    /**
     * Holder class: INSTANCE is built on the first getInstance call, and JVM class initialization
     * runs the constructor once.
     */
    private static class Inner {
        final static ParamManager INSTANCE = new ParamManager();
    }

    public static ParamManager getInstance() {
        return Inner.INSTANCE;
    }

    /**
     * 注入参数值
     */
    public void injectParams(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, patchRedirect, false, 2663, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        String key = activity.getClass().getName();
        IParamCreator paramCreator = paramCreatorCache.get(key);
        // Unregistered activities get nothing injected, even when a creator is already cached.
        if (!InternalInfo.isRegisteredAction(key)) {
            return;
        }
        try {
            if (paramCreator == null) {
                // For example, a.b.DetailActivity loads a.b.DetailActivityParams, which needs a
                // public no-argument constructor. A missing class or constructor is logged, and
                // injection is skipped.
                Class<?> clazz = Class.forName(activity.getClass().getName() + PARAMS_SUFFIX);
                Constructor<?> constructor = clazz.getConstructor();
                paramCreator = (IParamCreator) constructor.newInstance();
            }
            paramCreator.inject(activity);
            // Put runs after every successful injection, which also marks a cached creator as
            // recently used.
            paramCreatorCache.put(key, paramCreator);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/component/ParamManager");
            e.printStackTrace();
        }
    }
}
