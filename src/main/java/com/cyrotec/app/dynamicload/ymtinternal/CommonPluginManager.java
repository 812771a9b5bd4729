package com.cyrotec.app.dynamicload.ymtinternal;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.cyrotec.app.dynamicload.PluginManager;
import com.cyrotec.app.dynamicload.entity.PluginPackage;
import com.cyrotec.app.dynamicload.entity.PluginSetInfo;
import com.cyrotec.app.dynamicload.ymtinternal.core.PluginDataHelper;
import com.cyrotec.app.dynamicload.ymtinternal.core.PluginHolder;
import com.cyrotec.app.dynamicload.ymtinternal.core.PluginLoader;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.JsonHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONObject;

/**
 * The common plug-ins: the plug-in set installed into the common plug-in folder (one
 * &lt;package&gt;.apk each) and its version, kept in the plug-in preferences.
 */
public class CommonPluginManager {

    static final String pluginSetInfoKey = "plugin_set_info";

    private static final CommonPluginManager instance = new CommonPluginManager();

    private PluginSetInfo pluginSetInfo = new PluginSetInfo();

    public static CommonPluginManager getInstance() {
        return instance;
    }

    public void init() {
        File dir = new File(getPluginDir());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        readPluginSetInfo();
    }

    public void refresh() {
        int oldVersion = pluginSetInfo.version;
        readPluginSetInfo();
        if (oldVersion != pluginSetInfo.version && PluginManager.getInstance().getEventListener() != null) {
            PluginManager.getInstance().getEventListener().onPluginSetVersionChange(oldVersion, pluginSetInfo.version);
        }
    }

    private void readPluginSetInfo() {
        if (PluginDataHelper.preferences == null) {
            return;
        }
        String json = PluginDataHelper.getInstance().getString(pluginSetInfoKey, "");
        PluginSetInfo info = TextUtils.isEmpty(json) ? null : JsonHelper.fromJson(json, PluginSetInfo.class);
        if (info == null) {
            info = new PluginSetInfo();
            info.version = PluginHolder.getInstance().pluginVersion;
            info.functionCode = PluginDataHelper.getInstance().getInt(PluginDataHelper.lastFcodeKey, 0);
        }
        pluginSetInfo = info;
    }

    public PluginSetInfo getPluginSetInfo() {
        return pluginSetInfo;
    }

    public String getPluginDir() {
        String dir = PluginDataHelper.preferences == null ? PluginDataHelper.commonPluginsKey
                : PluginDataHelper.getInstance().getCommonPluginDir();
        return new File(dir).isAbsolute() ? dir : new File(PluginHolder.getInstance().pluginDir, dir).getAbsolutePath();
    }

    public boolean isPluginSetReady() {
        return new File(getPluginDir()).isDirectory();
    }

    /**
     * Installs an updated plug-in set: a folder holds the archives (*.apk, also in sub-folders) and
     * its site.json the set's version and versionName; a single archive is installed alone. Each
     * archive is copied into the common folder under its package name and loaded when first asked
     * for. An archive that cannot be copied is removed and the listener told; the rest of the set and
     * its version are then not installed. Returns whether all was installed.
     */
    public boolean installPlugin(File apkFile) {
        if (apkFile == null || !apkFile.exists()) {
            return false;
        }
        if (apkFile.isDirectory()) {
            File[] children = apkFile.listFiles();
            if (children != null) {
                for (File child : children) {
                    if ((child.isDirectory() || child.getName().endsWith(".apk")) && !installPlugin(child)) {
                        return false;
                    }
                }
            }
            File site = new File(apkFile, "site.json");
            if (site.isFile()) {
                saveSiteInfo(site);
            }
            return true;
        }
        String packageName = null;
        if (PluginHolder.getInstance().hostContext != null) {
            PackageInfo info = PluginHolder.getInstance().hostContext.getPackageManager()
                    .getPackageArchiveInfo(apkFile.getAbsolutePath(), 0);
            packageName = info == null ? null : info.packageName;
        }
        if (TextUtils.isEmpty(packageName)) {
            packageName = apkFile.getName().replaceAll("\\.apk$", "");
        }
        File target = new File(getPluginDir(), packageName + ".apk");
        target.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(apkFile); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/cyrotec/app/dynamicload/ymtinternal/CommonPluginManager");
            target.delete();
            if (PluginManager.getInstance().getEventListener() != null) {
                PluginManager.getInstance().getEventListener().onPluginSetCopyError();
            }
            return false;
        }
        return true;
    }

    private void saveSiteInfo(File site) {
        try (InputStream in = new FileInputStream(site)) {
            JSONObject json = new JSONObject(new String(readAll(in), "UTF-8"));
            PluginSetInfo info = new PluginSetInfo();
            info.version = json.optInt("version", pluginSetInfo.version);
            info.versionName = json.optString("versionName", pluginSetInfo.versionName);
            info.functionCode = json.optInt("functionCode", pluginSetInfo.functionCode);
            PluginDataHelper.getInstance().saveString(pluginSetInfoKey, JsonHelper.toJson(info));
        } catch (Exception e) {
            LocalLog.log(e, "com/cyrotec/app/dynamicload/ymtinternal/CommonPluginManager");
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public PluginPackage findPlugin(String packageName) {
        File archive = new File(getPluginDir(), packageName + ".apk");
        return archive.isFile() ? PluginLoader.load(packageName, archive) : null;
    }
}
