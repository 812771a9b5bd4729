package com.cyrotec.app.dynamicload.ymtinternal.core.runtime;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.cyrotec.app.dynamicload.PluginManager;
import com.cyrotec.app.dynamicload.entity.PluginPackage;
import com.cyrotec.app.dynamicload.ymtinternal.core.AndroidProxied;
import com.cyrotec.app.dynamicload.ymtinternal.core.IntentResolver;
import com.cyrotec.app.dynamicload.ymtinternal.utils.ReflectUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The Instrumentation that activities of the app run with (PluginManager.hookInstrumentation puts
 * it into each one): an activity start first goes through IntentResolver, so an Intent that names
 * a plug-in class reaches it, and a stub activity is created as the plug-in class it stands for.
 * Everything else is handed on to the host's own Instrumentation.
 */
public class PluginInstrumentation extends Instrumentation {

    private static volatile PluginInstrumentation instance;

    private final Instrumentation base;

    private PluginInstrumentation(Instrumentation base) {
        this.base = base;
    }

    public static PluginInstrumentation getInstance() {
        return instance;
    }

    /**
     * Creates the instance around the host's Instrumentation (read from the ActivityThread); later
     * calls change nothing until the host has a new Instrumentation, which is then wrapped anew.
     */
    public static void hook(Context hostContext) {
        synchronized (PluginInstrumentation.class) {
            Object activityThread = AndroidProxied.getCurrentActivityThread();
            Instrumentation host = activityThread == null ? null
                    : (Instrumentation) ReflectUtil.getFieldValue(activityThread, AndroidProxied.instrumentationField);
            if (instance == null || (host != instance && host != instance.base)) {
                instance = new PluginInstrumentation(host);
                // Only an Instrumentation of the framework's own class is replaced, so stub
                // activities are created as the plug-in classes they stand for; a subclass of it
                // stays in place.
                if (host != null && host.getClass() == Instrumentation.class) {
                    for (Field field : Instrumentation.class.getDeclaredFields()) {
                        if (!Modifier.isStatic(field.getModifiers())) {
                            try {
                                field.setAccessible(true);
                                field.set(instance, field.get(host));
                            } catch (Exception e) {
                                LocalLog.log(e, "com/cyrotec/app/dynamicload/ymtinternal/core/runtime/PluginInstrumentation");
                            }
                        }
                    }
                    ReflectUtil.setFieldValue(activityThread, AndroidProxied.instrumentationField, instance);
                }
            }
        }
    }

    public ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, Activity target,
                                            Intent intent, int requestCode, Bundle options) {
        Intent resolved = IntentResolver.resolveIntent(intent);
        if (base == null) {
            return null;
        }
        return base.execStartActivity(who, contextThread, token, target, resolved, requestCode, options);
    }

    @Override
    public Activity newActivity(ClassLoader cl, String className, Intent intent)
            throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        if (className != null && className.startsWith("com.cyrotec.app.dynamicload.stub.") && intent != null) {
            Intent parsed = IntentResolver.parseIntent(intent);
            if (parsed.getComponent() != null) {
                className = parsed.getComponent().getClassName();
                PluginPackage pluginPackage = PluginManager.getInstance().getPluginPackage(parsed.getComponent().getPackageName());
                if (pluginPackage != null) {
                    cl = pluginPackage.getClassLoader();
                }
            }
        }
        Instrumentation target = base != null ? base : new Instrumentation();
        return target.newActivity(cl, className, intent);
    }

    @Override
    public void callApplicationOnCreate(android.app.Application app) {
        try {
            if (base != null) {
                base.callApplicationOnCreate(app);
            } else {
                app.onCreate();
            }
        } catch (RuntimeException e) {
            LocalLog.log(e, "com/cyrotec/app/dynamicload/ymtinternal/core/runtime/PluginInstrumentation");
            throw e;
        }
    }
}
