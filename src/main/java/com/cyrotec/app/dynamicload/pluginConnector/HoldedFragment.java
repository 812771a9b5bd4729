/*
 * Base for fragments whose layout and code come from a plugin package. While it builds its view,
 * it installs the plugin's PackageHolder on the host activity, so resource and class lookups made
 * during inflation go to the plugin, and then it restores the previous holder. The host activity
 * must implement IPluginFragmentContext, because onAttach casts it. The view is inflated once and
 * kept; later onCreateView calls detach it and return it again. Subclasses supply the layout id,
 * the package name, initView and makeData, and the last two run only on the first inflation.
 */
package com.cyrotec.app.dynamicload.pluginConnector;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.dynamicload.pluginConnector.interfaces.IPluginFragmentContext;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public abstract class HoldedFragment extends PluginFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    private View view;
    private PackageHolder holder;
    private IPluginFragmentContext context;
    /**
     * Static, so every HoldedFragment instance shares it. Each onAttach resets it to 0, and each
     * inflation attempt adds one, which bounds the ClassCastException retries.
     */
    private static int inflateCount = 0;

    @Override
    public void onAttach(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 2839,
                new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }
        super.onAttach(activity);
        inflateCount = 0;
        // Throws ClassCastException if the host activity does not implement
        // IPluginFragmentContext.
        context = (IPluginFragmentContext) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this,
                changeQuickRedirect, false, 2840, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class},
                View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Saves the activity's current holder so that the finally block can put it back whatever
        // happens.
        PackageHolder temp = context.getPackageHolder();
        context.overridePackageHolder(getPageInfo());
        preOnCreateView();
        try {
            if (view == null) {
                inflateCount++;
                view = inflater.inflate(getLayout(), container, false);
                initView(view);
                makeData();
            } else {
                // A kept view may still be attached to its old container, so it is removed first
                // to avoid adding a child that already has a parent.
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null)
                    parent.removeView(view);
            }
        } catch (Throwable e) {
            LocalLog.log(e, "com/ymt360/app/dynamicload/pluginConnector/HoldedFragment");
            e.printStackTrace();
            //try again
            if (e instanceof ClassCastException) {
                if (inflateCount < 3) {
                    view = null;
                    return onCreateView(inflater, container, savedInstanceState);
                }
            }
            throw new RuntimeException(e);

        } finally {
            // Runs on success, failure and retry. A nested retry first restores the plugin holder
            // it saw, and this outer call then restores the original holder.
            context.overridePackageHolder(temp);
        }
        return view;
    }

    public abstract String getShowName();

    /**
     * base env need to swap before onCreateView,use this method
     */
    public void preOnCreateView() {

    }

    public abstract int getLayout();

    public abstract String getPackageName();

    public abstract void initView(View view);

    public abstract void makeData();

    private PackageHolder getPageInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2841, new Class[0],
                PackageHolder.class);
        if (result.isSupported) {
            return (PackageHolder) result.result;
        }
        // Built on first use and cached. forPackage throws when the package is not loaded, so the
        // first call fails in that case.
        if (holder == null) {
            holder = PackageHolder.forPackage(getPackageName());
        }
        return holder;
    }

    public Resources getPluginResources() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2842, new Class[0],
                Resources.class);
        if (result.isSupported) {
            return (Resources) result.result;
        }
        // Calls getPageInfo to build and cache the holder before reading holder.getResources; when
        // getPageInfo reports null, the fragment's own resources are used.
        return getPageInfo() == null ? getResources() : holder.getResources();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2843, new Class[0],
                void.class).isSupported) {
            return;
        }
        super.onDestroy();
        // Drops the reference to the host activity so that the destroyed fragment no longer holds
        // it.
        this.context = null;
    }
}
