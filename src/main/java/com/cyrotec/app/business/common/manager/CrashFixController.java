/*
 * Records uncaught exceptions in a JSON crash log on disk and rolls plugins back based on how
 * often the app crashes. As the uncaught-exception handler, it sorts each release-build crash into
 * a startup crash (within ten seconds of this class loading) or a using crash. It appends that
 * crash to the log file and then passes the exception to the handler the constructing thread
 * reported. When the log reaches exactly three startup crashes, the plugin directory and cache are
 * deleted, the rolled-back version is recorded and the process ends. scheduleCrashUpload, given an
 * activity whose simple name is in TARGET_ACTIVITY_NAMES, later reads the log, uploads two or more
 * crashes of one type, keeps the other type on disk, and acts on a rollback flag in the server's
 * reply.
 */
package com.cyrotec.app.business.common.manager;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.BaseAppConstants;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.dynamicload.PluginManager;
import com.cyrotec.app.interfaces.IStagPage;
import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.RxAPI;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.mass.AppPreferences;
import com.cyrotec.app.mass.util.FileUtil;
import com.cyrotec.app.persistence.StreamUtils;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.update.api.UpdateAPI;
import com.cyrotec.app.update.manager.AppUpdateManager;
import com.cyrotec.app.util.JsonHelper;
import com.cyrotec.app.utils.RxPrefrences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.schedulers.Schedulers;

public class CrashFixController implements Thread.UncaughtExceptionHandler {

    /**
     * Compared against the activity's simple class name, not its full name.
     */
    private static final String[] TARGET_ACTIVITY_NAMES = new String[]{"MainPageActivity"};

    /**
     * Bit flags tested against the server action's type; handleUploadResponse checks only
     * FLAG_ROLL_BACK_PLUGIN.
     */
    public static final int FLAG_ROLL_BACK_PLUGIN = 1;
    public static final int FLAG_BIT_2 = 1 << 1;

    public static final String CLEAR_DATA_VERSION_KEY = "clearDataVersion";
    /**
     * Set asynchronously by the constructor's preference read and compared in
     * clearDataIfVersionChanged.
     */
    public static String lastClearDataVersion;

    // Robust 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Type tags stored in each CrashInfo and used to split the log into its two groups.
     */
    public static final String STARTUP_CRASH = "startup_crash";
    public static final String USING_CRASH = "using_crash";
    private Thread.UncaughtExceptionHandler defaultHandler;

    public CrashFixController() {
        // Captured so that uncaughtException can forward each exception and the normal crash
        // handling still runs after recording.
        defaultHandler = Thread.currentThread().getUncaughtExceptionHandler();
        // The subscription stores the saved clear-data version in the static field whenever the
        // preference emits.
        RxPrefrences.forPackage(BaseYMTApp.getApp()).getString(CLEAR_DATA_VERSION_KEY).subscribe(value -> setLastClearDataVersion(value));
    }

    /**
     * Example: if the class loaded at elapsed 5,000 ms and the crash comes at 12,000 ms, the
     * difference is 7,000 < 10,000, so it is recorded as a startup crash.
     */
    public static void reportCrash(Throwable ex) {
        if (PatchProxy.proxy(new Object[]{ex}, null, changeQuickRedirect, true, 611, new Class[]{Throwable.class},
                void.class).isSupported) {
            return;
        }
        // 启动后运行时间小于 10 秒视为启动 Crash
        if (SystemClock.elapsedRealtime() - START_ELAPSED_MILLIS < STARTUP_WINDOW_MILLIS) {
            recordStartupCrash(ex);
        } else {
            recordUsingCrash(ex);
        }
    }

    public static final int STARTUP_WINDOW_MILLIS = 10000; // 10s

    /**
     * Set when this class initializes, so the startup window is measured from then.
     * elapsedRealtime is unaffected by wall-clock changes.
     */
    private static final long START_ELAPSED_MILLIS = SystemClock.elapsedRealtime();

    /**
     * Holds the whole log as one JSON array; each save rewrites the file in full.
     */
    static final File CRASH_LOG_FILE = new File(BaseAppConstants.appDataPath + "data", "crash_log");

    static void recordStartupCrash(Throwable ex) {
        if (PatchProxy.proxy(new Object[]{ex}, null, changeQuickRedirect, true, 612, new Class[]{Throwable.class},
                void.class).isSupported) {
            return;
        }
        // 读取Crash记录文件
        List<CrashInfo> crashLog = loadCrashLog();
        // 添加本次Crash记录
        long currentTime = System.currentTimeMillis();
        crashLog.add(new CrashInfo(
                STARTUP_CRASH, getAppPackageName(), ex.getMessage(), currentTime,
                SystemClock.currentThreadTimeMillis()));

        // Counts startup entries across the whole stored log, including the one just added.
        int count = 0;
        Iterator<CrashInfo> iterator = crashLog.iterator();
        while (iterator.hasNext()) {
            CrashInfo crash = iterator.next();
            if (STARTUP_CRASH.equals(crash.type)) {
                count++;
            }
        }

        // 保存本次Crash记录
        saveCrashLog(crashLog);

        // Only an exact count triggers. Two earlier startup crashes plus this one roll back, while
        // a log that already held three does not trigger again.
        if (count == 3) { // 累计 3 次启动 Crash 时回滚插件
            Trace.log(STARTUP_CRASH, "doRollBackPlugin", "com/ymt360/app/business/common/manager/CrashFixController");
            // A null action takes the local branch: the plugins are deleted rather than
            // downloaded.
            rollBackPlugin(null);
        }
    }

    /**
     * With a server action whose url is usable, it downloads the plugin named there. Otherwise it
     * wipes the local plugins and cache, records the version and ends the process.
     */
    private static void rollBackPlugin(Action action) {
        if (PatchProxy.proxy(new Object[]{action}, null, changeQuickRedirect, true, 613, new Class[]{Action.class},
                void.class).isSupported) {
            return;
        }
        // A url that splits on '#' into exactly two parts is read as address#md5. For example,
        // "p.zip#abc" gives plugin_md5 "abc", while plugin_url keeps the full string, fragment
        // included.
        if (action != null
                && !TextUtils.isEmpty(action.url)
                && action.url.split("#").length == 2) {
            String json = "{\"plugin_md5\":\"" + action.url.split("#")[1] + "\",\"plugin_url\":\"" + action.url + "\"}";
            // The built JSON is parsed into the same response type the updater consumes and handed
            // straight to doUpdatePlugin.
            UpdateAPI.UpdateResponse response = JsonHelper.fromJson(json, UpdateAPI.UpdateResponse.class);
            AppUpdateManager.getInstance().doUpdatePlugin(response);
        } else {
            FileUtil.deleteFile(new File(PluginManager.getInstance().getCommonPluginDir()));
            DataCleanManager.clearCache(BaseYMTApp.getApp());

            // 记录已回滚的版本
            AppPreferences appPreferences = AppPreferences.getInstance();
            String lastVersions = appPreferences.getRollbackVersions();
            // Prepends the current plugin set version to a comma-separated list. Stored "1.2" with
            // version "1.3" becomes "1.3,1.2"; an empty list becomes just "1.3".
            appPreferences.setRollbackVersions(PluginManager.getInstance().getPluginSetInfo().version + (TextUtils.isEmpty(lastVersions) ? "" : "," + lastVersions));

            // Ends the process right after cleanup, so no code after the rollback call in the
            // caller runs.
            System.exit(0);
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * Overwrites the log file with the given list. Any exception is logged and swallowed, and the
     * stream is closed in finally.
     */
    private static void saveCrashLog(List<CrashInfo> crashLog) {
        if (PatchProxy.proxy(new Object[]{crashLog}, null, changeQuickRedirect, true, 614, new Class[]{List.class},
                void.class).isSupported) {
            return;
        }
        FileOutputStream outputStream = null;

        try {
            // Creates the data directory first so that opening the file cannot fail for a missing
            // parent.
            CRASH_LOG_FILE.getParentFile().mkdirs();
            outputStream = new FileOutputStream(CRASH_LOG_FILE);
            outputStream.write(JsonHelper.toJson(crashLog).getBytes());
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/common/manager/CrashFixController");
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    LocalLog.log(e, "com/ymt360/app/business/common/manager/CrashFixController");
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Unlike startup crashes, using crashes are only appended; no rollback is checked here.
     */
    private static void recordUsingCrash(Throwable ex) {
        if (PatchProxy.proxy(new Object[]{ex}, null, changeQuickRedirect, true, 615, new Class[]{Throwable.class},
                void.class).isSupported) {
            return;
        }
        // 读取Crash记录文件
        List<CrashInfo> crashLog = loadCrashLog();
        // 添加本次Crash记录
        long currentTime = System.currentTimeMillis();
        crashLog.add(new CrashInfo(
                USING_CRASH, getAppPackageName(), ex.getMessage(), currentTime,
                SystemClock.currentThreadTimeMillis()));
        // 保存本次Crash记录
        saveCrashLog(crashLog);
    }

    private static String getAppPackageName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 616,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return BaseYMTApp.getApp().getPackageName();
    }

    /**
     * Only a missing file is caught, which gives a fresh, empty ArrayList that callers can append
     * to.
     */
    private static List<CrashInfo> loadCrashLog() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 617,
                new Class[0], List.class);
        if (result.isSupported) {
            return (List<CrashInfo>) result.result;
        }
        List<CrashInfo> crashLog;
        try {
            crashLog = JsonHelper.fromJsonToList(StreamUtils.readString(new FileInputStream(CRASH_LOG_FILE)), CrashInfo[].class);
        } catch (FileNotFoundException e) {
            LocalLog.log(e, "com/ymt360/app/business/common/manager/CrashFixController");
            crashLog = new ArrayList<CrashInfo>();
        }
        return crashLog;
    }

    /**
     * One crash-log entry. The plugin field receives the app package name from both record
     * methods.
     */
    static class CrashInfo implements Serializable {
        protected String type;
        protected String plugin;
        protected String exception_message;
        protected long exception_time;
        protected long duration;
        protected int fCode;

        public CrashInfo(String type, String plugin, String exception_message, long exception_time, long duration) {
            this.type = type;
            this.plugin = plugin;
            this.exception_message = exception_message;
            this.exception_time = exception_time;
            this.duration = duration;

            try {
                // A non-numeric code from app info is stored as 0.
                fCode = Integer.parseInt(BaseYMTApp.getApp().getAppInfo().getFCode());
            } catch (NumberFormatException e) {
                LocalLog.log(e, "com/cyrotec/app/business/common/manager/CrashFixController$CrashInfo");
                fCode = 0;
                e.printStackTrace();
            }
        }
    }

    /**
     * Uploads the crash log in the background once the startup window has passed, and only from a
     * target activity.
     */
    public static void scheduleCrashUpload(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 618,
                new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }
        // Window minus the current thread's CPU time: a thread that has used 3,000 ms gives a
        // 7,000 ms delay. A negative result is clamped to 0 below.
        long delay = STARTUP_WINDOW_MILLIS - SystemClock.currentThreadTimeMillis();

        if (activity != null
                && Arrays.asList(TARGET_ACTIVITY_NAMES).contains(activity.getClass().getSimpleName())) {

            // On the io scheduler, the chain loads the log, drops a null or empty one, and splits
            // it via filterCrashesForUpload. It then requires two or more entries, posts them, and
            // passes each response to handleUploadResponse. The empty string only starts the
            // chain.
            Observable.just("").subscribeOn(Schedulers.io())
                    .delay(delay < 0l ? 0l : delay, TimeUnit.MILLISECONDS)
                    .map(s -> loadCrashLogs(s))
                    .filter(crashes -> hasCrashLogs(crashes))
                    .flatMap(crashes -> filterCrashesForUpload(crashes))
                    .filter(crashes -> hasMultipleCrashes(crashes))
                    .flatMap(crashes -> uploadCrashLogs(crashes)).subscribe(r -> handleUploadResponse((UploadCrashResponse) r));

        }
    }

    private static void handleUploadResponse(final UploadCrashResponse r) {
        if (PatchProxy.proxy(new Object[]{r}, null, changeQuickRedirect, true, 624,
                new Class[]{UploadCrashResponse.class}, void.class).isSupported) {
            return;
        }
        // Example: type 3 has bit 0 set and triggers a rollback with the action's url; type 2 does
        // nothing.
        int flag = r.action.type;

        if ((flag & FLAG_ROLL_BACK_PLUGIN) == FLAG_ROLL_BACK_PLUGIN) {
            Trace.log(USING_CRASH, "doRollBackPlugin", "com/ymt360/app/business/common/manager/CrashFixController");
            rollBackPlugin(r.action);
        }
    }

    /**
     * Using crashes take priority when both groups reach two. For example, 3 startup and 2 using
     * crashes upload the 2 using entries and rewrite the file with only the 3 startup entries. The
     * uploaded group is removed from the file before the upload is sent. With fewer than two of
     * each type, the file is left as is and nothing is emitted.
     */
    private static Observable<? extends List<CrashInfo>> filterCrashesForUpload(List<CrashInfo> crashes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{crashes}, null, changeQuickRedirect, true, 619,
                new Class[]{List.class}, Observable.class);
        if (result.isSupported) {
            return (Observable<? extends List<CrashInfo>>) result.result;
        }
        List<CrashInfo> startupCrash = new ArrayList<>();
        List<CrashInfo> usingCrash = new ArrayList<>();

        for (CrashInfo crash : crashes) {
            if (STARTUP_CRASH.equals(crash.type)) {
                startupCrash.add(crash);
            } else {
                usingCrash.add(crash);
            }
        }

        if (usingCrash.size() >= 2) { // 使用 Crash（非启动 Crash）通过数量达标
            saveCrashLog(startupCrash);
            return Observable.just(usingCrash); // 上传使用 Crash 记录
        } else if (startupCrash.size() >= 2) { // 启动 Crash（非使用 Crash）通过数量达标
            saveCrashLog(usingCrash);
            return Observable.just(startupCrash); // 上传启动 Crash 记录
        }

        return Observable.empty();
    }

    private static Observable uploadCrashLogs(final List<CrashInfo> crashes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{crashes}, null, changeQuickRedirect, true, 625,
                new Class[]{List.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // Posts the crash list through RxAPI without an associated page; the emitted response
        // feeds handleUploadResponse.
        return RxAPI.fetch(new UploadCrashRequest(crashes), (IStagPage) null);
    }

    private static Boolean hasMultipleCrashes(List<CrashInfo> crashes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{crashes}, null, changeQuickRedirect, true, 626,
                new Class[]{List.class}, Boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Any list emitted by filterCrashesForUpload already has two or more entries, so this
        // check passes it.
        if (crashes.size() < 2) {
            return false;
        }
        return true;
    }

    private static Boolean hasCrashLogs(List<CrashInfo> crashes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{crashes}, null, changeQuickRedirect, true, 627,
                new Class[]{List.class}, Boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A null or empty log stops the chain before any split or upload.
        if (crashes == null || crashes.size() <= 0) {
            return false;
        }
        return true;
    }

    /**
     * The incoming value is ignored; it only carries the chain's starting signal.
     */
    private static List<CrashInfo> loadCrashLogs(String v) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, null, changeQuickRedirect, true, 628,
                new Class[]{String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        return loadCrashLog();
    }

    private static void clearDataIfVersionChanged() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 620, new Class[0],
                void.class).isSupported) {
            return;
        }
        // A null lastClearDataVersion, as before the constructor's preference read delivers, never
        // matches, so the data is cleared.
        if (getAppVersion().equals(lastClearDataVersion)) { // 当前版本的数据已清除
            return;
        }

        DataCleanManager.cleanAll(BaseYMTApp.getApp(), new String[0]);
        // commit writes the version synchronously, so the next comparison within this process sees
        // it.
        RxPrefrences.forPackage(BaseYMTApp.getApp()).getPreferences().edit().putString(CLEAR_DATA_VERSION_KEY, getAppVersion()).commit();
    }

    private static String getAppVersion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 621,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Any throwable while reading the version gives "", which then never equals a stored
        // non-empty version.
        try {
            return BaseYMTApp.getApp().getAppInfo().getVersionName();
        } catch (Throwable e) {
            LocalLog.log(e, "com/ymt360/app/business/common/manager/CrashFixController");
            return "";
        }
    }

    private static void deleteRecursively(File dir) {
        if (PatchProxy.proxy(new Object[]{dir}, null, changeQuickRedirect, true, 622, new Class[]{File.class},
                void.class).isSupported) {
            return;
        }
        // Children are deleted before their directory because a non-empty directory cannot be
        // removed; a null argument or an unreadable listing is skipped.
        if (dir == null) {
            return;
        }
        if (dir.isDirectory() && dir.listFiles() != null) {
            for (File item : dir.listFiles()) {
                deleteRecursively(item);
            }
        }

        dir.delete();
    }

    private static void setLastClearDataVersion(String value) {
        lastClearDataVersion = value;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        if (PatchProxy.proxy(new Object[]{t, e}, this, changeQuickRedirect, false, 623,
                new Class[]{Thread.class, Throwable.class}, void.class).isSupported) {
            return;
        }
        // Only release builds record crashes; debug builds go straight to the chained handler.
        if (!BaseYMTApp.getApp().isDebug()) {
            reportCrash(e);
        }
        // Always forwards, so the recording above never replaces the normal crash handling.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }

    /**
     * Server instruction: type carries the bit flags, and url may take the address#md5 form read
     * by rollBackPlugin.
     */
    static class Action implements Serializable {
        protected int type;
        protected String url;
    }

    public static class UploadCrashResponse extends YmtResponse {
        Action action;
    }

    /**
     * Request body for the crash upload: the selected crash list plus a crashType fixed at 1.
     */
    @Post("sys/android_crash")
    public static class UploadCrashRequest extends YmtRequest<UploadCrashResponse> {
        int crashType = 1;

        List<CrashInfo> crashes;

        public UploadCrashRequest(List<CrashInfo> crashes) {
            this.crashes = crashes;
        }
    }


}
