package com.getcapacitor.plugin;

import com.getcapacitor.NativePlugin;

/**
 * The app's plug-in as the Capacitor container registers it: the pages call it as "Ymt".
 */
@NativePlugin(name = "Ymt", requestCodes = {9877})
public class YMTCapacitor extends Ymt {
}
