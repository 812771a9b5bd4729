/*
 * Holds an app key and a plugin directory path, resolved once at class load through BaseYMTApp's
 * context.
 */
package com.cyrotec.app.mass;

import com.cyrotec.app.application.BaseYMTApp;

public class AppConstants {
    public static final String appKey = "YOUR_APP_ID";
    /**
     * 用于加载动态下载插件的目录
     */
    public static final String dynamicLoadDir = BaseYMTApp.getContext().getDir("hy_dynamicload", 0).getAbsolutePath();
}
