/*
 * Caches Weex page content in two tiers: an in-memory ConcurrentHashMap keyed by the normalized
 * URL plus version, and files named by the MD5 hash of name plus version. Files live under
 * WeexUpdater.cacheDir, and packaged assets under weexPreload serve default configurations.
 * getPageContent checks memory first, then reads the asset or the file tier depending on
 * isFromDefault, and copies any non-empty result back into memory. putPage writes memory on the
 * caller's thread and hands the file write to an RxJava io scheduler. Each method starts with a
 * PatchProxy check; when it reports isSupported, its result replaces the method's own work.
 */
package com.cyrotec.app.mass.weex.manager;

import android.content.res.AssetManager;
import android.os.SystemClock;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mars.xlog.Log;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.mass.weex.entity.WeexConfigEntity;
import com.cyrotec.app.mass.weex.util.WeexDebguUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.zpath.MD5;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class WXCacheManager {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Lazy holder idiom: the instance is built the first time getInstance touches SingletonHolder,
     * and the JVM's class initialization makes that creation thread-safe without locking.
     */
    private static class SingletonHolder {
        public static ChangeQuickRedirect patchRedirect;
        private static final WXCacheManager instance = new WXCacheManager();
    }

    private final ConcurrentHashMap<String, String> memoryCache = new ConcurrentHashMap<String, String>();

    /**
     * Read from WeexDebguUtil on every get and put rather than cached here, so the memory tier
     * follows the current switch value.
     */
    private boolean isMemCacheEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8728, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return WeexDebguUtil.isMemCacheEnabled();
    }

    private boolean isFileCacheEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8729, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return WeexDebguUtil.isFileCacheEnabled();
    }

    private WXCacheManager() {
    }

    public static WXCacheManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 8730, new Class[0], WXCacheManager.class);
        return result.isSupported ? (WXCacheManager) result.result : SingletonHolder.instance;
    }

    /**
     * Returns "" for a null entity. A memory hit returns at once without touching storage.
     * Otherwise the result is the asset or file content, or "" when that tier finds nothing.
     */
    public String getPageContent(WeexConfigEntity configEntity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{configEntity}, this, patchRedirect, false, 8731, new Class[]{WeexConfigEntity.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Both logged costs are measured from this one start, so filecost also includes the time
        // spent on the memory lookup.
        long static_representation = SystemClock.elapsedRealtime();
        if (configEntity == null) {
            return "";
        }
        String content = getFromMemory(configEntity.url, configEntity.ver);
        long memtime = SystemClock.elapsedRealtime() - static_representation;
        if (!TextUtils.isEmpty(content)) {
            return content;
        }
        if (configEntity.isFromDefault()) {
            Log.i("weex_page", "weex页面配置是托底配置，从assets中加载");
            // The asset name is the MD5 hash of name concatenated with version, e.g. name "home"
            // and ver 2 hash "home2". Network configurations use the same hash, which is the name
            // putPage writes under.
            content = readAssetFile(MD5.hash((configEntity.name + configEntity.ver).getBytes()));
        } else {
            Log.i("weex_page", "weex页面配置是网络配置，从文件缓存中加载");
            content = readFileCache(MD5.hash((configEntity.name + configEntity.ver).getBytes()));
        }
        long filecost = SystemClock.elapsedRealtime() - static_representation;
        // Only non-empty reads are copied into memory, so a miss is never stored as an empty entry
        // and the next call retries storage.
        if (!TextUtils.isEmpty(content)) {
            Log.i("weex_page", "将读取到的文件缓存放入内存缓存中");
            putToMemory(configEntity.url, configEntity.ver, content);
        }
        Log.i("weex_page", "weex cache:" + ("memcost-" + memtime + ";filecost-" + filecost));
        return content;
    }

    /**
     * After this returns, the memory copy is already visible to getPageContent, while the file may
     * still be written later on an io thread. With the memory cache enabled, content must be
     * non-null because putToMemory stores it in a ConcurrentHashMap.
     */
    public void putPage(final WeexConfigEntity configEntity, final String content) {
        if (PatchProxy.proxy(new Object[]{configEntity, content}, this, patchRedirect, false, 8732, new Class[]{WeexConfigEntity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (configEntity == null) {
            return;
        }
        putToMemory(configEntity.url, configEntity.ver, content);
        // just() takes the already computed hash, so hashing runs on the caller's thread;
        // observeOn moves only the subscriber's call, and so the file write, onto Schedulers.io().
        Observable.just(MD5.hash((configEntity.name + configEntity.ver).getBytes()))
                .observeOn(Schedulers.io())
                .subscribe(new Action1() {
                    @Override
                    public final void call(Object name) {
                        persistToFile(content, (String) name);
                    }

                });
    }

    private void persistToFile(String content, String name) {
        if (PatchProxy.proxy(new Object[]{content, name}, this, patchRedirect, false, 8739, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        writeFile(name, content);
    }

    /**
     * Returns null when the memory tier is off, while the storage readers return "".
     * getPageContent tests with TextUtils.isEmpty, which treats both as a miss.
     */
    private String getFromMemory(String url, int version) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, new Integer(version)}, this, patchRedirect, false, 8733, new Class[]{String.class, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (!isMemCacheEnabled()) {
            Log.i("weex_page", "未开启内存缓存，return");
            return null;
        }
        String name = normalizeUrl(url);
        String content = this.memoryCache.get(name + version);
        // Hit and miss logging happens only in debug builds.
        if (BaseYMTApp.getApp().isDebug()) {
            if (TextUtils.isEmpty(content)) {
                Log.i("weex_page", "weex内存缓存未命中，url:" + name);
            } else {
                Log.i("weex_page", "weex内存缓存命中，url:" + name);
            }
        }
        return content;
    }

    /**
     * Returns the whole file as text. It returns "" when the file cache is off, the name is empty,
     * the path is missing or is a directory, or reading throws.
     */
    private String readFileCache(String fileName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileName}, this, patchRedirect, false, 8734, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        if (!isFileCacheEnabled() || TextUtils.isEmpty(fileName)) {
            Log.i("weex_page", "文件缓存未开启或文件名为空，return");
            return "";
        }
        File file = new File(WeexUpdater.cacheDir + fileName);
        if (!file.exists() || file.isDirectory()) {
            Log.i("weex_page", "文件缓存不存在或为文件夹，return");
            return "";
        }
        Log.i("weex_page", "开始读取文件缓存" + file.getAbsolutePath());
        StringBuilder sb = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader(file));
            // FileReader decodes with the platform default charset, which matches
            // String.getBytes() in writeFile.
            char[] buffer = new char[4096];
            while (true) {
                int readSize = bufferedReader.read(buffer);
                // read returns -1 at end of file; any non-positive count ends the loop. The
                // finally block closes the reader before the accumulated text is handed back.
                if (readSize > 0) {
                    sb.append(buffer, 0, readSize);
                } else {
                    return sb.toString();
                }
            }
        } catch (FileNotFoundException e) {
            com.cyrotec.app.tools.classmodifier.LocalLog.log(e, "com/ymt360/app/mass/weex/manager/WXCacheManager");
            Log.i("weex_page", "读取文件缓存" + file.getAbsolutePath() + "失败！" + e.getMessage());
            e.printStackTrace();
        } catch (IOException e) {
            com.cyrotec.app.tools.classmodifier.LocalLog.log(e, "com/ymt360/app/mass/weex/manager/WXCacheManager");
            Log.i("weex_page", "读取文件缓存" + file.getAbsolutePath() + "失败！" + e.getMessage());
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException closeException) {
                    com.cyrotec.app.tools.classmodifier.LocalLog.log(closeException, "com/ymt360/app/mass/weex/manager/WXCacheManager");
                    closeException.printStackTrace();
                }
            }
        }
        Log.i("weex_page", "读取文件缓存" + file.getAbsolutePath() + "成功");
        return "";
    }

    /**
     * Reads weexPreload/<fileName> from the APK assets in 1024-byte chunks. It is not gated by the
     * file cache switch. A missing asset makes open throw an IOException, which yields "".
     */
    private String readAssetFile(String fileName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileName}, this, patchRedirect, false, 8735, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        AssetManager assetManager = BaseYMTApp.getApp().getAssets();
        InputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            Log.i("weex_page", "读取assets中文件" + fileName);
            inputStream = assetManager.open("weexPreload" + File.separator + fileName);
            byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            while (true) {
                int n = inputStream.read(buffer);
                if (n == -1) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, n);
            }
            // The string is built before the finally block closes both streams, so closing cannot
            // affect the returned value.
            return byteArrayOutputStream.toString();
        } catch (IOException e) {
            com.cyrotec.app.tools.classmodifier.LocalLog.log(e, "com/ymt360/app/mass/weex/manager/WXCacheManager");
            Log.i("weex_page", "读取assets中文件" + fileName + "异常，" + e.getMessage());
            e.printStackTrace();
            return "";
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException closeException) {
                    com.cyrotec.app.tools.classmodifier.LocalLog.log(closeException, "com/ymt360/app/mass/weex/manager/WXCacheManager");
                    closeException.printStackTrace();
                }
            }
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException closeException) {
                    com.cyrotec.app.tools.classmodifier.LocalLog.log(closeException, "com/ymt360/app/mass/weex/manager/WXCacheManager");
                    closeException.printStackTrace();
                }
            }
        }
    }

    /**
     * Skipped when the file cache is off. An IOException is logged and swallowed, so callers never
     * see write failures.
     */
    private void writeFile(String fileName,String content) {
        if (PatchProxy.proxy(new Object[]{fileName, content}, this, patchRedirect, false, 8736, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isFileCacheEnabled()) {
            return;
        }
        File file = new File(WeexUpdater.cacheDir + fileName);
        // Removing the old entry first matters because createNewFile returns false for an existing
        // path, and then nothing would be written.
        if (file.exists() || file.isDirectory()) {
            file.delete();
        }
        // Parent directories are created only when missing; the empty branch covers the case where
        // the directory already exists.
        if (file.getParentFile() != null && file.getParentFile().exists()) {
        } else {
            new File(file.getParent()).mkdirs();
        }
        RandomAccessFile raf = null;
        try {
            if (file.createNewFile()) {
                // Mode "rwd" makes each write to the file's content reach the storage device
                // before write returns.
                raf = new RandomAccessFile(file, "rwd");
                raf.write(content.getBytes());
            }
        } catch (IOException e) {
            com.cyrotec.app.tools.classmodifier.LocalLog.log(e, "com/ymt360/app/mass/weex/manager/WXCacheManager");
            e.printStackTrace();
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException closeException) {
                    com.cyrotec.app.tools.classmodifier.LocalLog.log(closeException, "com/ymt360/app/mass/weex/manager/WXCacheManager");
                    closeException.printStackTrace();
                }
            }
        }
    }

    /**
     * Empty input gives "". Strings not starting with "http" are returned unchanged, e.g.
     * "local/page.js". Others are parsed and rebuilt from protocol, host and path.
     */
    private String normalizeUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, patchRedirect, false, 8737, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (!url.startsWith("http") && !url.startsWith("https")) {
            return url;
        }
        URL parsedUrl = null;
        try {
            parsedUrl = new URL(url);
        } catch (Exception e) {
            com.cyrotec.app.tools.classmodifier.LocalLog.log(e, "com/ymt360/app/mass/weex/manager/WXCacheManager");
            if (BaseYMTApp.getApp().isDebug()) {
                e.printStackTrace();
            }
        }
        // Any URL that fails to parse maps to "", so its memory key becomes just the version
        // number.
        if (parsedUrl == null) {
            return "";
        }
        return parsedUrl.getProtocol() + "://" + parsedUrl.getHost() + parsedUrl.getPath();
    }

    /**
     * Skips when the memory tier is off or the URL is empty. A later put for the same normalized
     * URL and version replaces the earlier content.
     */
    private void putToMemory(String url, int version, String content) {
        if (PatchProxy.proxy(new Object[]{url, new Integer(version), content}, this, patchRedirect, false, 8738, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isMemCacheEnabled()) {
            Log.i("weex_page", "内存缓存未启用，return");
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            this.memoryCache.put(normalizeUrl(url) + version, content);
        }
    }
}
