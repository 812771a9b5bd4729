package com.cyrotec.app.dynamicload.pluginConnector.interfaces;

import com.cyrotec.app.dynamicload.pluginConnector.PackageHolder;

/**
 * An activity that hosts plug-in fragments and can swap in the package (resources, class loader)
 * that a fragment comes from.
 */
public interface IPluginFragmentContext {
    PackageHolder getPackageHolder();

    void overridePackageHolder(PackageHolder holder);
}
