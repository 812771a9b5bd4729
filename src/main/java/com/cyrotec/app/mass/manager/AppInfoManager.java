/*
 * Supplies app identity and version data by reading package info, manifest meta-data, a string
 * resource, the plugin set info and the logged-in user. Most values are cached in fields of a
 * shared instance. The composite strings build on each other: buildVersionDetail joins the plugin
 * version, main function code and repository version. getAppVersion appends that to the version
 * name, and getFullVersionTag and getUserAgent build on getAppVersion. Version code and name are
 * read again for as long as they hold their unset marker, while repository version and main
 * function code keep whatever is read first, including the 0 returned on failure.
 */
package com.cyrotec.app.mass.manager;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.dynamicload.PluginManager;
import com.cyrotec.app.interfaces.IAppInfoProvider;
import com.cyrotec.app.mass.R;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class AppInfoManager implements IAppInfoProvider{
    /**
     * Static hook that every method except getBuildInfo, getChannel and getAppId passes to
     * PatchProxy.proxy. When the result reports isSupported, the method returns that result
     * instead of running its own body.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * "Unknown" is the unset marker that getVersionName checks. If the package lookup fails, this
     * is the value returned.
     */
    String versionName = "Unknown";
    /**
     * 0 means not yet read, so getVersionCode keeps querying the package manager while the field
     * is 0.
     */
    int versionCode = 0;
    String appName;
    /**
     * Boxed so that null can mean "not yet read". Once filled, even a 0 from a failed meta-data
     * read is kept and never read again.
     */
    private Integer repositoryVersion;
    private String functionCodeText;
    private Integer mainFunctionCode = null;
    String userAgent;
    String buildVersion;
    private String userId;

    /**
     * Created on the first getInstance call. Because the constructor is public, callers can also
     * make separate instances, each with its own cached fields.
     */
    private static volatile AppInfoManager instance;

    public AppInfoManager() {
    }

    public static AppInfoManager getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 4574, new Class[0], AppInfoManager.class);
        if (proxyResult.isSupported) {
            return (AppInfoManager) proxyResult.result;
        }

        if (null == instance) {
            instance = new AppInfoManager();
        }
        return instance;
    }

    @Override
    public int getVersionCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4575, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }

        try {
            if (0 == versionCode) {
                PackageManager packageManager = BaseYMTApp.getApp().getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(BaseYMTApp.getApp().getPackageName(), 0);
                versionCode = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            LocalLog.log(e, "com/ymt360/app/mass/manager/AppInfoManager");
            e.printStackTrace();
        }
        return versionCode;
    }

    public String getVersionName() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4576, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        try {
            if (TextUtils.isEmpty(versionName) || ("Unknown").equals(versionName)) {
                PackageManager packageManager = BaseYMTApp.getApp().getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(BaseYMTApp.getApp().getPackageName(), 0);
                versionName = packageInfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            LocalLog.log(e, "com/ymt360/app/mass/manager/AppInfoManager");
            e.printStackTrace();
        }
        return versionName;
    }

    @Override
    public String getRepositoryVersionText() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4577, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        if (null == repositoryVersion) {
            repositoryVersion = getRepositoryVersion();
        }
        // The cached Integer is turned into text; for example, 37 becomes "37", and a failed read
        // gives "0".
        return repositoryVersion + "";
    }

    public int getRepositoryVersion() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4578, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }

        try {
            // Any exception, including a missing meta-data bundle, is logged and 0 is returned. A
            // missing key also gives 0, which is Bundle.getInt's default.
            PackageInfo packageInfo = BaseYMTApp.getApp().getPackageManager().getPackageInfo(BaseYMTApp.getApp().getPackageName(), 16512);
            if (packageInfo != null) {
                return packageInfo.applicationInfo.metaData.getInt("repository_version");
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/mass/manager/AppInfoManager");
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public String getAppName() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4579, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        if (TextUtils.isEmpty(appName)) {
            // The name is taken from the app_id string resource. An empty result is read again on
            // each call.
            appName = BaseYMTApp.getApp().getString(R.string.app_id);
        }
        return appName;
    }

    @Override
    public String getFunctionCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4580, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        if (TextUtils.isEmpty(this.functionCodeText)) {
            functionCodeText = getFunctionCodeText();
        }
        return functionCodeText;
    }

    public String getFunctionCodeText() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4581, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // The two codes are joined as text, not added. For example, plugin function code 12 and
        // main function code 3 give "123". This method does not cache the result; getFunctionCode
        // does.
        return "" + PluginManager.getInstance().getPluginSetInfo().functionCode + getMainFunctionCode();
    }

    @Override
    public int getMainFunctionCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4582, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }

        if (mainFunctionCode == null) {
            mainFunctionCode = readMainFunctionCode();
        }
        // The cached Integer is unboxed here. readMainFunctionCode returns an int, so after the
        // first call the field is never null.
        return mainFunctionCode;
    }

    @Override
    public String getFullVersionTag() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4583, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        String appVersion = "";
        try {
            // Any exception is logged, and the method returns what appVersion held at that point.
            // That is "" if getAppVersion threw, or the version without "_debug" if only the
            // isDebug check threw.
            appVersion = getAppVersion();
            if (BaseYMTApp.getApp().isDebug())
                appVersion += "_debug";
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/mass/manager/AppInfoManager");
            e.printStackTrace();
        }
        return appVersion;
    }

    /**
     * 获取完整（或类似）版本号
     */
    @Override
    public String getAppVersion() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4584, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        if (getBuildVersion() == null) {
            return getVersionName();
        } else {
            return getVersionName() + "." + getBuildVersion();
        }
    }

    public String getBuildVersion() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4585, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        if (TextUtils.isEmpty(buildVersion)) {
            // Filled from buildVersionDetail, and rebuilt on each call while it stays null or
            // empty.
            buildVersion = buildVersionDetail();
        }
        return buildVersion;
    }

    private int readMainFunctionCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4586, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }

        try {
            PackageInfo packageInfo = BaseYMTApp.getApp().getPackageManager().getPackageInfo(BaseYMTApp.getApp().getPackageName(), 16512);
            if (packageInfo != null) {
                return packageInfo.applicationInfo.metaData.getInt("main_function_code");
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/mass/manager/AppInfoManager");
            e.printStackTrace();
        }

        return 0;
    }

    public String buildVersionDetail() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4587, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        int _mainFunctionCode = 0;
        try {
            // The try block means a failure reading the code still produces a build string, with 0
            // in that position.
            _mainFunctionCode = getMainFunctionCode();
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/mass/manager/AppInfoManager");
        }

        return PluginManager.getInstance().getPluginSetInfo().versionName + "." + _mainFunctionCode + "." + getRepositoryVersionText();
    }

    @Override
    public String getBuildInfo() {
        // Not cached: each call rebuilds the string, unlike getBuildVersion.
        return buildVersionDetail();
    }

    @Override
    public String getChannel() {
        return ChannelUtil.getChannel(BaseYMTApp.getApp());
    }

    public String getUserAgent() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4588, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // Built once, as soon as both parts are non-null, in the form name + "/" + app version,
        // for example "App/5.2.0.1.4.3.37". After that the stored string is returned without being
        // rebuilt.
        if (userAgent == null && getAppName() != null && getAppVersion() != null) {
            userAgent = getAppName() + "/" + getAppVersion();
        }
        return userAgent;
    }

    @Override
    public String getUserId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4589, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        if (TextUtils.isEmpty(userId)) {
            // Once a non-empty id has been stored it is not read again, so later calls return the
            // first id obtained.
            userId = BaseYMTApp.getApp().getUserInfo().getUserId();
        }
        return userId;
    }

    @Override
    public int getFunctionCodeValue() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4590, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }

        // Integer.parseInt throws NumberFormatException when the joined code text is not a valid
        // int, for example when it has too many digits to fit.
        return Integer.parseInt(getFunctionCode());
    }

    @Override
    public String getPluginVersionName() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4591, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

       return PluginManager.getInstance().getPluginSetInfo().versionName;
    }

    @Override
    public String getAppId() {
        return "com.cyrotec.app.hy";
    }
}
