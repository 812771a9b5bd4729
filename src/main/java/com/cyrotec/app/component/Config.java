/*
 * Holds an immutable set of component settings: the application, a debug flag, a plugin, a logger,
 * an enabled flag, an activity provider and a JSON converter. Callers get a Builder from
 * createBuilder, chain setters in any order and call build. build copies every builder field into
 * a new Config through the private constructor. Unset fields stay null, or false for the two
 * booleans, and nothing checks them at build time.
 */
package com.cyrotec.app.component;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Config {
    public static ChangeQuickRedirect patchRedirect;

    public Application getApplication() {
        return application;
    }

    public boolean getDebuggable() {
        return debuggable;
    }

    public IPlugin getPlugin() {
        return plugin;
    }

    public ILogger getLogger() {
        return logger;
    }

    public boolean getEnabledFlag() {
        return enabledFlag;
    }

    public IActivityProvider getActivityProvider() {
        return activityProvider;
    }

    public IJsonConverter getJsonConverter() {
        return jsonConverter;
    }

    private final Application application;
    private final boolean debuggable;
    private final IPlugin plugin;
    private final ILogger logger;
    private final boolean enabledFlag;
    private final IActivityProvider activityProvider;
    private final IJsonConverter jsonConverter;

    /**
     * Private, so a Config comes only from Builder.build. Each value is copied here, so later
     * setter calls on the same builder leave an already built Config unchanged.
     */
    private Config(Builder builder) {
        application = builder.application;
        debuggable = builder.debuggable;
        plugin = builder.plugin;
        logger = builder.logger;
        enabledFlag = builder.enabledFlag;
        activityProvider = builder.activityProvider;
        jsonConverter = builder.jsonConverter;
    }

    public static Builder createBuilder() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 2657, new Class[0], Builder.class);
        if (patchProxyResult.isSupported) {
            return (Builder) patchProxyResult.result;
        }
        return new Builder();
    }

    /**
     * Mutable and not synchronized. One builder can produce several Configs, each holding the
     * values present at its own build call.
     */
    public static class Builder {
        public static ChangeQuickRedirect patchRedirect;
        private Application application;
        private boolean debuggable;
        private IPlugin plugin;
        private ILogger logger;
        private boolean enabledFlag;
        private IActivityProvider activityProvider;
        private IJsonConverter jsonConverter;

        public Builder setApplication(Application application) {
            this.application = application;
            return this;
        }

        public Builder setDebuggable(boolean debuggable) {
            this.debuggable = debuggable;
            return this;
        }

        public Builder setPlugin(IPlugin plugin) {
            this.plugin = plugin;
            return this;
        }

        public Builder setLogger(ILogger logger) {
            this.logger = logger;
            return this;
        }

        /**
         * The argument is stored into enabledFlag unchanged, with no inversion.
         */
        public Builder setEnabledFlag(boolean closeLog) {
            this.enabledFlag = closeLog;
            return this;
        }

        public Builder setJsonConverter(IJsonConverter jsonConverter) {
            this.jsonConverter = jsonConverter;
            return this;
        }

        public Builder setActivityProvider(IActivityProvider activityProvider) {
            this.activityProvider = activityProvider;
            return this;
        }

        /**
         * A redirect on patchRedirect may supply its own Config. Otherwise the builder's current
         * values are copied into a new instance.
         */
        public Config build() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2658, new Class[0], Config.class);
            if (patchProxyResult.isSupported) {
                return (Config) patchProxyResult.result;
            }
            return new Config(this);
        }
    }
}
