/*
 * Host activity for plugin pages that can switch its resources, class loader, assets and theme
 * over to a plugin's PackageHolder. While holder is null, every override defers to the normal
 * activity behaviour; once overridePackageHolder installs a holder, those lookups go to the plugin
 * until the holder is cleared. HoldedFragment relies on this to inflate plugin layouts inside this
 * activity. Static and instance helpers build intents for plugin activities through PluginManager,
 * and each start for result first hooks instrumentation on this activity.
 */
package com.cyrotec.app.dynamicload.pluginConnector;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.dynamicload.PluginManager;
import com.cyrotec.app.dynamicload.pluginConnector.interfaces.IPluginFragmentContext;
import com.cyrotec.app.stat.pageevent.PageEventActivity;

public class PluginActivity extends PageEventActivity implements IPluginFragmentContext {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Intent newIntent(Class<? extends Activity> pluginActivityClass) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pluginActivityClass}, null, changeQuickRedirect, true,
                2845, new Class[]{Class.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        // Derives the plugin package from the class's Java package by removing ".activity": a
        // class in com.example.p.activity gives com.example.p. replace removes every occurrence of
        // the text, not only a trailing one.
        return PluginManager.getInstance().createPluginIntent(pluginActivityClass.getPackage().getName().replace(".activity", ""), pluginActivityClass.getName());
    }

    public Intent newIntent2(Class<? extends Activity> pluginActivityClass) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pluginActivityClass}, this, changeQuickRedirect, false,
                2846, new Class[]{Class.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        // Uses the package name of this activity's base context as the plugin package.
        return PluginManager.getInstance().createPluginIntent(getBaseContext().getPackageName(), pluginActivityClass.getName());
    }

    public static Intent newIntent2(String packageName, Class<? extends Activity> pluginActivityClass) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{packageName, pluginActivityClass}, null,
                changeQuickRedirect, true, 2847, new Class[]{String.class, Class.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        return PluginManager.getInstance().createPluginIntent(packageName, pluginActivityClass.getName());
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        if (PatchProxy.proxy(new Object[]{intent, new Integer(requestCode), options}, this, changeQuickRedirect, false,
                2848, new Class[]{Intent.class, int.class, Bundle.class}, void.class).isSupported) {
            return;
        }
        // Hooks instrumentation on this activity through PluginManager before each start. On the
        // platform, Activity.startActivity delegates to this method with requestCode -1, so plain
        // starts also pass through here.
        PluginManager.getInstance().hookInstrumentation(getActivity());
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 2849, new Class[]{Intent.class},
                void.class).isSupported) {
            return;
        }
        super.onNewIntent(intent);
    }

    /**
     * The installed plugin environment, or null for the host's own environment;
     * overridePackageHolder sets and clears it.
     */
    PackageHolder holder;

    @Override
    public Resources getResources() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2850, new Class[0],
                Resources.class);
        if (result.isSupported) {
            return (Resources) result.result;
        }
        return holder == null ? super.getResources() : holder.getResources();
    }

    @Override
    public ClassLoader getClassLoader() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2851, new Class[0],
                ClassLoader.class);
        if (result.isSupported) {
            return (ClassLoader) result.result;
        }
        return holder == null ? super.getClassLoader() : holder.getClassLoader();
    }

    @Override
    public AssetManager getAssets() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2852, new Class[0],
                AssetManager.class);
        if (result.isSupported) {
            return (AssetManager) result.result;
        }
        return holder == null ? super.getAssets() : holder.getAssetManager();
    }

    @Override
    public Resources.Theme getTheme() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2853, new Class[0],
                Resources.Theme.class);
        if (result.isSupported) {
            return (Resources.Theme) result.result;
        }
        if (holder == null) {
            return super.getTheme();
        }
        // Copies the activity's current theme attributes into a new theme built from the plugin's
        // resources, so that styled attributes resolve against the plugin. A fresh Theme is
        // created on every call.
        Resources.Theme theme = super.getTheme();
        Resources.Theme newTheme = holder.getResources().newTheme();
        newTheme.setTo(theme);
        return newTheme;
    }

    @Override
    public PackageHolder getPackageHolder() {
        return this.holder;
    }

    @Override
    public void overridePackageHolder(PackageHolder holder) {
        this.holder = holder;
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
