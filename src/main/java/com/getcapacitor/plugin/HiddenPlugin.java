package com.getcapacitor.plugin;

import com.getcapacitor.NativePlugin;

/**
 * The speech plug-in (IFLy) as the Capacitor container registers it: the pages call it as "IFLy".
 */
@NativePlugin(name = "IFLy")
public class HiddenPlugin extends IFLy {
}
